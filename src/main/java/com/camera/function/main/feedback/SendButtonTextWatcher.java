/*
 * Keeps the first feedback screen's submit button in step with its input. Any text enables the
 * button with a blue background, and an empty input disables it with a gray one.
 */
package com.camera.function.main.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.camera.sketch.camera.pencil.R;

class SendButtonTextWatcher implements TextWatcher {
    final CameraFeedBackActivity activity;

    SendButtonTextWatcher(CameraFeedBackActivity cameraFeedBackActivity) {
        this.activity = cameraFeedBackActivity;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            this.activity.submitButton.setClickable(true);
            // Unlike the chat screen's watcher, this one also sets the enabled state, so when the
            // input is empty the button both stops reacting and shows as disabled.
            this.activity.submitButton.setEnabled(true);
            this.activity.submitButton.setBackgroundResource(R.drawable.feedback_btn_blue_bg);
        } else {
            this.activity.submitButton.setClickable(false);
            this.activity.submitButton.setEnabled(false);
            this.activity.submitButton.setBackgroundResource(R.drawable.feedback_btn_gray_bg);
        }
    }
}
