/*
 * Schedules a periodic JobScheduler job under a fixed id. start can be called repeatedly, because
 * a job already pending under that id is left as it is. Each run ends immediately without doing
 * any work.
 */
package com.camera.function.main.daemon;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * Periodic job that wakes the app's process now and then so it stays warm; the job itself has no
 * work to do and ends at once.
 */
public class AliveJobService extends JobService {
    private static final int JOB_ID = 0x1001;
    /**
     * Fifteen minutes, or 900000 ms, is the shortest period JobScheduler allows for periodic jobs.
     */
    private static final long PERIOD_MS = 15 * 60 * 1000L;

    /**
     * Schedules the job unless it is scheduled already.
     */
    public static void start(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null || scheduler.getPendingJob(JOB_ID) != null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setPeriodic(PERIOD_MS)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the system the job's work is already finished, so no jobFinished
        // call follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks for no retry when the system stops the job.
        return false;
    }
}
