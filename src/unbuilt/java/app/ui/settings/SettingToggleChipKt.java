/*
 * Renders a themed toggle chip for a boolean setting as Compose functions. The public function
 * records in a $dirty bitmask which of its seven parameters changed or were defaulted, skips its
 * body when none did, and otherwise resolves defaults and runs a content lambda inside AppTheme.
 * That lambda hands W0_2.b the main label, an optional secondary label, an optional start icon, a
 * control drawn from the checked state, and a callback that forwards toggles to onCheckedChange
 * when it is non-null. When endRestartGroup returns a scope, the function registers a lambda that
 * calls it again with the same arguments.
 */
package app.ui.settings;

import A.n0_2;

import A.q0_2;

import A0.E_2;

import A0.s_2;

import M0.i_2;

import R.j_2;

import T6.D_2;

import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import b2.F0_2;

import b2.W0_2;

import b2.Y0_2;

import b2.z_2;

import theme.AppThemeKt;

import f7.l_2;

import f7.q_2;

import g7.p_2;

import ui.painter.e_2;

/* Toggle chip for a boolean setting, with an optional secondary text and an optional icon. */
public abstract class SettingToggleChipKt {
    /**
     * modifier goes to the chip and modifier2 only to the icon; text and checked have no $default
     * bit, so they are never defaulted.
     */
    public static final void SettingToggleChip(Y.m_2 modifier, Y.m_2 modifier2, String text, boolean checked, String secondaryText, Integer icon, l_2 onCheckedChange, Composer $composer, final int $changed, final int $default) {
        p_2.f(text, "text");
        Composer $composer2 = $composer.startRestartGroup(-1737714882);
        int $dirty = $changed;
        // Each bit of $default marks a parameter that takes its default value.
        int i = $default & 1;
        // Each parameter owns a 3-bit slot in $dirty: a defaulted one gets both flag bits (6
        // here), otherwise the comparison sets 4 for changed or 2 for unchanged, unless $changed
        // already fills that slot.
        if (i != 0) {
            $dirty |= 6;
        } else if (($changed & 6) == 0) {
            $dirty |= $composer2.changed(modifier) ? 4 : 2;
        }
        int i2 = $default & 2;
        if (i2 != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= $composer2.changed(modifier2) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(text) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer2.changed(checked) ? 2048 : 1024;
        }
        int i3 = $default & 16;
        if (i3 != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= $composer2.changed(secondaryText) ? 16384 : 8192;
        }
        int i4 = $default & 32;
        if (i4 != 0) {
            $dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            $dirty |= $composer2.changed(icon) ? 131072 : 65536;
        }
        int i5 = $default & 64;
        if (i5 != 0) {
            $dirty |= 1572864;
        } else if (($changed & 1572864) == 0) {
            // changedInstance compares the callback by instance.
            $dirty |= $composer2.changedInstance(onCheckedChange) ? 1048576 : 524288;
        }
        // 599186 sums the unchanged bit of every slot (2, 16, 128, 1024, 8192, 65536, 524288), and
        // the mask 599187 also keeps bit 0. The body is skipped only when every slot reads
        // unchanged or defaulted and bit 0 is clear; a changed text sets 256 instead of 128, the
        // masked value falls to 599058, and the body runs.
        if ($composer2.shouldExecute((599187 & $dirty) != 599186, $dirty & 1)) {
            // Defaults are resolved only on the running path; the restart lambda passes $default
            // again, so they resolve the same way on the next call.
            modifier = i != 0 ? Y.m_2.a_5 : modifier;
            modifier2 = i2 != 0 ? Y.m_2.a_5 : modifier2;
            secondaryText = i3 != 0 ? null : secondaryText;
            icon = i4 != 0 ? null : icon;
            onCheckedChange = i5 != 0 ? null : onCheckedChange;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1737714882, $dirty, -1, "com.example.ixvonex.compose.components.settings.SettingToggleChip (SettingToggleChip.kt:40)");
            }
            // Copied into locals that are never reassigned, because Java lambdas may only capture
            // effectively final variables and the parameters were reassigned above.
            Y.m_2 modifier3 = modifier;
            Y.m_2 modifier4 = modifier2;
            String secondaryText2 = secondaryText;
            Integer icon2 = icon;
            l_2 onCheckedChange2 = onCheckedChange;
            // modifier4 is passed as the lambda's icon modifier, so modifier2 ends up on the icon
            // image, not on the chip.
            AppThemeKt.AppTheme(
                    j_2.e(395465578, true, (f7.p_2) (given0, given1) -> SettingToggleChip$lambda$1$lambda$0(modifier3, secondaryText2, icon2, checked, onCheckedChange2, text, modifier4, (Composer) given0, (Integer) given1), $composer2, 54),
                    $composer2,
                    6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        // The restart lambda captures the current parameter values together with the original
        // $changed and $default.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            Y.m_2 modifier5 = modifier;
            Y.m_2 modifier6 = modifier2;
            String secondaryText3 = secondaryText;
            Integer icon3 = icon;
            l_2 onCheckedChange3 = onCheckedChange;
            endRestartGroup.updateScope((given0, given1) -> SettingToggleChip$updateChangedFlags$lambda$4(modifier5, modifier6, text, checked, secondaryText3, icon3, onCheckedChange3, $changed, $default, (Composer) given0, (Integer) given1));
        }
    }

    /**
     * Runs unless ($changed & 3) equals 2, i.e. bit 1 set and bit 0 clear; the chip modifier is
     * $modifier passed through q0_2.j.
     */
    private static final D_2 SettingToggleChip$lambda$1$lambda$0(Y.m_2 $modifier, String $secondaryText, Integer $icon, boolean $checked, final l_2 $onCheckedChange, final String $text, final Y.m_2 $iconModifier, Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(395465578, $changed, -1, "com.example.ixvonex.compose.components.settings.SettingToggleChip.<anonymous> (SettingToggleChip.kt:43)");
            }
            Y.m_2 modifier = q0_2.j($modifier, i_2.i(75), i_2.i(100));
            // Stays null unless a non-zero icon is given, and secondaryLabel stays null without
            // secondary text; both go to W0_2.b as they are.
            R.f_2 startToggleIcon = null;
            R.f_2 secondaryLabel;
            // Each branch opens a group with its own key, even the empty one, so the composer can
            // tell which branch ran last when secondaryText switches between null and non-null.
            if ($secondaryText != null) {
                $composer.startReplaceGroup(220574645);
                secondaryLabel = j_2.e(-333878950, true, (q_2) (given0, given1, given2) -> SettingToggleChip3$lambda$1$lambda$0$lambda$3$lambda$2($secondaryText, (n0_2) given0, (Composer) given1, (Integer) given2), $composer, 54);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(220829619);
                $composer.endReplaceGroup();
                secondaryLabel = null;
            }
            // An icon id of 0 counts as no icon, just like null.
            if ($icon == null || $icon.intValue() == 0) {
                $composer.startReplaceGroup(221185747);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(220906748);
                startToggleIcon = j_2.e(-180699604, true, (q_2) (given0, given1, given2) -> SettingToggleChip2$lambda$1$lambda$0$lambda$1($icon, $text, $iconModifier, (A.m_2) given0, (Composer) given1, (Integer) given2), $composer, 54);
                $composer.endReplaceGroup();
            }
            // The forwarding callback is rebuilt only when $onCheckedChange changed or nothing is
            // stored yet, so W0_2.b otherwise receives the same instance on each recomposition.
            boolean z = $composer.changed($onCheckedChange);
            Object rememberedValue = $composer.rememberedValue();
            if (z || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (l_2) given0 -> SettingToggleChip$notifyCheckedChange($onCheckedChange, (Boolean) given0);
                $composer.updateRememberedValue(rememberedValue);
            }
            // Arguments in order: checked state, remembered callback, text label lambda, control
            // lambda built from $checked, the chip modifier, then the possibly null icon and
            // secondary label.
            W0_2.b($checked, (l_2) rememberedValue,
                    j_2.e(374196371, true, (q_2) (given0, given1, given2) -> SettingToggleChip$lambda$1$lambda$0$lambda$7($text, (n0_2) given0, (Composer) given1, (Integer) given2), $composer, 54),
                    j_2.e(1189384474, true, (f7.p_2) (given0, given1) -> SettingToggleChip$lambda$1$lambda$0$lambda$10$lambda$9($checked, (Composer) given0, (Integer) given1), $composer, 54),
                    modifier, startToggleIcon, secondaryLabel, null, false, null, null, null, $composer, 3456, 0, 3968);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return D_2.a;
    }

    /**
     * Draws y0.c_2.c of $icon with $iconModifier and a description built from the text: text
     * "Wi-Fi" gives "toggles Wi-Fi setting".
     */
    private static final D_2 SettingToggleChip2$lambda$1$lambda$0$lambda$1(Integer $icon, String $text, Y.m_2 $iconModifier, A.m_2 ToggleIcon, Composer $composer, int $changed) {
        p_2.f(ToggleIcon, "$this$ToggleChip");
        // These three-argument lambdas test mask 17: the body is skipped only when bit 16 is set
        // and bit 0 is clear.
        if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-180699604, $changed, -1, "com.example.ixvonex.compose.components.settings.SettingToggleChip.<anonymous>.<anonymous> (SettingToggleChip.kt:76)");
            }
            z_2.b(y0.c_2.c($icon, $composer, 0), "toggles " + $text + " setting", $iconModifier, 0L, $composer, e_2.g, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return D_2.a;
    }

    /**
     * A null callback makes toggling a no-op; otherwise the new checked value is passed on as it
     * is.
     */
    private static final D_2 SettingToggleChip$notifyCheckedChange(l_2 $onCheckedChange, boolean isChecked) {
        if ($onCheckedChange != null) {
            $onCheckedChange.e(isChecked);
        }
        return D_2.a;
    }

    private static final D_2 SettingToggleChip$lambda$1$lambda$0$lambda$7(String $text, n0_2 ToggleChip, Composer $composer, int $changed) {
        p_2.f(ToggleChip, "$this$ToggleChip");
        if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(374196371, $changed, -1, "com.example.ixvonex.compose.components.settings.SettingToggleChip.<anonymous>.<anonymous> (SettingToggleChip.kt:59)");
            }
            F0_2.j($text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, L0.r_2.a.b(), false, 1, 0, null, null, $composer, 0, 3120, 120830);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return D_2.a;
    }

    /**
     * Unlike the main label, the secondary text gets a modifier from q0_2.h on Y.m_2.a_5.
     */
    private static final D_2 SettingToggleChip3$lambda$1$lambda$0$lambda$3$lambda$2(String $secondaryText, n0_2 ToggleChip, Composer $composer, int $changed) {
        p_2.f(ToggleChip, "$this$ToggleChip");
        if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-333878950, $changed, -1, "com.example.ixvonex.compose.components.settings.SettingToggleChip.<anonymous>.<anonymous> (SettingToggleChip.kt:67)");
            }
            F0_2.j($secondaryText, q0_2.h(Y.m_2.a_5, 0.0F, 1, null), 0L, 0L, null, null, null, 0L, null, null, 0L, L0.r_2.a.e(), false, 0, 0, null, null, $composer, 48, 48, 129020);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return D_2.a;
    }

    /**
     * Maps the checked state to a semantics string: true gives "On", false gives "Off".
     */
    private static final D_2 SettingToggleChip2$lambda$1$lambda$0$lambda$3$lambda$2$lambda$5(boolean $checked, E_2 semantics) {
        p_2.f(semantics, "$this$semantics");
        A0.C_2.v(semantics, $checked ? "On" : "Off");
        return D_2.a;
    }

    /**
     * Draws the control with Y0_2.b from $checked, attaching the semantics lambda through s_2.c on
     * Y.m_2.a_5.
     */
    private static final D_2 SettingToggleChip$lambda$1$lambda$0$lambda$10$lambda$9(boolean $checked, Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1189384474, $changed, -1, "com.example.ixvonex.compose.components.settings.SettingToggleChip.<anonymous>.<anonymous> (SettingToggleChip.kt:47)");
            }
            Y.m_2.a_2 companion = Y.m_2.a_5;
            // The semantics lambda captures $checked, so it is rebuilt whenever $checked changes;
            // reusing the old one would keep reporting the previous On or Off.
            boolean z = $composer.changed($checked);
            Object rememberedValue = $composer.rememberedValue();
            if (z || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (l_2) given0 -> SettingToggleChip2$lambda$1$lambda$0$lambda$3$lambda$2$lambda$5($checked, (E_2) given0);
                $composer.updateRememberedValue(rememberedValue);
            }
            Y0_2.b($checked, s_2.c(companion, false, (l_2) rememberedValue, 1, null), null, false, null, null, $composer, 0, 60);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return D_2.a;
    }

    /**
     * Called through the restart scope with the values captured at the end of the previous call;
     * its own int argument goes unused.
     */
    private static final D_2 SettingToggleChip$updateChangedFlags$lambda$4(Y.m_2 $modifier, Y.m_2 $iconModifier, String $text, boolean $checked, String $secondaryText, Integer $icon, l_2 $onCheckedChange, int $changed, int $default, Composer $composer, int i) {
        // $changed | 1 sets bit 0 before updateChangedFlags; bit 0 is in the skip-check mask, so
        // while it stays set the body runs instead of being skipped.
        SettingToggleChip($modifier, $iconModifier, $text, $checked, $secondaryText, $icon, $onCheckedChange, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return D_2.a;
    }
}
