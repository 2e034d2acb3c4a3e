/*
 * Builds and shows a dialog describing the image previewed in EditImageSelectActivity. On click it
 * reads width and height from the activity's decoded bitmap and queries MediaStore for the row
 * whose file path equals pendingTag. It stores the name, date, size and path back into the
 * activity's pending fields, then formats them into the dialog's text views. The OK row closes the
 * dialog through DismissClickListener.
 */
package com.zalsatia.edit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.sketch.camera.pencil.R;

class ImageDetailClickListener implements View.OnClickListener {
    final EditImageSelectActivity activity;

    ImageDetailClickListener(EditImageSelectActivity editImageSelectActivity) {
        this.activity = editImageSelectActivity;
    }

    @Override
    public void onClick(View v) {
        // Width and height come from the decoded bitmap, not from MediaStore, and are kept as
        // strings for display.
        if (this.activity.currentBitmap != null) {
            this.activity.pendingDetail = String.valueOf(this.activity.currentBitmap.getWidth());
            this.activity.pendingSubtitle = String.valueOf(this.activity.currentBitmap.getHeight());
        }
        String[] imageInfo = new String[]{"_id", "_display_name", "_data", "_size", "datetaken"};
        // The fields come from the MediaStore row of the previewed image, whose path
        // ImagePreviewListener keeps in pendingTag.
        Cursor cursor = this.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageInfo, "_data=?", new String[]{this.activity.pendingTag}, "datetaken DESC");
        // With datetaken DESC, moveToFirst picks the newest row if several share the path. The
        // pending fields are reused: pendingPath gets the display name, pendingName the date taken
        // in milliseconds, pendingLabel the size in bytes, and pendingTag is overwritten with the
        // stored path.
        if (cursor != null) {
            cursor.moveToFirst();
            this.activity.pendingPath = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
            this.activity.pendingName = cursor.getString(cursor.getColumnIndexOrThrow("datetaken"));
            this.activity.pendingLabel = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
            this.activity.pendingTag = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            cursor.close();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View layout = View.inflate(this.activity, R.layout.dialog_image_detail, null);
        builder.setView(layout);
        TextView title = (TextView) layout.findViewById(com.umeng.umcrash.R.id.title);
        TextView time = (TextView) layout.findViewById(com.umeng.umcrash.R.id.time);
        TextView width = (TextView) layout.findViewById(R.id.width);
        TextView height = (TextView) layout.findViewById(R.id.height);
        TextView size = (TextView) layout.findViewById(R.id.size);
        TextView path = (TextView) layout.findViewById(R.id.path);
        LinearLayout ok = (LinearLayout) layout.findViewById(R.id.ok);
        // Strips the extension, e.g. "photo.jpg" becomes "photo".
        this.activity.pendingPath = this.activity.pendingPath.substring(0, this.activity.pendingPath.lastIndexOf("."));
        title.setText(this.activity.getResources().getString(R.string.image_title) + " : " + this.activity.pendingPath);
        time.setText(this.activity.getResources().getString(R.string.image_time) + " : " + this.activity.dateFormat.format(Long.valueOf(this.activity.pendingName)));
        width.setText(this.activity.getResources().getString(R.string.image_width) + " : " + this.activity.pendingDetail);
        height.setText(this.activity.getResources().getString(R.string.image_height) + " : " + this.activity.pendingSubtitle);
        // Sizes over 1024 KB show as whole MB, else whole KB, by integer division: 3,500,000 bytes
        // is 3417 KB, so 3 MB; 500,000 bytes shows 488 KB.
        if (Long.valueOf(this.activity.pendingLabel).longValue() / 1024 > 1024) {
            size.setText(this.activity.getResources().getString(R.string.image_size) + " : " + ((Long.valueOf(this.activity.pendingLabel).longValue() / 1024) / 1024) + " MB");
        } else {
            size.setText(this.activity.getResources().getString(R.string.image_size) + " : " + (Long.valueOf(this.activity.pendingLabel).longValue() / 1024) + " KB");
        }
        path.setText(this.activity.getResources().getString(R.string.image_path) + " : " + this.activity.pendingTag);
        Dialog dialog = builder.create();
        ok.setOnClickListener(new DismissClickListener(this, dialog));
        builder.setCancelable(true);
        dialog.show();
    }
}
