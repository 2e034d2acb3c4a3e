/*
 * Runnable that hides the hint text and zeroes the colour-temperature count, reaching the activity
 * through the given ClockTask.
 */
package com.camera.function.main.ui;

import android.view.View;

class HideHintTask implements Runnable
{
    final CameraMainActivity.ClockTask activityState;

    HideHintTask(CameraMainActivity.ClockTask clockTask)
    {
        activityState = clockTask;
    }

    @Override
    public void run()
    {
        // Does nothing while no colour-temperature timer task exists.
        if(activityState.mainActivity.colorTempTimerTask != null)
        {
        	activityState.mainActivity.colorTempCount = 0;
        	activityState.mainActivity.hintText.setVisibility(View.INVISIBLE);
        }
    }
}
