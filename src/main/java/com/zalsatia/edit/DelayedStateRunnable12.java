package com.zalsatia.edit;

class DelayedStateRunnable12 implements Runnable {

    final FilterSelectorFragment owner;

    DelayedStateRunnable12(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // A deferred call to onSketchEffectSelected with flag false and preset 12.
        owner.activityCallback.onSketchEffectSelected(false, 12);
    }
}
