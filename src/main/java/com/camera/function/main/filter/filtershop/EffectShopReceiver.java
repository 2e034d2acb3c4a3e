/*
 * Broadcast receiver for connectivity changes and for a request to finish the filter effect shop
 * activity. Going offline clears the adapter's pending downloads and shows a network warning on a
 * reused toast. Coming back online re-enables item animations. A separate action string closes the
 * activity, whether or not connectivity changed.
 */
package com.camera.function.main.filter.filtershop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.camera.function.main.util.NetworkStatus;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;

class EffectShopReceiver extends BroadcastReceiver {

    final FilterEffectShopActivity activity;

    EffectShopReceiver(FilterEffectShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) { // 网络广播

        if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {   // 网络状态发生变化

            // 当前网络不可用, 显示Toast提示
            if (NetworkStatus.isOffline(activity.getApplicationContext())) {

                // The adapter can be null, so downloads are cleared only when it exists.
                if (activity.filterGroupAdapter != null) {
                    activity.filterGroupAdapter.clearDownloads();
                }

                try {
                    // The toast lives on the activity. It is created once, and later broadcasts
                    // only replace its text, so repeated offline events update one toast instead
                    // of stacking new ones.
                    if (activity.toast == null) {
                        activity.toast = ToastHelper.makeText(activity, R.string.network_unavailable, Toast.LENGTH_SHORT);
                    } else {
                        activity.toast.setText(R.string.network_unavailable);
                    }
                    activity.toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (activity.filterGroupAdapter != null) {
                    activity.filterGroupAdapter.enableAnimations();
                }
            }

        }


        intent.getAction().equals("show_filter_rewarded_video_ad");

        // This check is separate from the connectivity branch and ends the activity when this
        // action arrives.
        if (intent.getAction().equals("finish_filter_effect_shop_activity")) {
            activity.finish();
        }


    }


}
