package com.zalsatia.edit;

class DelayedStateRunnable14 implements Runnable {

    final FilterSelectorFragment owner;

    DelayedStateRunnable14(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // A deferred call to onSketchEffectSelected with flag false and preset 14.
        owner.activityCallback.onSketchEffectSelected(false, 14);
    }
}
