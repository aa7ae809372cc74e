package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for datatransport's JobInfoSchedulerService: the job service that uploads stored
 * events (NO_OP is its static no-op runnable). No uploads are made here; a job ends at once.
 */
public class JobInfoSchedulerService extends JobService {
  public static final Runnable NO_OP = () -> { };

  @Override
  public boolean onStartJob(JobParameters params) {
    // Ends every job at once with no upload; datatransport's service starts an upload and returns
    // true.
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    return false;
  }
}
