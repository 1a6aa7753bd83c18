/*
 * Holds two shared composable lambdas built in the static initializer. spacerSlot takes a z_2
 * scope and emits a spacer through t0_2.a. iconSlot emits d1_2.b with e1_2.a.a(). Each getter
 * returns the same instance on every call, and each body skips itself when Compose reports its
 * inputs unchanged.
 */
package app.wear.ui;

import A.q0_2;
import A.t0_2;

import M0.i_2;

import R.j_2;

import Z1.z_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import b2.d1_2;
import b2.e1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Composable lambdas of the screen text compose UI, created once and shared.
 */
public final class TextComposeSingletons {

    public static final TextComposeSingletons INSTANCE = new TextComposeSingletons();

    private static Function3 spacerSlot =
            j_2.c(1406240357, false, (Function3) (scope, c, changed) ->
                    spacerSlotContent((z_2) scope, (Composer) c, (Integer) changed));
    private static Function2 iconSlot =
            j_2.c(-1974587481, false, (Function2) (c, changed) ->
                    iconSlotContent((Composer) c, (Integer) changed));

    private static Unit spacerSlotContent(z_2 scope, Composer c, int _changed) {
        return drawSpacerBody(scope, c, _changed);
    }

    private static Unit iconSlotContent(Composer c, int _changed) {
        return drawIcon(c, _changed);
    }

    private static Unit drawSpacerBody(z_2 scope, Composer c, int _changed) {
        // The scope must be non-null; a null receiver throws before any composition work.
        Intrinsics.checkNotNullParameter(scope, "$this$item");
        // 17 masks bits 0 and 4, so the spacer is skipped only when bit 4 is set and bit 0 is
        // clear, as with _changed 16.
        if (c.shouldExecute((_changed & 17) != 16, _changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1406240357, _changed, -1, "com.fenvolia.ixvonex.activity.ComposableSingletons$ActivityIxvoNexScreenTextComposeKt.lambda$1406240357.<anonymous> (ActivityIxvoNexScreenTextCompose.kt:126)");
            }
            // The spacer's size comes from q0_2.i with i_2.i(40), and 6 is passed as its changed
            // flags.
            t0_2.a(q0_2.i(Modifier.Companion, i_2.i(40)), c, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static Unit drawIcon(Composer c, int _changed) {
        // Uses the same rule as the shake screen: the body is skipped only when bit 1 is set and
        // bit 0 is clear.
        if (c.shouldExecute((_changed & 3) != 2, _changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1974587481, _changed, -1, "com.fenvolia.ixvonex.activity.ComposableSingletons$ActivityIxvoNexScreenTextComposeKt.lambda$-1974587481.<anonymous> (ActivityIxvoNexScreenTextCompose.kt:90)");
            }
            d1_2.b(e1_2.a.a(), null, c, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function3 getSpacerSlot() {
        return spacerSlot;
    }

    public final Function2 getIconSlot() {
        return iconSlot;
    }
}
