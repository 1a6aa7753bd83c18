package activity.result;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ActivityStarter {
    private ActivityStarter() {
    }

    public ActivityStarter(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
