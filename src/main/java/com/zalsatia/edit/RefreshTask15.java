package com.zalsatia.edit;

/**
 * A Runnable so the refresh can be posted or delayed; it calls onSketchEffectSelected(false, 15).
 */
class RefreshTask15 implements Runnable {
    final FilterSelectorFragment controller;

    RefreshTask15(FilterSelectorFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activityCallback.onSketchEffectSelected(false, 15);
    }
}
