/*
 * Builds the date-grouped list that ImageAdapter shows, off the main thread. onPreExecute may show
 * a progress dialog and records the start time. doInBackground turns the source images into header
 * and media entries. onPostExecute installs the result in the adapter, sends broadcasts and logs
 * the load time through MobclickAgent.
 */
package com.image.singleselector.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.image.singleselector.entry.Image;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<Image>> {
    ProgressDialog progressDialog;
    final ImageAdapter adapter;
    final ArrayList sourceImages;

    LoadImagesTask(ImageAdapter imageAdapter, ArrayList arrayList) {
        this.adapter = imageAdapter;
        this.sourceImages = arrayList;
    }

    @Override
    protected ArrayList<Image> doInBackground(Void... voidArr) {
        int i;
        try {
            // Uses the default locale, so month names follow the device. The same string is both
            // the grouping key and the header's label.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd yyyy");
            ArrayList<Image> arrayList = new ArrayList<>();
            arrayList.clear();
            int size = this.sourceImages.size();
            ArrayList arrayList2 = new ArrayList();
            arrayList2.clear();
            // A header item is inserted before the first image of each date
            for (i = 0; i < size; i++) {
                Image image = (Image) this.sourceImages.get(i);
                // time is in seconds, hence the multiplication to milliseconds. A header is added
                // only the first time a date string appears; for example, three images where the
                // first two share a day give header, item, item, header, item.
                String format = simpleDateFormat.format(new Date(image.time * 1000L));
                if (!arrayList2.contains(format)) {
                    Image image2 = new Image();
                    image2.setItemType(0);
                    image2.setPath("time_item");
                    image2.setTimeLabel(format);
                    arrayList.add(image2);
                    arrayList2.add(format);
                }
                // Media entries are new Image objects with copied fields, not the source objects.
                Image image3 = new Image();
                image3.setItemType(1);
                image3.setTime(image.time);
                image3.setDuration(image.duration);
                image3.setName(image.name);
                image3.setPath(image.path);
                arrayList.add(image3);
            }
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            if (this.adapter.showProgress) {
                this.progressDialog = new ProgressDialog(this.adapter.context);
                this.progressDialog.setMessage("Loading...");
                // Back can cancel the dialog but a touch outside cannot. A failure to show it is
                // ignored.
                this.progressDialog.setCancelable(true);
                this.progressDialog.setCanceledOnTouchOutside(false);
                try {
                    this.progressDialog.show();
                } catch (Exception e) {
                }
            }
            // Recorded even when no dialog is shown.
            this.adapter.loadStartTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Image> arrayList) {
        super.onPostExecute(arrayList);
        try {
            if (arrayList != null) {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                this.adapter.images = arrayList;
                this.adapter.notifyDataSetChanged();
                this.adapter.context.sendBroadcast(new Intent("show_folder_image"));
                this.adapter.loadEndTime = System.currentTimeMillis();
                // Loads under 10000 ms are sent in seconds, so 2345 ms becomes "2.345s"; anything
                // longer is sent as "11s".
                if (this.adapter.loadEndTime - this.adapter.loadStartTime < 10000) {
                    MobclickAgent.onEvent(this.adapter.context, "image_loading_time_para", String.valueOf((((float) (this.adapter.loadEndTime - this.adapter.loadStartTime)) * 1.0f) / 1000.0f) + "s");
                } else {
                    MobclickAgent.onEvent(this.adapter.context, "image_loading_time_para", "11s");
                }
                // Both outcomes reset showProgress to true and broadcast "dismiss_progressdialog".
                this.adapter.showProgress = true;
                this.adapter.context.sendBroadcast(new Intent("dismiss_progressdialog"));
                return;
            }
            this.adapter.showProgress = true;
            this.adapter.context.sendBroadcast(new Intent("dismiss_progressdialog"));
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
