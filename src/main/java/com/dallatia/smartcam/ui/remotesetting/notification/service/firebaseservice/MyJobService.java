/*
 * Job service that only logs when a job starts and keeps no work running.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.service.firebaseservice;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.dallatia.common.log.Logger;

public class MyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters job) {
        Logger.info("MyJobService", "Performing long running task in scheduled job");
        // False marks the job as finished as soon as it starts.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // False asks the system not to reschedule a job that it stops.
        return false;
    }
}
