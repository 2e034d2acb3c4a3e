/*
 * On sticker dismissal, hides the sticker view and refreshes the sticker adapter so the list
 * reflects the change.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.sticker.StickerView;

class StickerDismissListener implements StickerView.OnDismissListener {
    final CameraMainActivity activity;

    StickerDismissListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.stickerView.setVisibility(View.GONE);
        this.activity.stickerAdapter.notifyDataSetChanged();
    }
}
