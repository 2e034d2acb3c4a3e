/*
 * Clickable text span on CameraPrivacyActivity that opens CameraHelpActivity with the activity_in
 * animation, just like CameraHelpSpanPrimary.
 */
package com.zalsatia.privacy;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.camera.sketch.camera.pencil.R;

class CameraHelpSpanSecondary extends ClickableSpan {
    final CameraPrivacyActivity activity;

    CameraHelpSpanSecondary(CameraPrivacyActivity cameraPrivacyActivity){
        this.activity = cameraPrivacyActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, CameraHelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        // This extra is the only difference from CameraHelpSpanPrimary: 205 here instead of 206,
        // so the help screen receives a different selection.
        intent.putExtra("switch_webview_select", 205);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.activity_in, 0);
    }
}
