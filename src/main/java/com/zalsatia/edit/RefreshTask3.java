package com.zalsatia.edit;

/**
 * A Runnable so the refresh can be posted or delayed; it calls onSketchEffectSelected(true, 3).
 */
class RefreshTask3 implements Runnable {
    final FilterSelectorFragment controller;

    RefreshTask3(FilterSelectorFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activityCallback.onSketchEffectSelected(true, 3);
    }
}
