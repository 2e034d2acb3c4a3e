/*
 * Posts DeferredUiRunnable on the activity's decor view after 1000 - delay ms; for example, a
 * delay of 300 gives a 700 ms wait.
 */
package com.camera.function.main.ui;

class DelayedRefreshRunnable implements Runnable {

  final ElapsedCheckRunnable outer;
  final long delay;

  DelayedRefreshRunnable(ElapsedCheckRunnable outer, long delay) {
    this.outer = outer;
    this.delay = delay;
  }

  @Override
  public void run() {
    outer.parent.parent.parent.owner.activity.getWindow().getDecorView().postDelayed(new DeferredUiRunnable(this), 1000 - delay);
  }
}
