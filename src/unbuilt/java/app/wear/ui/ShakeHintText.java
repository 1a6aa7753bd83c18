/*
 * Returns a constant instruction string from H0_2's a method, inside its own replace group, with
 * trace events only while tracing is active.
 */
package app.wear.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import b2.H0_2;

/**
 * Supplies the fixed shake instructions as the current-time text of the shake setup screen.
 */
public final class ShakeHintText implements H0_2 {
    ShakeHintText() {
    }

    @Override
    public String a(Composer c, int _changed) {
        // The replace group with its own key brackets this call and is closed just before
        // returning, so the composer's groups stay balanced.
        c.startReplaceGroup(1143616115);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1143616115, _changed, -1, "com.fenvolia.ixvonex.activity.ComposableSingletons$ActivitySetupShakeKt.lambda$-1033100639.<anonymous>.<no name provided>.<get-currentTime> (ActivitySetupShake.kt:57)");
        }
        String text = "Shake your wrist several times. Exit to finish.";
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        c.endReplaceGroup();
        return text;
    }
}
