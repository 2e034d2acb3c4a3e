/*
 * Runnable that calls the activity's hideTime when run; when it runs is up to whoever posts it.
 */
package com.lanbetec.editimagesingleselector;

class FolderListRunnable implements Runnable {
    final ImageSingleSelectorActivity activity;

    FolderListRunnable(ImageSingleSelectorActivity imageSingleSelectorActivity) {
        this.activity = imageSingleSelectorActivity;
    }

    @Override
    public void run() {
        this.activity.hideTime();
    }
}
