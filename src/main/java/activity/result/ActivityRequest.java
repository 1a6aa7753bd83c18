package activity.result;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityRequest {
    private final Function1 converter;
    private final Object extra;
    private final int requestCode;
    private final ActivityStarter starter;

    public ActivityRequest(int requestCode, Intent intent, Function1 commandSender, Object obj) {
        this(requestCode, new IntentStarter(intent), commandSender, obj);
    }

    public final ActivityStarter getStarter() {
        return this.starter;
    }

    public final Function1 getConverter() {
        return this.converter;
    }

    public final Object getExtra() {
        return this.extra;
    }

    public ActivityRequest(int requestCode, ActivityStarter activityStarter, Function1 commandSender, Object obj) {
        Intrinsics.checkNotNullParameter(activityStarter, "activityStarter");
        Intrinsics.checkNotNullParameter(commandSender, "convertResults");
        this.requestCode = requestCode;
        this.starter = activityStarter;
        this.converter = commandSender;
        this.extra = obj;
    }

    public ActivityRequest(int requestCode, ActivityStarter activityStarter, Function1 commandSender, Object obj, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(requestCode, activityStarter, commandSender, (mask & 8) != 0 ? null : obj);
    }

    public final int getRequestCode() {
        return this.requestCode;
    }
}
