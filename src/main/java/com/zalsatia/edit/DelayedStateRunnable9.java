package com.zalsatia.edit;

class DelayedStateRunnable9 implements Runnable {

    final FilterSelectorFragment owner;

    DelayedStateRunnable9(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // A deferred call to onSketchEffectSelected with flag false and preset 9.
        owner.activityCallback.onSketchEffectSelected(false,9);
    }
}
