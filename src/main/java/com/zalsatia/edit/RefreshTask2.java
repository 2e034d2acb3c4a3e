package com.zalsatia.edit;

/**
 * A Runnable so the refresh can be posted or delayed; it calls onSketchEffectSelected(true, 2).
 */
class RefreshTask2 implements Runnable {
    final FilterSelectorFragment controller;

    RefreshTask2(FilterSelectorFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activityCallback.onSketchEffectSelected(true, 2);
    }
}
