package com.zalsatia.edit;

class DelayedStateRunnable8 implements Runnable {

    final FilterSelectorFragment owner;

    DelayedStateRunnable8(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // A deferred call to onSketchEffectSelected with flag false and preset 8.
        owner.activityCallback.onSketchEffectSelected(false,8);
    }
}
