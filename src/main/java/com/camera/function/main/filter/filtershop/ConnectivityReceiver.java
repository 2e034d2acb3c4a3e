/*
 * Broadcast receiver held by the filter shop activity that handles two actions. Going offline
 * clears every pending download in the adapter and shows a short toast, reusing one toast kept on
 * the activity. Regaining connectivity re-enables download animations, and a
 * finish_filtershop_activity broadcast closes the activity.
 */
package com.camera.function.main.filter.filtershop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.camera.function.main.util.LogUtils;
import com.camera.function.main.util.NetworkStatus;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;

/**
 * 广播接受网络状态的改变
 */
class ConnectivityReceiver extends BroadcastReceiver {

    final FilterShopActivity activity;

    ConnectivityReceiver(final FilterShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // 网络状态的变化
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            boolean offline = NetworkStatus.isOffline(activity.getApplicationContext());

            if (offline) {
                // 网络不可用

                // 停止所有正在下载的滤镜
                if (activity.adapter != null) {
                    LogUtils.log("FilterShopActivity", "网络不可用了  停止所有正在下载滤镜的动画");
                    // Clearing resets every group's downloadRequested flag and rebinds the list,
                    // so spinners stop and download buttons reappear.
                    activity.adapter.clearDownloads();
                }

                // 提示网络不可用
                try {
                    // The toast is stored on the activity and only given new text, so repeated
                    // offline broadcasts reuse one toast object instead of creating a new one each
                    // time.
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
                // 网络可用，允许显示下载动画
                if (activity.adapter != null) {
                    // This only sets the animation flag and does not refresh the list; visible
                    // rows pick it up on their next bind or attach.
                    activity.adapter.enableAnimations();
                }
            }
        }

        if(intent.getAction().equals("finish_filtershop_activity")){
            activity.finish();
        }
    }
}
