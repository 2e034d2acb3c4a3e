/*
 * Save button on the video screen, with three states. While converting, it only shows a tip. On
 * the first click it disables itself, saves mediaPath to the gallery, starts the progress bar and
 * posts handler message 0 after 500ms. Once finishOnExit is set, a further click closes the screen
 * with the exit animation.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.camera.function.main.util.FileNameUtil;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

// Saves the short video, or closes the screen once it has been saved.
class ShowVideoSaveClickListener implements View.OnClickListener {
    final CameraShowVideoActivity activity;
    ShowVideoSaveClickListener(CameraShowVideoActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        if (!activity.converting) {
            if (activity.finishOnExit) {
                // The exit transition uses no enter animation and activity_out for the closing
                // screen.
                activity.finish();
                activity.overridePendingTransition(0, R.anim.activity_out);
            } else {
                activity.saveLayout.setEnabled(false);
                MobclickAgent.onEvent(activity, "shortvideo_click_save");
                // Set before saving so that the next click takes the finish branch instead of
                // saving again.
                activity.finishOnExit = true;
                activity.saveVideoButton.setVisibility(View.GONE);
                FileNameUtil.saveToGallery(activity.getApplicationContext(), activity.mediaPath);
                activity.progressBar.start();
                // Message 0 arrives 500ms later for the activity's handler to act on.
                activity.handler.sendEmptyMessageDelayed(0, 500);
            }
        } else {
            try {
                ToastHelper.makeText(activity, activity.getResources().getString(R.string.video_to_gif_tip), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // a failed toast is ignored
            }
        }
    }
}
