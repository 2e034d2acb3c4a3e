package com.zalsatia.edit;

/**
 * A Runnable so the refresh can be posted or delayed; it calls onSketchEffectSelected(true, 4).
 */
class RefreshTask4 implements Runnable {
    final FilterSelectorFragment controller;

    RefreshTask4(FilterSelectorFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activityCallback.onSketchEffectSelected(true, 4);
    }
}
