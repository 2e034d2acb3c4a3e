/*
 * Click handler for the generic share button on TensorActivity. After the shared 1000 ms debounce
 * and a more analytics event, it saves the current screenshot. It then builds an ACTION_SEND
 * intent for an image and opens the system chooser titled with image_share. If shareKey is null, a
 * short error toast is shown instead.
 */
package com.zalsatia.stylize;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.camera.sketch.camera.pencil.R;
import com.zalsatia.util.ExifBitmapHelper;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class MoreShareListener implements View.OnClickListener {
    final TensorActivity activity;

    MoreShareListener(TensorActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        if (System.currentTimeMillis() - this.activity.lastShareClickTime > 1000) {
            MobclickAgent.onEvent(this.activity, "gallery_click_share_para", "more");
            if (this.activity.shareKey != null) {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    // The current screenshot is saved first, and saveToUri's result becomes the
                    // shared stream.
                    intent.putExtra(Intent.EXTRA_STREAM, ExifBitmapHelper.saveToUri(this.activity.getScreenshot(), this.activity));
                    intent.putExtra(Intent.EXTRA_SUBJECT,activity.getResources().getString(R.string.image_share));
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    // The flag is set on the inner send intent; the chooser wrapping it is started
                    // from this activity's context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(Intent.createChooser(intent,activity.getResources().getString(R.string.image_share)));
                } catch (Exception e) {
                    // A failure while saving the screenshot or starting the chooser is caught
                    // here, and the tap still counts toward the debounce below.
                    e.printStackTrace();
                }
            } else {
                try {
                    ToastHelper.makeText(this.activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // Set whether sharing succeeded, failed or showed the error toast, so each outcome
            // opens a new 1000 ms window.
            this.activity.lastShareClickTime = System.currentTimeMillis();
        }
    }
}
