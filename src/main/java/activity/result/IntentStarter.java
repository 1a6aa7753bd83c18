package activity.result;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class IntentStarter extends ActivityStarter {
    private final Intent intent;

    public IntentStarter(Intent intent) {
        super(null);
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
    }

    public final Intent getIntent() {
        return this.intent;
    }
}
