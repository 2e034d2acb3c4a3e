/*
 * When run, hides the pencil_animation_shadow_rl view, looked up through the owning
 * ShopItemListener's shop field.
 */
package com.zalsatia.filtershop;

import android.view.View;

import com.camera.sketch.camera.pencil.R;

class ShadowHideRunnable implements Runnable {
    final ShopItemListener owner;
    ShadowHideRunnable(ShopItemListener owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.shop.findViewById(R.id.pencil_animation_shadow_rl).setVisibility(View.GONE);
    }
}
