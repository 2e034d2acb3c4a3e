package com.zalsatia.edit;

class DelayedStateRunnable6 implements Runnable {

    final FilterSelectorFragment owner;

    DelayedStateRunnable6(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // A deferred call to onSketchEffectSelected with flag true and preset 6.
        owner.activityCallback.onSketchEffectSelected(true,6);
    }
}
