package com.image.singleselector;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.image.singleselector.util.CameraPackageChecker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class MoreShareListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    MoreShareListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime <= 1000) {

        } else {
            MobclickAgent.onEvent(activity, "gallery_click_share_para", "more");
            // A negative position or one past the end of imagePaths, including any position when
            // the list is empty, only shows the error toast.
            int currentPos = activity.scrollHelper.getCurrentPosition();
            if (currentPos < 0 || currentPos >= activity.imagePaths.size()) {
                try {
                    ToastHelper.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    activity.currentImagePath = activity.imagePaths.get(currentPos);
                    // The test matches ".mp4" anywhere in the path, not only as its ending.
                    if (activity.currentImagePath.contains(".mp4")) {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        File f = new File(activity.currentImagePath);
                        // A missing file or a directory leaves the intent with no type and no
                        // stream, and the chooser is still shown.
                        if (f.exists() && f.isFile()) {
                            Uri u = null;
                            // From API 24 a file Uri passed to another app raises
                            // FileUriExposedException, so the file goes through FileProvider; the
                            // authority must match the provider this app declares, which is why
                            // the package check chooses it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                shareIntent.setType("video/mp4");
                                if (CameraPackageChecker.isCujiCamera(activity.getPackageName())) {
                                    u = FileProvider.getUriForFile(activity, "com.camera.mix.camera.fileprovider", f);
                                    shareIntent.putExtra("android.intent.extra.STREAM", u);
                                } else if (CameraPackageChecker.isCameraX(activity.getPackageName())) {
                                    u = FileProvider.getUriForFile(activity, "com.camera.x.fileprovider", f);
                                    shareIntent.putExtra("android.intent.extra.STREAM", u);
                                } else if (CameraPackageChecker.isOneS10Camera(activity.getPackageName())) {
                                    u = FileProvider.getUriForFile(activity, "com.camera.sketch.camera.pencil.fileprovider", f);
                                    shareIntent.putExtra("android.intent.extra.STREAM", u);
                                } else {
                                    u = FileProvider.getUriForFile(activity, "com.camera.sketch.camera.pencil.fileprovider", f);
                                    shareIntent.putExtra("android.intent.extra.STREAM", u);
                                }
                            } else {
                                shareIntent.setType("video/mp4");
                                u = Uri.fromFile(f);
                                shareIntent.putExtra("android.intent.extra.STREAM", u);
                            }
                        }
                        shareIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.image_share));
                        shareIntent.putExtra("android.intent.extra.TEXT", "");
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.image_share)));
                    } else {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        File f = new File(activity.currentImagePath);
                        if (f.exists() && f.isFile()) {
                            Uri u = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                shareIntent.setType("image/*");
                                // Images are resolved through the activity's getMediaUri instead
                                // of FileProvider.
                                u = activity.getMediaUri(f);
                                shareIntent.putExtra("android.intent.extra.STREAM", u);
                            } else {
                                shareIntent.setType("image/*");
                                u = Uri.fromFile(f);
                                shareIntent.putExtra("android.intent.extra.STREAM", u);
                            }
                        }
                        shareIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.image_share));
                        shareIntent.putExtra("android.intent.extra.TEXT", "");
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.image_share)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stamped on every click past the debounce, even after the error toast.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
