/*
 * Single-method callback through which a Toast object is handed to its implementer.
 */
package com.image.singleselector.toast;

import android.widget.Toast;

public interface ToastCallback {

    void onToast(Toast toast);

}
