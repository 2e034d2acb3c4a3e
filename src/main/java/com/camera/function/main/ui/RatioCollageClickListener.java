/*
 * Handles taps on the nine ratio and collage buttons of the collage fragment, dispatching on the
 * tapped view's id. Each known id starts a mode change on the activity: hideCollage with a ratio
 * tag, applyCollageMode with a grid tag, or a cancel broadcast. It then repaints all nine buttons
 * so that only the tapped one shows its selected image. The ratio branches hide the auto-collage
 * button and the collage branches show it. After any branch the collage background layout is
 * hidden.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

class RatioCollageClickListener implements View.OnClickListener {
    final CollageFragment fragment;

    RatioCollageClickListener(CollageFragment collageFragment) {
        this.fragment = collageFragment;
    }

    @Override
    public void onClick(View view) {
        // The auto-collage button is looked up on the fragment's activity on each tap. Apart from
        // the mode call and the selected image, its visibility is the only thing that differs
        // between branches.
        ImageButton imageButton = (ImageButton) this.fragment.activity.findViewById(R.id.ib_auto_collage);
        int id = view.getId();
        // The 16x9 branch logs main_click_fullscreen and calls hideCollage with the tag "fs" and
        // 0.
        if (id == R.id.ib_ratio_16x9) {
            EventTracker.logEvent(this.fragment.activity, "main_click_fullscreen");
            this.fragment.activity.hideCollage("fs", 0);
            // Ratio choices hide the auto-collage button, which only the collage branches make
            // visible.
            imageButton.setVisibility(View.INVISIBLE);
            this.fragment.ratio16x9Button.setImageResource(R.drawable.ratio_16x9_slt);
            // In this branch and the 4x3 branch the 1x1 button shows ratio_1x1. Every other branch
            // gives it one of the collage_none images.
            this.fragment.ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
            this.fragment.ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
            this.fragment.collage1x2Button.setImageResource(R.drawable.collage_1x2);
            this.fragment.collage2x1Button.setImageResource(R.drawable.collage_2x1);
            this.fragment.collage2x2Button.setImageResource(R.drawable.collage_2x2);
            this.fragment.collage1x3Button.setImageResource(R.drawable.collage_1x3);
            this.fragment.collage3x1Button.setImageResource(R.drawable.collage_3x1);
            this.fragment.collage3x3Button.setImageResource(R.drawable.collage_3x3);
        } else if (id == R.id.ib_ratio_1x1) {
            // The 1x1 branch calls no activity method and logs no event. It asks for the collage
            // mode to end through the cancel_collage_mode broadcast.
            this.fragment.activity.sendBroadcast(new Intent("cancel_collage_mode"));
            imageButton.setVisibility(View.INVISIBLE);
            this.fragment.ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
            // Selecting 1x1 gives its button collage_none_slt rather than a ratio image, so it
            // reads as the "no collage" choice.
            this.fragment.ratio1x1Button.setImageResource(R.drawable.collage_none_slt);
            this.fragment.ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
            this.fragment.collage1x2Button.setImageResource(R.drawable.collage_1x2);
            this.fragment.collage2x1Button.setImageResource(R.drawable.collage_2x1);
            this.fragment.collage2x2Button.setImageResource(R.drawable.collage_2x2);
            this.fragment.collage1x3Button.setImageResource(R.drawable.collage_1x3);
            this.fragment.collage3x1Button.setImageResource(R.drawable.collage_3x1);
            this.fragment.collage3x3Button.setImageResource(R.drawable.collage_3x3);
        } else if (id == R.id.ib_ratio_4x3) {
            // A removal broadcast for the scenes effect is sent before switching to 4x3, but only
            // if the application-wide scenesEffectApplied flag is set. The flag is not cleared
            // here.
            if (CameraApplication.scenesEffectApplied) {
                this.fragment.activity.sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
            }
            EventTracker.logEvent(this.fragment.activity, "main_click_43");
            // The 4x3 choice reuses hideCollage with the tag "4x3", just as the 16x9 branch passes
            // "fs".
            this.fragment.activity.hideCollage("4x3", 0);
            imageButton.setVisibility(View.INVISIBLE);
            this.fragment.ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
            this.fragment.ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
            // Only the 4x3 button gets its selected image, and the other eight show their normal
            // images.
            this.fragment.ratio4x3Button.setImageResource(R.drawable.ratio_4x3_slt);
            this.fragment.collage1x2Button.setImageResource(R.drawable.collage_1x2);
            this.fragment.collage2x1Button.setImageResource(R.drawable.collage_2x1);
            this.fragment.collage2x2Button.setImageResource(R.drawable.collage_2x2);
            this.fragment.collage1x3Button.setImageResource(R.drawable.collage_1x3);
            this.fragment.collage3x1Button.setImageResource(R.drawable.collage_3x1);
            this.fragment.collage3x3Button.setImageResource(R.drawable.collage_3x3);
        } else if (id == R.id.ib_collage_1x2) {
            EventTracker.logEvent(this.fragment.activity, "collage_click_12");
            // Each collage branch follows the same three steps: it logs its own event, passes its
            // grid tag to applyCollageMode and shows the auto-collage button. This one uses "1x2".
            this.fragment.activity.applyCollageMode("1x2");
            imageButton.setVisibility(View.VISIBLE);
            this.fragment.ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
            // Every collage branch sets the 1x1 button to collage_none, marking that collage is
            // active but "none" is not chosen.
            this.fragment.ratio1x1Button.setImageResource(R.drawable.collage_none);
            this.fragment.ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
            this.fragment.collage1x2Button.setImageResource(R.drawable.collage_1x2_slt);
            this.fragment.collage2x1Button.setImageResource(R.drawable.collage_2x1);
            this.fragment.collage2x2Button.setImageResource(R.drawable.collage_2x2);
            this.fragment.collage1x3Button.setImageResource(R.drawable.collage_1x3);
            this.fragment.collage3x1Button.setImageResource(R.drawable.collage_3x1);
            this.fragment.collage3x3Button.setImageResource(R.drawable.collage_3x3);
        } else if (id == R.id.ib_collage_2x1) {
            EventTracker.logEvent(this.fragment.activity, "collage_click_21");
            // The 2x1 grid follows the same steps with the tag "2x1" and selects only its own
            // button.
            this.fragment.activity.applyCollageMode("2x1");
            imageButton.setVisibility(View.VISIBLE);
            this.fragment.ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
            this.fragment.ratio1x1Button.setImageResource(R.drawable.collage_none);
            this.fragment.ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
            this.fragment.collage1x2Button.setImageResource(R.drawable.collage_1x2);
            this.fragment.collage2x1Button.setImageResource(R.drawable.collage_2x1_slt);
            this.fragment.collage2x2Button.setImageResource(R.drawable.collage_2x2);
            this.fragment.collage1x3Button.setImageResource(R.drawable.collage_1x3);
            this.fragment.collage3x1Button.setImageResource(R.drawable.collage_3x1);
            this.fragment.collage3x3Button.setImageResource(R.drawable.collage_3x3);
        } else if (id == R.id.ib_collage_2x2) {
            EventTracker.logEvent(this.fragment.activity, "collage_click_22");
            // The 2x2 grid follows the same steps with the tag "2x2" and selects only its own
            // button.
            this.fragment.activity.applyCollageMode("2x2");
            imageButton.setVisibility(View.VISIBLE);
            this.fragment.ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
            this.fragment.ratio1x1Button.setImageResource(R.drawable.collage_none);
            this.fragment.ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
            this.fragment.collage1x2Button.setImageResource(R.drawable.collage_1x2);
            this.fragment.collage2x1Button.setImageResource(R.drawable.collage_2x1);
            this.fragment.collage2x2Button.setImageResource(R.drawable.collage_2x2_slt);
            this.fragment.collage1x3Button.setImageResource(R.drawable.collage_1x3);
            this.fragment.collage3x1Button.setImageResource(R.drawable.collage_3x1);
            this.fragment.collage3x3Button.setImageResource(R.drawable.collage_3x3);
        } else if (id == R.id.ib_collage_1x3) {
            EventTracker.logEvent(this.fragment.activity, "collage_click_13");
            // The 1x3 grid follows the same steps with the tag "1x3" and selects only its own
            // button.
            this.fragment.activity.applyCollageMode("1x3");
            imageButton.setVisibility(View.VISIBLE);
            this.fragment.ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
            this.fragment.ratio1x1Button.setImageResource(R.drawable.collage_none);
            this.fragment.ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
            this.fragment.collage1x2Button.setImageResource(R.drawable.collage_1x2);
            this.fragment.collage2x1Button.setImageResource(R.drawable.collage_2x1);
            this.fragment.collage2x2Button.setImageResource(R.drawable.collage_2x2);
            this.fragment.collage1x3Button.setImageResource(R.drawable.collage_1x3_slt);
            this.fragment.collage3x1Button.setImageResource(R.drawable.collage_3x1);
            this.fragment.collage3x3Button.setImageResource(R.drawable.collage_3x3);
        } else if (id == R.id.ib_collage_3x1) {
            EventTracker.logEvent(this.fragment.activity, "collage_click_31");
            // The 3x1 grid follows the same steps with the tag "3x1" and selects only its own
            // button.
            this.fragment.activity.applyCollageMode("3x1");
            imageButton.setVisibility(View.VISIBLE);
            this.fragment.ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
            this.fragment.ratio1x1Button.setImageResource(R.drawable.collage_none);
            this.fragment.ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
            this.fragment.collage1x2Button.setImageResource(R.drawable.collage_1x2);
            this.fragment.collage2x1Button.setImageResource(R.drawable.collage_2x1);
            this.fragment.collage2x2Button.setImageResource(R.drawable.collage_2x2);
            this.fragment.collage1x3Button.setImageResource(R.drawable.collage_1x3);
            this.fragment.collage3x1Button.setImageResource(R.drawable.collage_3x1_slt);
            this.fragment.collage3x3Button.setImageResource(R.drawable.collage_3x3);
        } else if (id == R.id.ib_collage_3x3) {
            EventTracker.logEvent(this.fragment.activity, "collage_click_33");
            // The 3x3 grid follows the same steps with the tag "3x3" and selects only its own
            // button.
            this.fragment.activity.applyCollageMode("3x3");
            imageButton.setVisibility(View.VISIBLE);
            this.fragment.ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
            this.fragment.ratio1x1Button.setImageResource(R.drawable.collage_none);
            this.fragment.ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
            this.fragment.collage1x2Button.setImageResource(R.drawable.collage_1x2);
            this.fragment.collage2x1Button.setImageResource(R.drawable.collage_2x1);
            this.fragment.collage2x2Button.setImageResource(R.drawable.collage_2x2);
            this.fragment.collage1x3Button.setImageResource(R.drawable.collage_1x3);
            this.fragment.collage3x1Button.setImageResource(R.drawable.collage_3x1);
            this.fragment.collage3x3Button.setImageResource(R.drawable.collage_3x3_slt);
        } else {
            // Fallback for any other id: it only repaints the buttons with 16x9 shown as selected
            // and 1x1 as collage_none. It logs nothing, changes no mode and leaves the
            // auto-collage button alone.
            this.fragment.ratio16x9Button.setImageResource(R.drawable.ratio_16x9_slt);
            this.fragment.ratio1x1Button.setImageResource(R.drawable.collage_none);
            this.fragment.ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
            this.fragment.collage1x2Button.setImageResource(R.drawable.collage_1x2);
            this.fragment.collage2x1Button.setImageResource(R.drawable.collage_2x1);
            this.fragment.collage2x2Button.setImageResource(R.drawable.collage_2x2);
            this.fragment.collage1x3Button.setImageResource(R.drawable.collage_1x3);
            this.fragment.collage3x1Button.setImageResource(R.drawable.collage_3x1);
            this.fragment.collage3x3Button.setImageResource(R.drawable.collage_3x3);
        }
        // Runs after every branch, including the fallback, so each tap hides the collage
        // background.
        this.fragment.activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
    }
}
