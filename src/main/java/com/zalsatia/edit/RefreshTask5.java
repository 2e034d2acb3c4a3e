package com.zalsatia.edit;

/**
 * A Runnable so the refresh can be posted or delayed; it calls onSketchEffectSelected(true, 5).
 */
class RefreshTask5 implements Runnable {
    final FilterSelectorFragment controller;

    RefreshTask5(FilterSelectorFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activityCallback.onSketchEffectSelected(true, 5);
    }
}
