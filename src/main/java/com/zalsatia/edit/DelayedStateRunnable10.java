package com.zalsatia.edit;

class DelayedStateRunnable10 implements Runnable {

    final FilterSelectorFragment owner;

    DelayedStateRunnable10(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // A deferred call to onSketchEffectSelected with flag false and preset 10.
        owner.activityCallback.onSketchEffectSelected(false, 10);
    }
}
