/*
 * Makes the chat screen's submit button clickable and blue while the input has text, and
 * unclickable and gray once the input is emptied.
 */
package com.camera.function.main.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.camera.sketch.camera.pencil.R;

class MoreInputTextWatcher implements TextWatcher {
    final CameraFeedBackMoreActivity activity;

    MoreInputTextWatcher(CameraFeedBackMoreActivity cameraFeedBackMoreActivity) {
        this.activity = cameraFeedBackMoreActivity;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            // setEnabled is not called here, so the button's enabled state stays whatever it was;
            // only clickability and background change.
            this.activity.submitButton.setClickable(true);
            this.activity.submitButton.setBackgroundResource(R.drawable.feedback_btn_blue_bg);
            return;
        }
        this.activity.submitButton.setClickable(false);
        this.activity.submitButton.setBackgroundResource(R.drawable.feedback_btn_gray_bg);
    }
}
