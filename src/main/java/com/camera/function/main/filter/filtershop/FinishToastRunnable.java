/*
 * Runnable that, when run, reports a finished download by display name and flag to the
 * FilterEffectShopActivity of the listener that created it.
 */
package com.camera.function.main.filter.filtershop;

class FinishToastRunnable implements Runnable {

    final FilterEffectShopActivity.DownloadProgressListener owner;
    final String displayName;
    final String flag;

    FinishToastRunnable(FilterEffectShopActivity.DownloadProgressListener owner, String displayName, String flag) {
        this.owner = owner;
        this.displayName = displayName;
        this.flag = flag;
    }

    @Override
    public void run() {
        owner.activity.onDownloadFinished(displayName, flag);

    }
}
