/*
 * OkGo string callback for the first feedback screen's upload. It shows a toast on progress, on
 * failure and on success. On success it also deletes the attached image files and closes the
 * activity; on error the activity stays open.
 */
package com.camera.function.main.feedback;

import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;


class FeedbackSendCallback extends StringCallback {
    final CameraFeedBackActivity activity;

    FeedbackSendCallback(CameraFeedBackActivity cameraFeedBackActivity) {
        this.activity = cameraFeedBackActivity;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Each toast is wrapped so an exception while showing it is printed rather than stopping
        // the callback.
        try {
            ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_fail), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_succeed), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached image files are only temporary copies; drop them once sent.
        if (this.activity.imageFiles.size() > 0) {
            for (int i = 0; i < this.activity.imageFiles.size(); i++) {
                // The result of delete is ignored; a file that cannot be removed is simply left in
                // place.
                this.activity.imageFiles.get(i).delete();
            }
        }
        this.activity.finish();
    }

    @Override
    public void uploadProgress(Progress progress) {
        // OkGo calls this on each progress update, so a long upload can show the sending toast
        // many times.
        super.uploadProgress(progress);
        try {
            ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_sending), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
