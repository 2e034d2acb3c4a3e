/*
 * Reacts to broadcasts by acting on the FilterSelectorFragment it was built with. The action
 * string picks one branch. Each of "num1" to "num7" reveals one effect card view, and "filtershop"
 * resets pageType to 0 and reapplies the saved filter. An action made of EditImageActivity's class
 * name plus a fixed suffix shows a long custom toast about a failed purchase. Any other action is
 * ignored.
 */
package com.zalsatia.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;

class EditActionReceiver extends BroadcastReceiver {

    final FilterSelectorFragment owner;

    EditActionReceiver(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(
            Context context,
            Intent intent) {

        // Returns early so a null intent never reaches the action checks.
        if (intent == null) return;

        String action = intent.getAction();
        intent.getStringExtra("path");

        if (action.equals("num1")) {
            owner.colorCartoonCard
                    .setVisibility(View.VISIBLE);
        }
        else if (action.equals("num2")) {
            owner.grayCartoonCard
                    .setVisibility(View.VISIBLE);
        }
        else if (action.equals("num3")) {
            owner.pencilSketchCard
                    .setVisibility(View.VISIBLE);
        }
        else if (action.equals("num4")) {
            owner.pixelArtCard
                    .setVisibility(View.VISIBLE);
        }
        else if (action.equals("num5")) {
            owner.oilPaintCard
                    .setVisibility(View.VISIBLE);
        }
        else if (action.equals("num6")) {
            owner.waterColorCard
                    .setVisibility(View.VISIBLE);
        }
        else if (action.equals("num7")) {
            owner.kjSketchCard
                    .setVisibility(View.VISIBLE);
        }
        else if (action
                .equals("filtershop")) {

            // pageType is set before applySavedFilter runs, so that call sees page 0.
            owner.pageType = 0;

            owner.applySavedFilter();
        }
        else if (action.equals(
                EditImageActivity.class.getName()
                        + "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT")) {

            // The toast gets an inflated custom layout instead of the default text view, and its
            // message comes from a string resource.
            Toast toast =
                    new Toast(owner.getActivity());

            View layout =
                    View.inflate(
                            owner.getActivity(),
                            R.layout.fail_purchase_toast_view,
                            null);

            TextView text =
                    (TextView) layout.findViewById(R.id.back_toast_txt);

            text.setText(
                    R.string.fail_purchase_txt);

            toast.setView(layout);

            toast.setDuration(
                    Toast.LENGTH_LONG);

            // The toast is anchored to the bottom edge and lifted by one sixth of the screen
            // height; on a 1920-pixel-tall screen the offset is 320 pixels.
            toast.setGravity(
                    Gravity.BOTTOM,
                    0,
                    ScreenUtils.getScreenHeight() / 6);

            toast.show();
        }
    }
}
