package activity.result;

import android.content.Intent;

import rxcore.ResultObservable;

import com.fenvolia.reactive.ActivityBlankRx;

import jvminternal.Intrinsics;

import errors.IllegalStarterException;

public final class ActivityRequestStarter extends ConvertingStarter {
    final ActivityBlankRx rx;
    final ActivityRequest request;

    ActivityRequestStarter(ActivityBlankRx rx, ActivityRequest request) {
        super(rx);
        this.rx = rx;
        this.request = request;
    }

    @Override
    protected Object convertResult(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return request.getConverter().invoke(intent);
    }

    @Override
    protected Intent createIntent(RequestCode requestCode) {
        ActivityStarter starter = request.getStarter();
        if (!(starter instanceof IntentStarter)) {
            throw new IllegalStarterException();
        }
        return ((IntentStarter) starter).getIntent();
    }

    @Override
    protected Object getResultData() {
        return request.getExtra();
    }

    public final ResultObservable start() {
        return resultObservable(new RequestCode(request.getRequestCode()));
    }
}
