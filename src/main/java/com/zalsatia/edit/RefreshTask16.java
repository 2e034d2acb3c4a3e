package com.zalsatia.edit;

/**
 * A Runnable so the refresh can be posted or delayed; it calls onSketchEffectSelected(false, 16).
 */
class RefreshTask16 implements Runnable {
    final FilterSelectorFragment controller;

    RefreshTask16(FilterSelectorFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activityCallback.onSketchEffectSelected(false, 16);
    }
}
