/*
 * Runnable that, when run, adds a new AboutPreferenceFragment into HomeAboutActivity's
 * about_prefs_container, tags it PREFERENCE_FRAGMENT and pushes it onto the back stack.
 */
package com.zalsatia.privacy;

import com.camera.sketch.camera.pencil.R;

class AboutPreferenceFragmentTask implements Runnable {
    final HomeAboutActivity activity;

    AboutPreferenceFragmentTask(HomeAboutActivity homeAboutActivity){
        this.activity = homeAboutActivity;
    }

    public void run() {
        try {
            AboutPreferenceFragment aboutPreferenceFragment = new AboutPreferenceFragment();
            // commitAllowingStateLoss lets the transaction commit even after the activity has
            // saved its state; an IllegalStateException from the transaction is caught and
            // printed.
            this.activity.getFragmentManager().beginTransaction().add(R.id.about_prefs_container, aboutPreferenceFragment, "PREFERENCE_FRAGMENT").addToBackStack(null).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
