package com.zalsatia.edit;

/**
 * A Runnable so the refresh can be posted or delayed; it calls onSketchEffectSelected(true, 1).
 */
class RefreshTask1 implements Runnable {
    final FilterSelectorFragment controller;

    RefreshTask1(FilterSelectorFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activityCallback.onSketchEffectSelected(true, 1);
    }
}
