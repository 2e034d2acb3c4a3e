/*
 * Shows a dialog with the previewed image's title, date taken, width, height, size and path. Width
 * and height come from the activity's decoded bitmap. The other values are looked up in MediaStore
 * by the path in imagePath and written back into the activity's shared image fields before being
 * formatted into the dialog's text views. The dialog's OK button gets a DismissListener that
 * closes it.
 */
package com.lanbetec.editimagesingleselector;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class DetailClickListener implements View.OnClickListener {
    final ImageSingleSelectorActivity activity;

    DetailClickListener(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        // Without a bitmap, width and height keep whatever the fields held from an earlier tap.
        if(activity.bitmap != null) {
            activity.imageWidth = String.valueOf(activity.bitmap.getWidth());
            activity.imageHeight = String.valueOf(activity.bitmap.getHeight());
        }

        final String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_TAKEN};

        // Reads the details of the previewed image, whose path ImageSelectListener keeps in
        // imagePath
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, MediaStore.Images.Media.DATA + "=?", new String[]{activity.imagePath}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // Only the first row is read; if several rows share this path, the DATE_TAKEN DESC order
        // makes it the newest one. A null cursor leaves all four fields with their previous
        // values.
        if (cursor != null) {
            cursor.moveToFirst();
            activity.imageName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            activity.imageDateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
            activity.imageSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
            // imagePath is replaced with the DATA value stored for that row.
            activity.imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            cursor.close();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = View.inflate(activity, R.layout.dialog_image_detail, null);
        builder.setView(v);

        TextView title = (TextView)v.findViewById(R.id.title);
        TextView time = (TextView)v.findViewById(R.id.time);
        TextView width = (TextView)v.findViewById(R.id.width);
        TextView height = (TextView)v.findViewById(R.id.height);
        TextView size = (TextView)v.findViewById(R.id.size);
        TextView path = (TextView)v.findViewById(R.id.path);
        LinearLayout btnOK = (LinearLayout)v.findViewById(R.id.ok);

        // Cuts the name at its last dot and stores the result back in the activity, e.g.
        // "beach.photo.jpg" becomes "beach.photo".
        activity.imageName = activity.imageName.substring(0, activity.imageName.lastIndexOf("."));
        title.setText(activity.getResources().getString(R.string.image_title) + " : " + activity.imageName);
        // DATE_TAKEN is parsed as milliseconds and shown through the activity's yyyy-MM-dd
        // HH:mm:ss format.
        time.setText(activity.getResources().getString(R.string.image_time) + " : " + activity.dateFormat.format(Long.valueOf(activity.imageDateTaken)));
        width.setText(activity.getResources().getString(R.string.image_width) + " : " + activity.imageWidth);
        height.setText(activity.getResources().getString(R.string.image_height) + " : " + activity.imageHeight);
        // Integer division throughout: 3,500,000 bytes is 3417 KB, which is over 1024, so it shows
        // as 3 MB. 1,048,576 bytes is exactly 1024 KB and stays in KB.
        if((Long.valueOf(activity.imageSize)/1024) > 1024) {
            size.setText(activity.getResources().getString(R.string.image_size) + " : " + Long.valueOf(activity.imageSize) / 1024 / 1024 + " MB");
        } else {
            size.setText(activity.getResources().getString(R.string.image_size) + " : " + Long.valueOf(activity.imageSize) / 1024 + " KB");
        }
        path.setText(activity.getResources().getString(R.string.image_path) + " : " + activity.imagePath);

        final Dialog dialog = builder.create();
        // The OK listener holds the created dialog so that one tap dismisses exactly this
        // instance.
        btnOK.setOnClickListener(new DismissListener(this, dialog));

        builder.setCancelable(true);
        dialog.show();
    }
}
