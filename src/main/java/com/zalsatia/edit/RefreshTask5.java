package com.zalsatia.edit;

/**
 * A Runnable so the refresh can be posted or delayed; it calls refreshFilter(true, 5).
 */
class RefreshTask5 implements Runnable {
    final FilterSelectorFragment controller;

    RefreshTask5(FilterSelectorFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activityCallback.refreshFilter(true, 5);
    }
}
