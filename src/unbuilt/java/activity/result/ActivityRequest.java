package activity.result;

import android.content.Intent;

import functions.CommandSender;

import jvminternal.DefaultConstructorMarker;
import jvminternal.Intrinsics;

public final class ActivityRequest {
    private final CommandSender converter;
    private final Object extra;
    private final int requestCode;
    private final ActivityStarter starter;

    public ActivityRequest(int requestCode, Intent intent, CommandSender commandSender, Object obj) {
        this(requestCode, new IntentStarter(intent), commandSender, obj);
    }

    public final ActivityStarter getStarter() {
        return this.starter;
    }

    public final CommandSender getConverter() {
        return this.converter;
    }

    public final Object getExtra() {
        return this.extra;
    }

    public ActivityRequest(int requestCode, ActivityStarter activityStarter, CommandSender commandSender, Object obj) {
        Intrinsics.checkNotNullParameter(activityStarter, "activityStarter");
        Intrinsics.checkNotNullParameter(commandSender, "convertResults");
        this.requestCode = requestCode;
        this.starter = activityStarter;
        this.converter = commandSender;
        this.extra = obj;
    }

    public ActivityRequest(int requestCode, ActivityStarter activityStarter, CommandSender commandSender, Object obj, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(requestCode, activityStarter, commandSender, (mask & 8) != 0 ? null : obj);
    }

    public final int getRequestCode() {
        return this.requestCode;
    }
}
