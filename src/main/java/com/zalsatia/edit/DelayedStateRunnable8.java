package com.zalsatia.edit;

class DelayedStateRunnable8 implements Runnable {

    final FilterSelectorFragment owner;

    DelayedStateRunnable8(FilterSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // A deferred call to applyEffectPreset with flag false and preset 8.
        owner.activityCallback.applyEffectPreset(false,8);
    }
}
