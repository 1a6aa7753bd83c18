/*
 * Holds three Compose content lambdas for the sensor list, built once in static fields and
 * returned by getters. Each body asks the composer whether to run and brackets its drawing with
 * trace events when tracing is on. Otherwise it skips to the group end. The item draws the "Device
 * Sensors" text, the header draws a preset HeaderDecoration and the screen draws a
 * ScreenDecoration with null arguments.
 */
package app.sensors;

import layout.SizeModifiers;

import textstyle.SettingsMessageHandler;

import composelambda.ComposableLambdas;

import base.KotlinUnit;

import modifier.Modifiers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.wear.compose.material.MaterialTheme;

import lazylist.LazyItemScope;

import widgets.Strings;
import widgets.ScreenDecoration;
import widgets.HeaderDecoration;
import widgets.HeaderDecorationStyle;

import checks.Intrinsics;

import functions.Lambda2;
import functions.Lambda3;

/*
 *  Inclui componentes do Compose
 */
public final class SensorListComposables {

    /**
     * Shared instance used to reach the getters; the lambdas themselves are static.
     */
    public static final SensorListComposables instance = new SensorListComposables();

    /**
     * Each lambda is wrapped once by ComposableLambdas.create with a fixed key and false, and the
     * same object is then reused.
     */
    private static Lambda2 headerLambda = ComposableLambdas.create(1571521293, false,
            (Lambda2) (composer, changed) -> buildHeaderContent((Composer) composer, (Integer) changed));
    private static Lambda2 screenLambda = ComposableLambdas.create(2116721040, false,
            (Lambda2) (composer, changed) -> buildScreenContent((Composer) composer, (Integer) changed));
    private static Lambda3 itemLambda = ComposableLambdas.create(1281406799, false,
            (Lambda3) (itemScope, composer, changed) -> buildItemContent((LazyItemScope) itemScope, (Composer) composer,
            (Integer) changed));

    /**
     * Content for a lazy-list item; itemScope must be non-null even though the body does not
     * otherwise use it.
     */
    private static final KotlinUnit buildItemContent(LazyItemScope itemScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(itemScope, "$this$item");

        // With changed 16, (16 & 17) equals 16, so the first argument is false and the composer
        // may skip; 0 or 17 give true.
        if (composer.shouldExecute(((changed & 17) != 16), (changed & 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1281406799, changed, -1, "com.fenvolia.ixvonex.sensors.activitylist.ComposableSingletons$SensorListScreenKt.lambda$1281406799.<anonymous> (SensorListScreen.kt:67)");
            }
            // The TextStyle is looked up through MaterialTheme with this composer and passed to
            // render as the text style.
            TextStyle body1 = MaterialTheme.a.c(composer, MaterialTheme.b).e();
            Strings.render("Device Sensors", SizeModifiers.fillMaxDefault(Modifiers.BASE, 0.0f, 1, null), 0L, 0L, null, null, null, 0L, null, SettingsMessageHandler.box(SettingsMessageHandler.Companion.preset()), 0L, 0, false, 0, 0, null, body1, composer, 54, 0, 65020);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the content composed earlier for this group.
            composer.skipToGroupEnd();
        }

        return KotlinUnit.INSTANCE;
    }

    private static final KotlinUnit buildHeaderContent(Composer composer, int changed) {
        // Only the lowest two bits matter here: changed 2 gives false and allows a skip, while 0,
        // 1 or 3 give true.
        if (composer.shouldExecute(((changed & 3) != 2), (changed & 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1571521293, changed, -1, "com.fenvolia.ixvonex.sensors.activitylist.ComposableSingletons$SensorListScreenKt.lambda$1571521293.<anonymous> (SensorListScreen.kt:47)");
            }
            HeaderDecoration.draw(HeaderDecorationStyle.Companion.preset(), null, composer, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return KotlinUnit.INSTANCE;
    }

    private static final KotlinUnit buildScreenContent(Composer composer, int changed) {
        if (composer.shouldExecute(((changed & 3) != 2), (changed & 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2116721040, changed, -1, "com.fenvolia.ixvonex.sensors.activitylist.ComposableSingletons$SensorListScreenKt.lambda$2116721040.<anonymous> (SensorListScreen.kt:46)");
            }
            ScreenDecoration.draw(null, null, null, null, null, null, null, null, null, null, composer, 0, 1023);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return KotlinUnit.INSTANCE;
    }

    /**
     * Each getter returns the same static lambda on every call.
     */
    public final Lambda3 getItemLambda() {
        return itemLambda;
    }

    public final Lambda2 getHeaderLambda() {
        return headerLambda;
    }

    public final Lambda2 getScreenLambda() {
        return screenLambda;
    }
}
