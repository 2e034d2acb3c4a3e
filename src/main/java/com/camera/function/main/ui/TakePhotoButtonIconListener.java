/*
 * Swaps the shutter button image on press and release. Three fields pick the image:
 * isRecordingVideo picks a record icon over the photo icon, isRecording then picks the record-end
 * icon, and a screenRatio above 1.8 picks the _s8 variant. onPress uses the _pressed form of the
 * same choice and onRelease the plain one.
 */
package com.camera.function.main.ui;

import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.sketch.camera.pencil.R;

class TakePhotoButtonIconListener implements TakePhotoButton.TouchListener {
    final CameraMainActivity activity;

    TakePhotoButtonIconListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onRelease() {
        // For example, video mode while recording at ratio 2.0 gives ic_record_end_s8, and photo
        // mode at exactly 1.8 gives ic_take_photo, because the test is strict.
        if (activity.isRecordingVideo) {
            if (activity.isRecording) {
                if (CameraMainActivity.screenRatio > 1.8) {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
                } else {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_end);
                }
            } else if (CameraMainActivity.screenRatio > 1.8) {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record);
            }
        } else if (CameraMainActivity.screenRatio > 1.8) {
            activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
        } else {
            activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
        }


    }

    @Override
    public void onPress() {
        // Same branches as onRelease, so the pressed image and the plain one picked on release
        // match as long as the fields don't change in between.
        if (activity.isRecordingVideo) {
            if (activity.isRecording) {
                if (CameraMainActivity.screenRatio > 1.8) {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_pressed_s8);
                } else {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_pressed);
                }
            } else if (CameraMainActivity.screenRatio > 1.8) {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record_pressed_s8);
            } else {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record_pressed);
            }
        } else {
            if (CameraMainActivity.screenRatio > 1.8) {
                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_pressed_s8);
            } else {
                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_pressed);
            }
        }
    }
}
