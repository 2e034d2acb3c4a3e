/*
 * Opens the feedback screen from a settings preference at most once per second. The fragment's
 * shared reservedBytes field holds the click time.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.preference.Preference;

import com.camera.function.main.feedback.CameraFeedBackMoreActivity;
import com.camera.sketch.camera.pencil.R;

/**
 * 反馈偏好设置点击监听器
 */
class FeedbackPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final CameraSettingsFragment fragment;

    FeedbackPreferenceClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (System.currentTimeMillis() - fragment.reservedBytes > 1000L) {
            Intent intent = new Intent(fragment.getActivity(), CameraFeedBackMoreActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // resolveActivity guards startActivity against a missing target. The click time is
            // stored even when nothing is started, so the one-second wait applies either way.
            if (fragment.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.activity_in, 0);
            }
            fragment.reservedBytes = System.currentTimeMillis();
        }
        // Returning false lets the preference's default click handling still run.
        return false;
    }
}
