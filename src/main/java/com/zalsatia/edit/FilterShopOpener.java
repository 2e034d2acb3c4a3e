/*
 * Click handler that first scrolls the filter selector back to filter 0, then opens
 * PencilFilterShop with the int extra "data" set to 2 and replaces the default transition with the
 * activity_in and activity_stay_alpha_out animations.
 */
package com.zalsatia.edit;

import android.content.Intent;
import android.view.View;

import com.camera.sketch.camera.pencil.R;
import com.zalsatia.filtershop.PencilFilterShop;

class FilterShopOpener implements View.OnClickListener {
    final FilterSelectorFragment controller;

    FilterShopOpener(FilterSelectorFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.scrollToFilter(0);

        Intent intent = new Intent(controller.getActivity(), PencilFilterShop.class);
        intent.putExtra("data", 2);
        controller.startActivity(intent);
        controller.getActivity().overridePendingTransition(
                R.anim.activity_in, R.anim.activity_stay_alpha_out);
    }
}
