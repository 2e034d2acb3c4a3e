package com.zalsatia.edit;

/**
 * A Runnable so the refresh can be posted or delayed; it calls onSketchEffectSelected(true, 7).
 */
class RefreshTask7 implements Runnable {
    final FilterSelectorFragment controller;

    RefreshTask7(FilterSelectorFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activityCallback.onSketchEffectSelected(true, 7);
    }
}
