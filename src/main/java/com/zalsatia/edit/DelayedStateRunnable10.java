package com.zalsatia.edit;

class DelayedStateRunnable10 implements Runnable {

    final FilterSelectorFragment owner;

    DelayedStateRunnable10(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // A deferred call to applyEffectPreset with flag false and preset 10.
        owner.activityCallback.applyEffectPreset(false, 10);
    }
}
