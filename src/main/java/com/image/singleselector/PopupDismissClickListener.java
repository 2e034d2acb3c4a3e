/*
 * Dismisses the dialog it was built with whenever its view is clicked, and keeps the
 * MediaInfoClickListener passed to it.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    final MediaInfoClickListener owner; // 外部引用

    PopupDismissClickListener(MediaInfoClickListener mediainfoclicklistener, Dialog dialog1) {
        owner = mediainfoclicklistener;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
