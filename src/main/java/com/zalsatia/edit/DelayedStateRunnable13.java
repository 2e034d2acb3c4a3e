package com.zalsatia.edit;

class DelayedStateRunnable13 implements Runnable {

    final FilterSelectorFragment owner;

    DelayedStateRunnable13(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // A deferred call to onSketchEffectSelected with flag false and preset 13.
        owner.activityCallback.onSketchEffectSelected(false, 13);
    }
}
