/*
 * Shows a dialog with details of the image previewed in StylizeImageSelectActivity. On click it
 * takes width and height from the activity's currentBitmap. It then looks up the media store row
 * whose DATA column equals the activity's imagePath, and copies that row's name, date taken, size
 * and path into the activity's fields. Next it inflates the detail layout, fills each label with a
 * localized caption and its value, and shows the dialog; DismissClickListener closes it from the
 * OK area. Because the values live on the activity, a null cursor leaves the previous image's
 * name, date and size in place.
 */
package com.zalsatia.stylize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.sketch.camera.pencil.R;

class ShowImageDetailListener implements View.OnClickListener {
    final StylizeImageSelectActivity activity;

    ShowImageDetailListener(StylizeImageSelectActivity stylizeImageSelectActivity) {
        activity = stylizeImageSelectActivity;
    }

    @Override
    public void onClick(View view) {
        // Width and height are refreshed only while a bitmap is loaded; otherwise the strings from
        // an earlier preview stay, or stay null if none was ever set.
        if (activity.currentBitmap != null) {
            activity.imageWidth = String.valueOf(activity.currentBitmap.getWidth());
            activity.imageHeight = String.valueOf(activity.currentBitmap.getHeight());
        }
        // Only DISPLAY_NAME, DATE_TAKEN, SIZE and DATA are read below. Sorting by DATE_TAKEN
        // descending means the newest row wins if several share the path.
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_TAKEN};
        // The fields are filled from the media store row of the previewed image, whose path
        // ItemZoomListener keeps in imagePath.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=?", new String[]{activity.imagePath}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            // Only the first matching row is read.
            cursor.moveToFirst();
            activity.imageDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            activity.imageDateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
            activity.imageSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
            // imagePath is replaced by the DATA value of the row, which was matched on that same
            // path.
            activity.imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            cursor.close();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = View.inflate(activity, R.layout.dialog_image_detail, null);
        builder.setView(dialogView);
        TextView titleView = (TextView) dialogView.findViewById(R.id.title);
        TextView timeView = (TextView) dialogView.findViewById(R.id.time);
        TextView widthView = (TextView) dialogView.findViewById(R.id.width);
        TextView heightView = (TextView) dialogView.findViewById(R.id.height);
        TextView sizeView = (TextView) dialogView.findViewById(R.id.size);
        TextView pathView = (TextView) dialogView.findViewById(R.id.path);
        LinearLayout okLayout = (LinearLayout) dialogView.findViewById(R.id.ok);
        // Strips the extension at the last dot, so photo.final.jpg becomes photo.final. The result
        // is written back to the activity field.
        activity.imageDisplayName = activity.imageDisplayName.substring(0, activity.imageDisplayName.lastIndexOf("."));
        titleView.setText(activity.getResources().getString(R.string.image_title) + " : " + activity.imageDisplayName);
        // DATE_TAKEN is milliseconds since the epoch, read from the cursor as a string. It is
        // parsed to a Long and formatted with the activity's yyyy-MM-dd HH:mm:ss pattern.
        timeView.setText(activity.getResources().getString(R.string.image_time) + " : " + activity.timeFormat.format(Long.valueOf(activity.imageDateTaken)));
        widthView.setText(activity.getResources().getString(R.string.image_width) + " : " + activity.imageWidth);
        heightView.setText(activity.getResources().getString(R.string.image_height) + " : " + activity.imageHeight);
        // SIZE is in bytes, and integer division picks the unit. 3,500,000 bytes is 3417 KB, which
        // is above 1024, so 3 MB is shown. 800,000 bytes shows as 781 KB, and exactly 1024 KB
        // stays in KB.
        if (Long.valueOf(activity.imageSize).longValue() / 1024 > 1024) {
            sizeView.setText(activity.getResources().getString(R.string.image_size) + " : " + (Long.valueOf(activity.imageSize).longValue() / 1024) / 1024 + " MB");
        } else {
            sizeView.setText(activity.getResources().getString(R.string.image_size) + " : " + Long.valueOf(activity.imageSize).longValue() / 1024 + " KB");
        }
        pathView.setText(activity.getResources().getString(R.string.image_path) + " : " + activity.imagePath);
        Dialog dialog = builder.create();
        // The listener is given the created dialog so that a click on the OK area can dismiss it.
        okLayout.setOnClickListener(new DismissClickListener(this, dialog));
        builder.setCancelable(true);
        dialog.show();
    }
}
