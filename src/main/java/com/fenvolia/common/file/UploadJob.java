package com.fenvolia.common.file;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fenvolia.common.Util;

/**
 * Runs an asynchronous FileUpload in the job queue and hands its result to the caller waiting
 * under "FILEUPLOADEDFROMJOB" (Util.waitForResult).
 */
public class UploadJob extends Job {
    public static final String RESULT_KEY = "FILEUPLOADEDFROMJOB";
    private final transient FileUpload fileUpload;

    public UploadJob(FileUpload fileUpload) {
        super(new Params(1));
        this.fileUpload = fileUpload;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        FileUpload.UploadArgs args = fileUpload.getArgs();
        args.setAsync(false);
        Util.postResult(RESULT_KEY, fileUpload.uploadFile(args));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Util.postResult(RESULT_KEY, null);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
