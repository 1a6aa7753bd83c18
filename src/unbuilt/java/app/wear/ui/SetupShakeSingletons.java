/*
 * Draws the shake setup screen's content by calling S0_2.i with a new ShakeHintText, which
 * supplies the instruction text. The lambda is built in the static initializer, so getShakeContent
 * returns that same object to every caller. The body skips itself when Compose reports it
 * unchanged.
 */
package app.wear.ui;

import R.j_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import b2.S0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda of the shake setup screen, created once and shared.
 */
public final class SetupShakeSingletons {

    public static final SetupShakeSingletons INSTANCE = new SetupShakeSingletons();

    private static Function2 shakeContent =
            j_2.c(-1033100639, false, (Function2) (c, changed) ->
                    shakeScreenContent((Composer) c, (Integer) changed));

    private static Unit shakeScreenContent(Composer c, int _changed) {
        return drawShakeScreen(c, _changed);
    }

    private static Unit drawShakeScreen(Composer c, int _changed) {
        // Skips the body only when bit 1 of _changed is set and bit 0 is clear.
        if (c.shouldExecute((_changed & 3) != 2, _changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1033100639, _changed, -1, "com.fenvolia.ixvonex.activity.ComposableSingletons$ActivitySetupShakeKt.lambda$-1033100639.<anonymous> (ActivitySetupShake.kt:55)");
            }
            // A fresh ShakeHintText is created on every run of the body.
            S0_2.i(null, new ShakeHintText(), null, null, null, null, null, null, null, null, c, 0, 1021);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getShakeContent() {
        return shakeContent;
    }
}
