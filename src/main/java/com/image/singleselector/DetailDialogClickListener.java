/*
 * Builds and shows a details dialog for the video at the activity's mediaPath. On click it scans
 * the external video MediaStore for a row whose file path equals mediaPath, and copies that row's
 * name, date taken, size, duration and path into the activity's cached fields. It then formats
 * those fields, along with the activity's videoWidth and videoHeight, into labelled text views of
 * an inflated layout. The OK view dismisses the dialog through DialogDismissClickListener. Any
 * exception thrown along the way ends the click with no dialog shown.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Date;

class DetailDialogClickListener implements View.OnClickListener {

    /**
     * Supplies the content resolver, resources and formatters, and holds the fields this listener
     * fills and then reads.
     */
    final VideoActivity activity;

    DetailDialogClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        try {


            String[] proj =
                    {MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.WIDTH,
                            MediaStore.Video.Media.HEIGHT,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.DATE_TAKEN};
            // Queries every external video row with no selection, so the match against mediaPath
            // is made row by row below.
            Cursor videocursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);

            File file = new File(activity.mediaPath);

            if (videocursor != null) {

                while (videocursor.moveToNext()) {

                    String path = videocursor.getString(videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                    // Each matching row overwrites the cached fields, so with several matches the
                    // last one wins; with no match the fields keep whatever values they held
                    // before.
                    if (path.equals(file.getPath())) {

                        activity.cachedTitle = videocursor.getString(videocursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                        activity.cachedSubtitle = videocursor.getString(videocursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                        activity.cachedLabel = videocursor.getString(videocursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        // savedPosition receives the duration in milliseconds, which is later
                        // formatted as the duration text.
                        activity.savedPosition = videocursor.getLong(videocursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        activity.cachedTag = videocursor.getString(videocursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    }

                }

                videocursor.close();
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            View view = View.inflate(activity, LayoutIds.dialog_detail, null);
            builder.setView(view);

            final TextView title = (TextView) view.findViewById(ViewIds.title);
            TextView address = (TextView) view.findViewById(ViewIds.address);
            address.setVisibility(View.GONE);
            final TextView width = (TextView) view.findViewById(ViewIds.time);
            final TextView width2 = (TextView) view.findViewById(ViewIds.width);
            final TextView height2 = (TextView) view.findViewById(ViewIds.height);
            final TextView duration = (TextView) view.findViewById(ViewIds.duration);
            duration.setVisibility(View.VISIBLE);
            final TextView size = (TextView) view.findViewById(ViewIds.size);
            final TextView path = (TextView) view.findViewById(ViewIds.path);


            final LinearLayout okButton = (LinearLayout) view.findViewById(ViewIds.ok);

            // Strips only the last extension, so "clip.v2.mp4" becomes "clip.v2"; a name without a
            // dot is left unchanged.
            if ((activity.cachedTitle != null) && activity.cachedTitle.contains(".")) {
                activity.cachedTitle = activity.cachedTitle.substring(0, activity.cachedTitle.lastIndexOf("."));
            }

            title.setText(activity.getResources().getString(StringIds.image_title) + ": " + activity.cachedTitle);

            try {


                // DATE_TAKEN is read as a string of epoch milliseconds. A null or non-numeric
                // value makes Long.valueOf throw NumberFormatException, which shows "failure"
                // instead.
                width.setText(activity.getResources().getString(StringIds.image_time) + ": " + activity.dateTimeFormat.format(Long.valueOf(activity.cachedSubtitle)));

            } catch (Resources.NotFoundException e) {

                width.setText(activity.getResources().getString(StringIds.image_time) + ": " + "failure");

            } catch (NumberFormatException e) {

                width.setText(activity.getResources().getString(StringIds.image_time) + ": " + "failure");

            }

            // Width and height come from the activity's fields rather than from the cursor row,
            // and Math.round drops any fraction.
            width2.setText(activity.getResources().getString(StringIds.image_width) + ": " + Math.round(activity.videoWidth));
            height2.setText(activity.getResources().getString(StringIds.image_height) + ": " + Math.round(activity.videoHeight));
            duration.setText(activity.getResources().getString(StringIds.video_duration) + ": " + activity.timeFormat.format(new Date(activity.savedPosition)));

            if ((activity.cachedLabel != null)) {

                // SIZE is in bytes, and integer division truncates. For example, 1,600,000 bytes
                // is 1562 KB, which is above 1024, so it shows 1 MB; 512,000 bytes shows 500 KB. A
                // size of exactly 1024 KB stays in KB.
                if (Long.valueOf(activity.cachedLabel) / 1024 > 1024) {

                    size.setText(activity.getResources().getString(StringIds.image_size) + ": " + Long.valueOf(activity.cachedLabel) / 1024 / 1024 + " MB");

                } else {

                    size.setText(activity.getResources().getString(StringIds.image_size) + ": " + Long.valueOf(activity.cachedLabel) / 1024 + " KB");
                }

            } else {

                size.setText(activity.getResources().getString(StringIds.image_size) + ": " + "failure");
            }

            path.setText(activity.getResources().getString(StringIds.image_path) + ": " + activity.cachedTag);


            Dialog dialog = builder.create();

            // The dialog is created first because this listener needs the instance it will
            // dismiss.
            okButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
            dialog.setCancelable(true);
            // Back still closes the dialog, but a touch outside it does not, so OK or back are the
            // ways out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (Exception e) {


        }
    }
}
