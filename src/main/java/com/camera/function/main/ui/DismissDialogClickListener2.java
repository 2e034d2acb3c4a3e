/*
 * Closes the dialog held by a FavoriteDialogShowListener. The field is read at click time, so it
 * closes whatever dialog the holder references then.
 */
package com.camera.function.main.ui;

import android.view.View;

/**
 * 关闭对话框点击监听器2
 */
class DismissDialogClickListener2 implements View.OnClickListener {
    final FavoriteDialogShowListener dialogHolder;

    DismissDialogClickListener2(FavoriteDialogShowListener dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        dialogHolder.dialog.dismiss();
    }
}
