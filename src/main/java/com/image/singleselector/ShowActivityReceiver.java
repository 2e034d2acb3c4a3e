/*
 * Broadcast receiver that drives ShowProductionImageActivity by action string, with one branch per
 * action and other actions ignored. It can close the activity, toggle double-tap on the recycler,
 * or open the current item in VideoActivity when it is an .mp4. It can also hide the loading
 * shadow after 200 ms, slide the share bar out, or refresh an edited image.
 */
package com.image.singleselector;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

class ShowActivityReceiver extends BroadcastReceiver {
    final ShowProductionImageActivity activity;

    ShowActivityReceiver(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("finish_production_activity")) {
                activity.finish();
            } else if (action.equals("image_double_tab_enable")) {
                activity.recyclerView.setDoubleTapEnabled(true);
            } else if (action.equals("image_double_tab_disable")) {
                activity.recyclerView.setDoubleTapEnabled(false);
            } else if (action.equals("play_video")) {
                // The current index comes from the paging helper. An out-of-range index does
                // nothing, and any exception is printed so the receiver does not fail.
                int gn;
                try {
                    gn = activity.scrollHelper.getCurrentPosition();
                    if (gn >= 0 && gn < activity.imagePaths.size()) {
                        activity.currentImagePath = activity.imagePaths.get(gn);
                        if (activity.currentImagePath.contains(".mp4")) {
                            Intent i_video = new Intent(activity, VideoActivity.class);
                            i_video.putExtra("saved_media_file", activity.currentImagePath);
                            // FLAG_ACTIVITY_CLEAR_TOP means that if a VideoActivity is already in
                            // the task, the activities above it are closed and that instance
                            // receives the intent instead of a new copy being stacked.
                            i_video.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(i_video);
                            activity.overridePendingTransition(AnimIds.activity_in, 0);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (action.equals("receiver_finish")) {
                activity.finish();
                // After finishing, it broadcasts "finish_activity", which ImageActivityReceiver
                // handles by finishing ImageProductionActivity too.
                activity.sendBroadcast(new Intent("finish_activity"));
            } else if (action.equals("stop_animation_loading")) {
                // The new Handler binds to the looper of the thread running onReceive, so the
                // delayed hide is posted to that same thread 200 ms later.
                Handler handler1 = new Handler();
                handler1.postDelayed(new HideLoadingRunnable(this), 200);
            } else if (action.equals("dismiss_share_anima")) {
                // Slides the bar from its resting position down by its own height over 300 ms. The
                // listener is added after start() but still fires at the end and sets the bar to
                // GONE.
                if (activity.snackbarLayout != null && activity.snackbarLayout.getVisibility() == View.VISIBLE) {
                    ObjectAnimator downAnimator = ObjectAnimator.ofFloat(activity.snackbarLayout, "translationY", 0, activity.snackbarLayout.getHeight());
                    downAnimator.setDuration(300L);
                    downAnimator.start();
                    downAnimator.addListener(new ShareHideAnimatorListener(this));
                }
            } else if (action.equals("update_gallery")) {
                activity.refreshEditedImage();
            }
        }
    }
}
