package activity.result;

import android.content.Intent;

import io.reactivex.rxjava3.core.Single;

import com.fenvolia.reactive.ActivityBlankRx;

import kotlin.jvm.internal.Intrinsics;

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

    public final Single start() {
        return resultObservable(new RequestCode(request.getRequestCode()));
    }
}
