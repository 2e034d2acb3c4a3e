/*
 * Moves the activity's indicator view to the stored selectedIndicatorIndex for 0, 2 and 3; index 1
 * and any other value leave the indicator where it is.
 */
package com.camera.function.main.ui;

class TabSwitchRunnable implements Runnable {
    final MainActionReceiver owner;

    TabSwitchRunnable(MainActionReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        switch(this.owner.activity.selectedIndicatorIndex) {
            case 0:
                this.owner.activity.indicatorView.setCurrentIndex(0);
                break;
            case 1:
            default:
                break;
            case 2:
                this.owner.activity.indicatorView.setCurrentIndex(2);
                break;
            case 3:
                this.owner.activity.indicatorView.setCurrentIndex(3);
        }

    }
}
