package activity.result;

import io.reactivex.rxjava3.core.Single;

import com.fenvolia.reactive.ActivityBlankRx;
import com.fenvolia.reactive.ActivityRxRunner;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityResultHelper {
    public static Single createResult(ActivityRequest args) {
        Intrinsics.checkNotNullParameter(args, "args");
        return ActivityRxRunner.singleWithRx(rx-> startForResult(args, (ActivityBlankRx) rx));
    }

    private static Single startForResult(ActivityRequest activityRequest, ActivityBlankRx activity) {
        Intrinsics.checkNotNullParameter(activity, "$this$getWithActivity");
        Single doIt = new ActivityRequestStarter(activity, activityRequest).start();
        Intrinsics.checkNotNullExpressionValue(doIt, "doIt(...)");
        return doIt;
    }

}
