/*
 * Posted 100 ms after a last-item delete; it sets the scroll helper to the index just before the
 * deleted one, then attaches it to the recycler view.
 */
package com.image.singleselector;

class RefreshPagerRunnable implements Runnable {

    final DeleteMediaTask task;

    RefreshPagerRunnable(DeleteMediaTask owner) {
        task = owner;
    }

    @Override
    public void run() {
        task.holder.owner.host.viewer.activity.scrollHelper.setCurrentPosition(task.holder.owner.host.position - 1);
        task.holder.owner.host.viewer.activity.scrollHelper.attachToRecyclerView(task.holder.owner.host.viewer.activity.recyclerView);
    }
}
