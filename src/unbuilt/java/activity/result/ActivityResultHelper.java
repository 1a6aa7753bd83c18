package activity.result;

import rxcore.ResultObservable;

import com.fenvolia.reactive.ActivityBlankRx;
import com.fenvolia.reactive.ActivityRxRunner;

import jvminternal.Intrinsics;

public abstract class ActivityResultHelper {
    public static ResultObservable createResult(ActivityRequest args) {
        Intrinsics.checkNotNullParameter(args, "args");
        return ActivityRxRunner.singleWithRx(rx-> startForResult(args, (ActivityBlankRx) rx));
    }

    private static ResultObservable startForResult(ActivityRequest activityRequest, ActivityBlankRx activity) {
        Intrinsics.checkNotNullParameter(activity, "$this$getWithActivity");
        ResultObservable doIt = new ActivityRequestStarter(activity, activityRequest).start();
        Intrinsics.checkNotNullExpressionValue(doIt, "doIt(...)");
        return doIt;
    }

}
