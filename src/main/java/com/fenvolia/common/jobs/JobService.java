/*
 * Job-scheduler service for the job queue's framework scheduling, which always hands it the
 * application's default JobManager.
 */
package com.fenvolia.common.jobs;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.fenvolia.common.BaseApplication;

public class JobService extends FrameworkJobSchedulerService {

   @Override
   protected JobManager getJobManager() {
     return BaseApplication.getDefaultJobManager();
   }

}
