/*
 * Handles taps on the About screen's feedback entry. Every tap logs "set_click_feedback". If more
 * than a second has passed since the fragment's last accepted click, it opens
 * CameraFeedBackMoreActivity with the clear-top flag and the activity_in animation.
 */
package com.zalsatia.privacy;

import android.content.Intent;
import android.preference.Preference;

import com.camera.function.main.feedback.CameraFeedBackMoreActivity;
import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

class FeedbackClickListener implements Preference.OnPreferenceClickListener {

    final AboutPreferenceFragment fragment;

    FeedbackClickListener(AboutPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        EventTracker.logEvent(fragment.getActivity(), "set_click_feedback");
        if(System.currentTimeMillis() - fragment.lastClickTime > 1000) {
            Intent i = new Intent(fragment.getActivity(), CameraFeedBackMoreActivity.class);

            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // resolveActivity checks that some activity handles the intent before it starts. The
            // click time is still updated when nothing resolves.
            if (fragment.getActivity().getPackageManager().resolveActivity(i, 0) != null) {
                fragment.startActivity(i);
                fragment.getActivity().overridePendingTransition(R.anim.activity_in,0);

            }
            fragment.lastClickTime = System.currentTimeMillis();
        }
        // Returning false leaves the click unconsumed, so the preference's own click handling
        // still runs.
        return false;
    }
}
