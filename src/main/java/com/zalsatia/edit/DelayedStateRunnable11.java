package com.zalsatia.edit;

class DelayedStateRunnable11 implements Runnable {

    final FilterSelectorFragment owner;

    DelayedStateRunnable11(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // A deferred call to onSketchEffectSelected with flag false and preset 11.
        owner.activityCallback.onSketchEffectSelected(false, 11);
    }
}
