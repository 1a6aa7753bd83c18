/*
 * Schedules a persisted job-queue job that cancels the notification with a given tag after a
 * delay. singleInstanceBy(tag) keeps only one pending job per tag.
 */
package com.fenvolia.common8;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.fenvolia.common.BaseApplication;

import com.birbit.android.jobqueue.Job;

public class CancelNotificationJob extends Job {
    private String tag;

    public CancelNotificationJob(long time, String tag) {
        // The delay is in milliseconds. Persistence lets the job outlive a process restart, which
        // is why onRun reads the application instance rather than a stored context.
        super(new Params(1000001).singleInstanceBy(tag).persist().delayInMs(time));
        this.tag = tag;
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int errorCode, Throwable throwable) {

    }

    @Override
    public void onRun() {
        NotificationInfo.cancelNotification(BaseApplication.getInstance(), tag);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // A failed cancel is dropped, never retried.
        return RetryConstraint.CANCEL;
    }
}
