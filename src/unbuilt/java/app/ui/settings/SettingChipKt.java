/*
 * Draws a settings chip. SettingChip reads the changed and defaults masks to decide whether its
 * body runs, resolves defaulted parameters, and gives ChipContainer a lambda that calls
 * chipContent. chipContent builds the label, optional subtitle and optional icon lambdas plus a
 * remembered click wrapper for Chip. After the group closes, SettingChip registers
 * restartSettingChip so that a recomposition re-enters it with the same arguments.
 */
package app.ui.settings;

import layout.ChipIconScope;
import layout.ChipScope;
import layout.SizeKt;

import lambdas.ComposableLambda;
import lambdas.ComposableLambdaKt;

import core.KotlinUnit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import material.ChipKt;
import material.IconKt;
import material.Strings;

import components.ChipContainerKt;

import functions.Action0;
import functions.Action2;
import functions.Action3;

import checks.Intrinsics;

import textstyle.FontWeights;
import textstyle.TypeScale;

import ui.painter.Painter;

import resources.ResourcesKt;

import ui.Modifier;

public abstract class SettingChipKt {

    public static final void SettingChip(Modifier modifier, Modifier iconModifier, String text, String subtitle, Integer iconRes, Action0 onClick, Composer composer, int changed, int defaults) {
        // dirty starts as the caller's flags and gets one slot per parameter, each shifted by 3:
        // modifier at mask 6, iconModifier 0x30, text 0x180, subtitle 0xC00, iconRes 0x6000,
        // onClick 0x30000. A slot becomes 6 when defaulted, otherwise 4 if the composer reports a
        // change and 2 if not. A slot the caller already filled is left as it is.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(text, "text");
        Composer restartComposer = composer.startRestartGroup(1950560939);
        // Collect which parameters changed or fall back to their defaults.
        int defaultModifier = defaults & 1;
        Modifier chipModifier;
        if (defaultModifier != 0) {
            // Marking a defaulted slot 6 makes it count as unchanged in the skip test below.
            dirty = changed | 6;
            chipModifier = modifier;
        } else if ((changed & 6) == 0) {
            chipModifier = modifier;
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            chipModifier = modifier;
        }
        int defaultIconModifier = defaults & 2;
        Modifier currentIconModifier;
        if (defaultIconModifier != 0) {
            dirty |= 0x30;
            currentIconModifier = iconModifier;
        } else if ((changed & 0x30) == 0) {
            currentIconModifier = iconModifier;
            dirty |= restartComposer.changed(iconModifier) ? 32 : 16;
        } else {
            currentIconModifier = iconModifier;
        }
        // text cannot be defaulted, so it only gets the change check.
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(text) ? 256 : 128;
        }
        int defaultSubtitle = defaults & 8;
        String currentSubtitle;
        if (defaultSubtitle != 0) {
            dirty |= 0xC00;
            currentSubtitle = subtitle;
        } else if ((changed & 0xC00) == 0) {
            currentSubtitle = subtitle;
            dirty |= restartComposer.changed(subtitle) ? 2048 : 1024;
        } else {
            currentSubtitle = subtitle;
        }
        int defaultIcon = defaults & 0x10;
        Integer currentIcon;
        if (defaultIcon != 0) {
            dirty |= 0x6000;
            currentIcon = iconRes;
        } else if ((changed & 0x6000) == 0) {
            currentIcon = iconRes;
            dirty |= restartComposer.changed(iconRes) ? 16384 : 8192;
        } else {
            currentIcon = iconRes;
        }
        int defaultOnClick = defaults & 0x20;
        Action0 currentOnClick;
        if (defaultOnClick != 0) {
            dirty |= 0x30000;
            currentOnClick = onClick;
        } else if ((changed & 0x30000) == 0) {
            currentOnClick = onClick;
            // changedInstance compares the callback by identity, so a new lambda instance counts
            // as a change.
            dirty |= restartComposer.changedInstance(onClick) ? 131072 : 65536;
        } else {
            currentOnClick = onClick;
        }
        String resolvedSubtitle;
        Integer resolvedIcon;
        // The mask keeps bit 0 and the low bit of every slot, and 0x12492 is all the low bits. A
        // slot of 6 or 2 sets its low bit, a slot of 4 does not. Example: if only text changed,
        // its slot is 0x100, bit 7 is clear, the masked value differs from 0x12492 and the body is
        // requested. With every slot at 2 or 6 and bit 0 clear, the first argument is false.
        if (restartComposer.shouldExecute((dirty & 0x12493) != 0x12492, dirty & 1)) {
            // Defaulted parameters are resolved only here: modifier and iconModifier to
            // Modifier.Companion, and subtitle, iconRes and onClick to null.
            Modifier resolvedModifier = defaultModifier != 0 ? Modifier.Companion : chipModifier;
            if (defaultIconModifier != 0) {
                currentIconModifier = Modifier.Companion;
            }
            resolvedSubtitle = null;
            resolvedIcon = null;
            if (defaultSubtitle == 0) {
                resolvedSubtitle = currentSubtitle;
            }
            if (defaultIcon == 0) {
                resolvedIcon = currentIcon;
            }
            if (defaultOnClick != 0) {
                currentOnClick = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1950560939, dirty, -1, "com.example.ixvonex.compose.components.settings.SettingChip (SettingChip.kt:38)");
            }
            // Final copies are captured by the content lambda, which runs later inside
            // ChipContainer.
            final Modifier contentModifier = resolvedModifier;
            final String contentSubtitle = resolvedSubtitle;
            final Integer contentIcon = resolvedIcon;
            final Action0 contentOnClick = currentOnClick;
            final Modifier contentIconModifier = currentIconModifier;
            // ChipContainer gets a lambda keyed -1812873001 that calls chipContent with its own
            // composer and changed flags.
            ChipContainerKt.ChipContainer(ComposableLambdaKt.composableLambda(-1812873001, true,
                    (Action2) (slotComposer, slotChanged) -> chipContent(contentSubtitle, contentIcon, contentOnClick, contentModifier, text, contentIconModifier, (Composer) slotComposer, (Integer) slotChanged),
                    restartComposer, 54), restartComposer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Storing the resolved modifier means the restart lambda passes Modifier.Companion
            // instead of the raw argument. The defaults bit is still set, so it resolves the same
            // way again.
            chipModifier = contentModifier;
        } else {
            // When skipping, the previous output is kept and the raw subtitle and icon values go
            // to the restart lambda.
            restartComposer.skipToGroupEnd();
            resolvedSubtitle = currentSubtitle;
            resolvedIcon = currentIcon;
        }
        final ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        // No restart lambda is registered when endRestartGroup returns null.
        if (endRestartGroup != null) {
            final Modifier restartModifier = chipModifier;
            final Modifier restartIconModifier = currentIconModifier;
            final String restartSubtitle = resolvedSubtitle;
            final Integer restartIcon = resolvedIcon;
            final Action0 restartOnClick = currentOnClick;
            // The lambda captures the caller's original changed and defaults masks, not dirty, so
            // the defaulting and change checks are redone on restart.
            endRestartGroup.updateScope((slotComposer, slotChanged) -> restartSettingChip(restartModifier, restartIconModifier, text, restartSubtitle, restartIcon, restartOnClick, changed, defaults, (Composer) slotComposer, (Integer) slotChanged));
        }
    }

    private static final KotlinUnit chipContent(String subtitle, Integer iconRes, Action0 onClick, Modifier chipModifier, String text, Modifier iconModifier, Composer composer, int changed) {
        // With only a composer parameter, just bits 0 and 1 matter: the body is requested unless
        // they read exactly 2.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1812873001, changed, -1, "com.example.ixvonex.compose.components.settings.SettingChip.<anonymous> (SettingChip.kt:40)");
            }
            ComposableLambda opensIcon = null;
            ComposableLambda secondaryLabel;
            // A null subtitle produces no secondary label lambda, so Chip receives null for it.
            if (subtitle != null) {
                composer.T(1914629739);
                secondaryLabel = ComposableLambdaKt.composableLambda(-1526066170, true,
                        (Action3) (scope, slotComposer, slotChanged) -> subtitleContent(subtitle, (ChipScope) scope, (Composer) slotComposer, (Integer) slotChanged),
                        composer, 54);
                composer.J();
            } else {
                composer.T(1914881830);
                composer.J();
                secondaryLabel = null;
            }
            // A resource id of 0 is treated like null: no icon lambda is built and Chip receives
            // null.
            if (iconRes != null && iconRes.intValue() != 0) {
                composer.T(1914955921);
                opensIcon = ComposableLambdaKt.composableLambda(790706303, true,
                        (Action3) (scope, slotComposer, slotChanged) -> iconContent(iconRes, text, iconModifier, (ChipIconScope) scope, (Composer) slotComposer, (Integer) slotChanged),
                        composer, 54);
                composer.J();
            } else {
                composer.T(1915232998);
                composer.J();
            }
            ComposableLambda label = ComposableLambdaKt.composableLambda(2012112054, true,
                    (Action3) (scope, slotComposer, slotChanged) -> labelContent(text, (ChipScope) scope, (Composer) slotComposer, (Integer) slotChanged),
                    composer, 54);
            // The click wrapper is rebuilt only when onClick changed or nothing is remembered yet;
            // otherwise Chip gets the same wrapper instance across recompositions.
            boolean changedCallback = composer.changed(onClick);
            Object rememberedValue = composer.rememberedValue();
            if (changedCallback || rememberedValue == Composer.Companion.getEmpty()) {
                // Routing through invokeOnClick lets a null onClick, which is what a defaulted
                // callback becomes, do nothing on click.
                rememberedValue = (Action0) () -> invokeOnClick(onClick);
                composer.updateRememberedValue(rememberedValue);
            }
            // Only the label, click, modifier, secondary label and icon are supplied; the
            // remaining arguments stay null or false.
            ChipKt.Chip(label, (Action0) rememberedValue, chipModifier, secondaryLabel, opensIcon, null, false, null, null, null, null, composer, 6, 0, 2016);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return KotlinUnit.INSTANCE;
    }

    private static final KotlinUnit subtitleContent(String subtitle, ChipScope chipScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(chipScope, "$this$Chip");
        // The body is requested unless bit 4 is set and bit 0 is clear.
        if (composer.shouldExecute((changed & 0x11) != 0x10, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1526066170, changed, -1, "com.example.ixvonex.compose.components.settings.SettingChip.<anonymous>.<anonymous> (SettingChip.kt:54)");
            }
            // The subtitle fills the available size and uses the style at TypeScale's style index.
            Strings.text(subtitle, SizeKt.fillMaxSize(Modifier.Companion, 0.0f, 1, null), 0L, 0L, null, null, null, 0L, null, TypeScale.styleFor(TypeScale.Companion.getStyleIndex$TextKt()), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130556);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return KotlinUnit.INSTANCE;
    }

    private static final KotlinUnit iconContent(Integer iconRes, String text, Modifier iconModifier, ChipIconScope chipIconScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(chipIconScope, "$this$Chip");
        if (composer.shouldExecute((changed & 0x11) != 0x10, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(790706303, changed, -1, "com.example.ixvonex.compose.components.settings.SettingChip.<anonymous>.<anonymous> (SettingChip.kt:63)");
            }
            // The content description is built from the title: text "Display" gives "opens Display
            // setting".
            IconKt.Icon(ResourcesKt.painterResource(iconRes, composer, 0), "opens " + text + " setting", iconModifier, 0L, composer, Painter.STABILITY, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return KotlinUnit.INSTANCE;
    }

    private static final KotlinUnit labelContent(String text, ChipScope chipScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(chipScope, "$this$Chip");
        if (composer.shouldExecute((changed & 0x11) != 0x10, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2012112054, changed, -1, "com.example.ixvonex.compose.components.settings.SettingChip.<anonymous>.<anonymous> (SettingChip.kt:44)");
            }
            final Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 0.0f, 1, null);
            final int weightIndex = FontWeights.Companion.getWeightIndex$TextKt();
            // Unlike subtitleContent, this also passes the font weight index.
            Strings.text(text, fillMaxSize, 0L, 0L, null, null, null, 0L, null, TypeScale.styleFor(TypeScale.Companion.getStyleIndex$TextKt()), 0L, weightIndex, false, 1, 0, null, null, composer, 48, 3120, 120316);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return KotlinUnit.INSTANCE;
    }

    private static final KotlinUnit invokeOnClick(Action0 onClick) {
        // onClick is null when the caller defaulted it, so the call is guarded.
        if (onClick != null) {
            onClick.invoke();
        }
        return KotlinUnit.INSTANCE;
    }

    private static final KotlinUnit restartSettingChip(Modifier modifier, Modifier iconModifier, String text, String subtitle, Integer iconRes, Action0 onClick, int changed, int defaults, Composer composer, int slotChanged) {
        // Re-enters SettingChip with bit 0 ORed into the saved changed mask before
        // updateChangedFlags, so the body is requested again.
        SettingChip(modifier, iconModifier, text, subtitle, iconRes, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return KotlinUnit.INSTANCE;
    }
}
