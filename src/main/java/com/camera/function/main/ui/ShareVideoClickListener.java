/*
 * Shares the video at activity.mediaPath as video/mp4 through the system chooser, or shows an
 * error toast when no such regular file exists. Every exception on the way is caught and dropped,
 * so a failed share ends silently.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class ShareVideoClickListener implements View.OnClickListener {
    final CameraShowVideoActivity activity;

    ShareVideoClickListener(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try{
            MobclickAgent.onEvent(activity, "shortvideo_click_share");
            Intent share = new Intent(Intent.ACTION_SEND);
            // A null mediaPath makes this throw NullPointerException, which the final catch drops.
            File file = new File(activity.mediaPath);
            if(file.exists() && file.isFile()) {
                // 适配7.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    share.setType("video/mp4");
                    // getUriForFile throws IllegalArgumentException for a file outside the
                    // provider's configured paths, and that is swallowed below.
                    Uri videoUri = FileProvider.getUriForFile(activity,
                            "com.camera.sketch.camera.pencil.fileprovider", file);
                    share.putExtra(Intent.EXTRA_STREAM, videoUri);
                }else {
                    share.setType("video/mp4");
                    // Older versions accept a plain file URI.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                share.putExtra(Intent.EXTRA_SUBJECT, "Share");
                share.putExtra(Intent.EXTRA_TEXT, "");
                // setFlags replaces any earlier flags, so the grant flags are added after it.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The grant flags let the receiving app open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//临时授权
                activity.startActivity(Intent.createChooser(share, "Share"));
            } else {
                ToastHelper.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } catch (Resources.NotFoundException | IllegalArgumentException ignored) {
        } catch (Exception ignored){

        }
    }
}
