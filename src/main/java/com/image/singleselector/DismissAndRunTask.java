/*
 * Runs after the delete dialog's confirm click. It dismisses the dialog first, then starts a
 * DeleteMediaTask, and each step catches its own exceptions.
 */
package com.image.singleselector;

class DismissAndRunTask implements Runnable {
    final DismissClickListener owner;

    DismissAndRunTask(DismissClickListener dismissClickListener) {
        owner = dismissClickListener;
    }

    @Override
    public void run() {


        try {
            owner.host.dialog.dismiss();
        } catch (Exception e){

        }
        try {
            new DeleteMediaTask(this).execute();
        } catch (Exception e){

        }

    }
}
