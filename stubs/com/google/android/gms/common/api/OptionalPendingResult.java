// Stand-in for play-services-base's OptionalPendingResult (the Play services host can't run here): a
// result that is already there, as the sign-in stand-in (auth.api.signin.GoogleSignInApi) answers at once.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class OptionalPendingResult<R extends Result> extends PendingResult<R> {
    private final R result;

    public OptionalPendingResult(R result) {
        this.result = result;
    }

    public boolean isDone() {
        return true;
    }

    public R get() {
        return result;
    }

    @Override
    public R await() {
        return result;
    }

    @Override
    public R await(long time, TimeUnit units) {
        return result;
    }

    @Override
    public void cancel() {
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit units) {
        callback.onResult(result);
    }
}
