package activity.result;

import jvminternal.DefaultConstructorMarker;

public abstract class ActivityStarter {
    private ActivityStarter() {
    }

    public ActivityStarter(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
