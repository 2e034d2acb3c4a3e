/*
 * Click handler that closes the about screen by finishing its HomeAboutActivity whenever the bound
 * view is tapped.
 */
package com.zalsatia.privacy;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    final HomeAboutActivity activity;

    AboutCloseListener(HomeAboutActivity homeAboutActivity){
        this.activity = homeAboutActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
