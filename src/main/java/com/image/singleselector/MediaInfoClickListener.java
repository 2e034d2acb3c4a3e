/*
 * Shows a details dialog for the item at the current pager position in
 * ShowProductionImageActivity, dropping clicks that come within 1000 ms of the last handled one.
 * Videos (paths containing ".mp4") and images take separate branches. Each branch reads the pixel
 * size from the file, then scans the media store for the row whose DATA column equals the path to
 * get the name, date, size and, for video, duration. Those values are written to activity fields
 * and shown in the shared dialog_image_detail_show layout. An index outside imagePaths shows an
 * error toast instead.
 */
package com.image.singleselector;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;

class MediaInfoClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    MediaInfoClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // lastClickTime is also written by RateClickListener, so a handled tap there blocks this
        // button for a second too. For example, a click handled at t=5000 followed by a tap at
        // t=5800 gives a gap of 800, so the tap is ignored.
        if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
            // The preference defaults to true, so the new-user event is logged until something
            // stores false.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "picture-information");
            }
            MobclickAgent.onEvent(activity, "gallery_click_info");

            // Any position outside 0..size-1, including a negative one or any position when
            // imagePaths is empty, falls through to the error toast below.
            int gn = activity.scrollHelper.getCurrentPosition();
            if (gn >= 0 && gn < activity.imagePaths.size()) {
                activity.currentImagePath = activity.imagePaths.get(gn);
                // This is a substring test, so a path with ".mp4" anywhere in it, not only at the
                // end, takes the video branch.
                if (activity.currentImagePath.contains(".mp4")) {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(activity.currentImagePath);
                    // Width and height come from a decoded frame, or from the retriever's metadata
                    // when no frame can be extracted, not from the media store row.
                    // The frame is recycled as soon as its size is read.
                    Bitmap bitmap = media.getFrameAtTime();
                    if (bitmap != null) {
                        activity.detailWidth = String.valueOf(bitmap.getWidth());
                        activity.detailHeight = String.valueOf(bitmap.getHeight());
                        bitmap.recycle();
                    } else {
                        activity.detailWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        activity.detailHeight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    }

                    String[] videoColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN};
                    Cursor mediaCursor = activity.getContentResolver()
                            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, null);
                    File file = new File(activity.currentImagePath);
                    activity.detailName = null;
                    activity.detailDateTaken = null;
                    activity.detailSize = null;
                    // detailDuration resets to 0, so a video with no matching row shows a duration
                    // formatted from 0 ms rather than the previous item's value.
                    activity.detailDuration = 0L;
                    activity.mediaPath = null;
                    if (mediaCursor != null) {
                        // The query has no selection, so every video row is scanned and compared
                        // to the path. If several rows match, the last one wins. The activity
                        // fields are cleared first, so they stay empty when no row matches.
                        while (mediaCursor.moveToNext()) {
                            String mediaPath = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            if (mediaPath.equals(file.getPath())) {
                                activity.detailName = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                                activity.detailDateTaken = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                                activity.detailSize = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                                activity.detailDuration = mediaCursor.getLong(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                activity.mediaPath = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            }
                        }
                        mediaCursor.close();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Both branches inflate this same layout; the video branch hides the address
                    // row and shows the duration row.
                    View view_dialog = View.inflate(activity, LayoutIds.dialog_image_detail_show, null);
                    builder.setView(view_dialog);
                    final TextView title = (TextView) view_dialog.findViewById(ViewIds.title);
                    TextView address = (TextView) view_dialog.findViewById(ViewIds.detail_address);
                    address.setVisibility(View.GONE);
                    TextView time = (TextView) view_dialog.findViewById(ViewIds.time);
                    TextView width = (TextView) view_dialog.findViewById(ViewIds.width);
                    TextView height = (TextView) view_dialog.findViewById(ViewIds.height);
                    TextView duration = (TextView) view_dialog.findViewById(ViewIds.duration);
                    duration.setVisibility(View.VISIBLE);
                    TextView size = (TextView) view_dialog.findViewById(ViewIds.size);
                    final TextView path = (TextView) view_dialog.findViewById(ViewIds.path);
                    final LinearLayout ok = (LinearLayout) view_dialog.findViewById(ViewIds.ok);

                    // Strips the extension at the last dot, so "clip.final.mp4" becomes
                    // "clip.final". A name with no dot is kept as it is, and a null name is
                    // printed as "null" by the string concatenation.
                    if (activity.detailName != null) {
                        if (activity.detailName.contains(".")) {
                            activity.detailName = activity.detailName.substring(0, activity.detailName.lastIndexOf("."));
                        }
                    }

                    title.setText(activity.getResources().getString(StringIds.image_title) + ": " + activity.detailName);
                    try {
                        // DATE_TAKEN is read as a string and parsed to epoch milliseconds before
                        // formatting. A null value makes Long.valueOf throw NumberFormatException,
                        // which shows "failure" instead.
                        time.setText(activity.getResources().getString(StringIds.image_time) + ": " + activity.dateTimeFormat.format(Long.valueOf(activity.detailDateTaken)));
                    } catch (Resources.NotFoundException | NumberFormatException r) {
                        time.setText(activity.getResources().getString(StringIds.image_time) + ": failure");
                    }

                    // When no frame could be extracted, these values come from metadata strings,
                    // and the retriever can return null for them, which prints as "null".
                    width.setText(activity.getResources().getString(StringIds.image_width) + ": " + activity.detailWidth);
                    height.setText(activity.getResources().getString(StringIds.image_height) + ": " + activity.detailHeight);
                    // detailDuration holds the DURATION column in milliseconds, formatted through a
                    // Date by durationFormat.
                    duration.setText(activity.getResources().getString(StringIds.video_duration) + ": " + activity.durationFormat.format(new Date(activity.detailDuration)));

                    // SIZE is in bytes. Integer division by 1024 gives KB, and above 1024 KB it
                    // divides again to give whole MB. For example, 3,500,000 bytes gives 3417 KB
                    // and is shown as "3 MB", while 900,000 bytes gives 878 KB and is shown as
                    // "878 KB".
                    if (activity.detailSize != null) {
                        long i = Long.valueOf(activity.detailSize) / 1024;
                        if (i > 1024) {
                            size.setText(activity.getResources().getString(StringIds.image_size) + ": " + Long.valueOf(activity.detailSize) / 1024 / 1024 + " MB");
                        } else {
                            size.setText(activity.getResources().getString(StringIds.image_size) + ": " + Long.valueOf(activity.detailSize) / 1024 + " KB");
                        }
                    } else {
                        size.setText(activity.getResources().getString(StringIds.image_size) + ": " + "failure");
                    }

                    // mediaPath stays null when no row matched and is then shown as "null".
                    path.setText(activity.getResources().getString(StringIds.image_path) + ": " + activity.mediaPath);
                    final Dialog dialog = builder.create();
                    ok.setOnClickListener(new DialogDismissClickListener2(this, dialog));
                    // Back cancels the dialog, but a tap outside it does not; the OK view closes
                    // it through its listener.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    // show() is wrapped so that a failure, such as the window token no longer
                    // being valid, only prints a stack trace.
                    try {
                        dialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    // decodeFile writes the file's dimensions into boundsOptions.outWidth and
                    // outHeight, or sets them to -1 when the file cannot be decoded; the returned
                    // bitmap is not kept.
                    BitmapFactory.decodeFile(activity.currentImagePath, activity.boundsOptions);
                    activity.detailWidth = String.valueOf(activity.boundsOptions.outWidth);
                    activity.detailHeight = String.valueOf(activity.boundsOptions.outHeight);
                    // inJustDecodeBounds is switched off after the read, and boundsOptions is left
                    // in that state for whatever uses it next.
                    activity.boundsOptions.inJustDecodeBounds = false;

                    String[] proEx = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DATE_TAKEN};
                    // As in the video branch, every image row is scanned and the last row whose
                    // DATA equals the path wins. Here rows with a null DATA are skipped, and the
                    // fields are cleared first so they stay null when nothing matches.
                    Cursor mCurrentCursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proEx, null, null, null);
                    File file = new File(activity.currentImagePath);
                    activity.detailName = null;
                    activity.detailDateTaken = null;
                    activity.detailSize = null;
                    activity.mediaPath = null;
                    if (mCurrentCursor != null) {
                        while (mCurrentCursor.moveToNext()) {
                            String mediaPath = mCurrentCursor.getString(mCurrentCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                            if (mediaPath != null && mediaPath.equals(file.getPath())) {
                                activity.detailName = mCurrentCursor.getString(mCurrentCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                                activity.detailDateTaken = mCurrentCursor.getString(mCurrentCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN));
                                activity.detailSize = mCurrentCursor.getString(mCurrentCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
                                activity.mediaPath = mCurrentCursor.getString(mCurrentCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                            }
                        }
                        mCurrentCursor.close();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View view_dialog = View.inflate(activity, LayoutIds.dialog_image_detail_show, null);
                    builder.setView(view_dialog);
                    final TextView title = (TextView) view_dialog.findViewById(ViewIds.title);
                    final TextView time = (TextView) view_dialog.findViewById(ViewIds.time);
                    final TextView address = (TextView) view_dialog.findViewById(ViewIds.detail_address);
                    final TextView width = (TextView) view_dialog.findViewById(ViewIds.width);
                    final TextView height = (TextView) view_dialog.findViewById(ViewIds.height);
                    TextView duration = (TextView) view_dialog.findViewById(ViewIds.duration);
                    // Images have no duration, so that row is hidden.
                    duration.setVisibility(View.GONE);
                    final TextView size = (TextView) view_dialog.findViewById(ViewIds.size);
                    final TextView path = (TextView) view_dialog.findViewById(ViewIds.path);

                    final LinearLayout ok = (LinearLayout) view_dialog.findViewById(ViewIds.ok);

                    if (activity.detailName != null) {
                        if (activity.detailName.contains(".")) {
                            activity.detailName = activity.detailName.substring(0, activity.detailName.lastIndexOf("."));
                        }
                    }

                    title.setText(activity.getResources().getString(StringIds.image_title) + ": " + activity.detailName);
                    try {
                        time.setText(activity.getResources().getString(StringIds.image_time) + ": " + activity.dateTimeFormat.format(Long.valueOf(activity.detailDateTaken)));
                    } catch (Resources.NotFoundException | NumberFormatException r) {
                        time.setText(activity.getResources().getString(StringIds.image_time) + ": failure");
                    }

                    // With location tags enabled, the address is looked up in the default
                    // preferences using the image path itself as the key. It falls back to the
                    // localized image_no_address text.
                    if (activity.locationTagsEnabled) {
                        address.setVisibility(View.VISIBLE);
                        final String location = PreferenceManager.getDefaultSharedPreferences(activity).getString(activity.currentImagePath, activity.getResources().getString(StringIds.image_no_address));
                        address.setText(activity.getResources().getString(StringIds.image_address) + ": " + location);
                    } else {
                        address.setVisibility(View.GONE);
                    }

                    width.setText(activity.getResources().getString(StringIds.image_width) + ": " + activity.detailWidth);
                    height.setText(activity.getResources().getString(StringIds.image_height) + ": " + activity.detailHeight);
                    // Same byte-to-KB/MB conversion as the video branch, with the same truncation.
                    if (activity.detailSize != null) {
                        long i = Long.valueOf(activity.detailSize) / 1024;
                        if (i > 1024) {
                            size.setText(activity.getResources().getString(StringIds.image_size) + ": " + Long.valueOf(activity.detailSize) / 1024 / 1024 + " MB");
                        } else {
                            size.setText(activity.getResources().getString(StringIds.image_size) + ": " + Long.valueOf(activity.detailSize) / 1024 + " KB");
                        }
                    } else {
                        size.setText(activity.getResources().getString(StringIds.image_size) + ": " + "failure");
                    }

                    path.setText(activity.getResources().getString(StringIds.image_path) + ": " + activity.mediaPath);
                    final Dialog dialog = builder.create();
                    ok.setOnClickListener(new PopupDismissClickListener(this, dialog));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached only when the pager position is outside imagePaths; a failure while
                // showing the toast is only printed.
                try {
                    ToastHelper.makeText(activity, activity.getResources().getString(StringIds.error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The timestamp is set only after a handled click, so ignored taps do not extend the
            // one-second window.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
