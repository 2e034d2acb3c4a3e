/*
 * Click handler for the generic share button. After a one-second debounce on
 * activity.lastShareClickTime and an analytics event, it picks the bitmap that matches
 * activity.currentFilterMode, turns it into a Uri and opens the system chooser with an ACTION_SEND
 * image intent. When alphaValue is 100, the mode's stored bitmap goes into MediaStore. At any
 * other alpha, the visible editImageFrame is captured instead, so the shared image matches the
 * screen. A null imagePath shows an error toast, and any exception while building or starting the
 * share is caught and printed.
 */
package com.zalsatia.edit;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.zalsatia.util.ExifBitmapHelper;
import com.umeng.analytics.MobclickAgent;

class MoreShareListener implements View.OnClickListener {
    final EditImageActivity activity;

    MoreShareListener(EditImageActivity editor) {
        this.activity = editor;
    }

    @Override
    public void onClick(View ignored) {
        // A tap counts only when more than 1000 ms have passed since the last stamp. With a stamp
        // of 10000 and a tap at 10800, the difference is 800, so the tap is dropped and the stamp
        // stays at 10000. A tap at 11200 gives 1200 and goes through.
        if (System.currentTimeMillis() - activity.lastShareClickTime > 1000L) {
            // The event is logged before imagePath is checked, so taps that end in the error toast
            // or skip a video are still counted.
            MobclickAgent.onEvent(activity,
                    "gallery_click_share_para",
                    "more");
            // imagePath only gates the share and feeds the video check; the image that is sent
            // comes from the bitmaps below, not from this path.
            if (activity.imagePath != null) {
                try {
                    // shareTag is set to the same path on the activity; in this handler it is only
                    // read for the video check.
                    activity.shareTag = activity.imagePath;
                    // Videos are not shared through this chooser
                    if (!activity.shareTag.contains(".mp4")) {
                        // The intent starts with no stream. One is attached only when
                        // currentFilterMode is 0, 2, 4, 5, 6 or 10; for any other mode the chooser
                        // opens with just the subject and the empty text.
                        Intent intent = new Intent(Intent.ACTION_SEND);

                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setType("image/*");
                            // Mode 0 shares pencilBitmap.
                            if (activity.currentFilterMode == 0) {
                                Uri uri;
                                // alphaValue must be exactly 100 for the stored bitmap to be used;
                                // any other value, such as 99, takes the snapshot path.
                                if (activity.alphaValue == 100) {
                                    // insertImage writes the bitmap into the shared image store
                                    // with no title or description and returns the new image's URL
                                    // as a string, which Uri.parse turns into the Uri to attach.
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.pencilBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    // The snapshot is rendered from editImageFrame, so the
                                    // on-screen result of the alpha setting is what gets shared,
                                    // and it is kept in activity.shareBitmap, replacing the
                                    // earlier reference.
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    // ExifBitmapHelper.saveToUri turns the snapshot into the Uri
                                    // to attach.
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                // EXTRA_STREAM carries the image Uri to the app the user picks.
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else if (activity.currentFilterMode == 2) {
                                // Mode 2 shares thumbnailBitmap at full alpha, and the frame
                                // snapshot otherwise.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.thumbnailBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else if (activity.currentFilterMode == 4) {
                                // Mode 4 shares egFilterBitmap at full alpha, and the frame
                                // snapshot otherwise.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.egFilterBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else if (activity.currentFilterMode == 5) {
                                // Mode 5 shares stageBitmap at full alpha, and the frame snapshot
                                // otherwise.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.stageBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else if (activity.currentFilterMode == 6) {
                                // Mode 6 shares textureBitmap at full alpha, and the frame
                                // snapshot otherwise.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.textureBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else if (activity.currentFilterMode == 10) {
                                // Mode 10 shares boostedBitmap at full alpha, and the frame
                                // snapshot otherwise.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.boostedBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            }
                        } else {
                            intent.setType("image/*");
                            if (activity.currentFilterMode == 0) {
                                // Mode 0 uses pencilBitmap when alphaValue is 100, and otherwise a
                                // snapshot of editImageFrame.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.pencilBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else if (activity.currentFilterMode == 2) {
                                // Mode 2 uses thumbnailBitmap when alphaValue is 100, and
                                // otherwise the snapshot.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.thumbnailBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else if (activity.currentFilterMode == 4) {
                                // Mode 4 uses egFilterBitmap when alphaValue is 100, and otherwise
                                // the snapshot.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.egFilterBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else if (activity.currentFilterMode == 5) {
                                // Mode 5 uses stageBitmap when alphaValue is 100, and otherwise
                                // the snapshot.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.stageBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else if (activity.currentFilterMode == 6) {
                                // Mode 6 uses textureBitmap when alphaValue is 100, and otherwise
                                // the snapshot.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.textureBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else if (activity.currentFilterMode == 10) {
                                // Mode 10 uses boostedBitmap when alphaValue is 100, and otherwise
                                // the snapshot.
                                Uri uri;
                                if (activity.alphaValue == 100) {
                                    String path = MediaStore.Images.Media.insertImage(
                                            activity.getContentResolver(),
                                            activity.boostedBitmap,
                                            null, null);
                                    uri = Uri.parse(path);
                                } else {
                                    activity.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
                                    uri = ExifBitmapHelper.saveToUri(activity.shareBitmap, activity);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            }
                        }

                        // The subject and empty text are added for every mode, including modes
                        // that attached no stream.
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        // FLAG_ACTIVITY_NEW_TASK is set on the inner share intent, and the chooser
                        // wrapping it is started from the activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // createChooser shows the picker titled "Share" each time, rather than
                        // going straight to a default app.
                        activity.startActivity(Intent.createChooser(intent, "Share"));
                    }
                } catch (Exception e) {
                    // Any failure, for example from insertImage, the snapshot or startActivity, is
                    // only printed; control still reaches the stamp below.
                    e.printStackTrace();
                }
            } else {
                try {
                    // Without a path, the user sees the localized error string as a short toast.
                    ToastHelper.makeText(activity,
                            activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The stamp is updated on every tap that passed the gate, whether it shared, skipped a
            // video, showed the error or hit an exception, so the next tap must wait another
            // second.
            activity.lastShareClickTime = System.currentTimeMillis();
        }
    }
}
