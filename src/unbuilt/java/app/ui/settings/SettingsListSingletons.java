/*
 * Holds the shared composable lambda that draws one Setting in a list, picked by the setting's
 * type. A ToggleSetting becomes a SettingToggleChip backed by remembered checked state, an
 * ActionSetting becomes a SettingChip that calls perform, and any other setting becomes a plain
 * text line. Click handlers are remembered and rebuilt only when the setting instance changes.
 * Callers get the lambda through INSTANCE.getComposable().
 */
package app.ui.settings;

import layout.PaddingKt;
import layout.SizeKt;

import textstyle.TypeScale;

import unit.SizesKt;

import lambdas.ComposableLambdaKt;

import core.KotlinUnit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Y1_2;
import androidx.wear.compose.material.MaterialTheme;

import material.Strings;

import functions.Action0;
import functions.Action3;
import functions.CommandSender;

import model.Setting;

import items.ActionSetting;
import items.IconSetting;
import items.ToggleSetting;

import ui.Modifier;

public final class SettingsListSingletons {
    public static final SettingsListSingletons INSTANCE = new SettingsListSingletons();

    /**
     * Composable lambda that renders a single setting item.
     */
    private static Action3 composable = ComposableLambdaKt.composableLambdaInstance(-2034508512, false, (Action3) (item, itemComposer, changed) -> settingItemContent((Setting) item, (Composer) itemComposer, (Integer) changed));

    private static final KotlinUnit settingItemContent(final Setting setting, Composer composer, int num) {
        Modifier modifier;

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2034508512, num, -1, "com.example.ixvonex.compose.components.settings.ComposableSingletons$MainSettingsListKt.lambda$-2034508512.<anonymous> (MainSettingsList.kt:26)");
        }
        // The title is required here, while a null subtitle is passed on as null.
        String text = setting.getTitle().toString();
        CharSequence subtitle = setting.getSubtitle();
        String text2 = subtitle != null ? subtitle.toString() : null;
        float dp = SizesKt.dp(8);
        if (setting instanceof ToggleSetting) {
            composer.T(535639916);
            // The checked state is seeded from isChecked() only on first composition; after that
            // it changes only through toggleSetting.
            Object rememberedState = composer.rememberedValue();
            if (rememberedState == Composer.Companion.getEmpty()) {
                ToggleSetting meSetting = (ToggleSetting) setting;
                rememberedState = Y1_2.h(meSetting.isChecked(), null, 2, null);
                composer.updateRememberedValue(rememberedState);
            }
            MutableState checkedState = (MutableState) rememberedState;
            modifier = SizeKt.sizeIn(PaddingKt.padding(Modifier.Companion, 0.0f, 0.0f, 0.0f, dp, 7, null), SizesKt.dp(75), SizesKt.dp(100));
            boolean checkedState2 = getCheckedState(checkedState);
            boolean changedInstance = composer.changedInstance(setting);
            // This second rememberedValue reads the next remembered slot, so the order of
            // remembered values here must stay the same on every composition.
            Object rememberedToggle = composer.rememberedValue();
            if (changedInstance || rememberedToggle == Composer.Companion.getEmpty()) {
                // The handler ignores the checked value it receives; toggleSetting rereads the
                // model instead.
                rememberedToggle = (CommandSender) checked -> toggleSetting(setting, checkedState, (Boolean) checked);
                composer.updateRememberedValue(rememberedToggle);
            }
            SettingToggleChipKt.SettingToggleChip(modifier, null, text, checkedState2, text2, null, (CommandSender) rememberedToggle, composer, 6, 34);
            composer.J();
        } else if (setting instanceof ActionSetting) {
            composer.T(-952533564);
            modifier = SizeKt.sizeIn(PaddingKt.padding(Modifier.Companion, 0.0f, 0.0f, 0.0f, dp, 7, null), SizesKt.dp(75), SizesKt.dp(100));
            boolean changedInstance2 = composer.changedInstance(setting);
            Object rememberedAction = composer.rememberedValue();
            if (changedInstance2 || rememberedAction == Composer.Companion.getEmpty()) {
                rememberedAction = (Action0) () -> triggerAction(setting);
                composer.updateRememberedValue(rememberedAction);
            }
            // changed 6 marks modifier as static, and defaults 18 sets bits 2 and 16, so
            // SettingChip treats iconModifier and iconRes as defaulted and shows no icon.
            SettingChipKt.SettingChip(modifier, null, text, text2, null, (Action0) rememberedAction, composer, 6, 18);
            composer.J();
        } else {
            composer.T(536485162);
            // An IconSetting gets 16 dp instead of 0 in this padding; every branch shares the same
            // 8 dp value.
            float dp2 = SizesKt.dp(setting instanceof IconSetting ? 16 : 0);
            Modifier m = PaddingKt.padding(SizeKt.fillMaxWidth$default(Modifier.Companion, 0.0f, 1, null), 0.0f, dp2, 0.0f, dp, 5, null);
            int styleIndex = TypeScale.Companion.getStyleIndex$TextKt();
            Strings.text(text, m, MaterialTheme.a.a(composer, MaterialTheme.b).i(), 0L, null, null, null, 0L, null, TypeScale.styleFor(styleIndex), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130552);
            composer.J();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return KotlinUnit.INSTANCE;
    }

    private static final boolean getCheckedState(final MutableState<Boolean> mutableState) {
        return mutableState.getValue();
    }

    private static final void setCheckedState(MutableState<Boolean> mutableState, boolean checked) {
        mutableState.setValue(checked);
    }

    /**
     * Sets the displayed state from the model's isChecked() only when its condition is met. The
     * clicked value is ignored, so an unmet condition leaves the chip as it was.
     */
    private static final KotlinUnit toggleSetting(Setting setting, MutableState checkedState, boolean checked) {
        ToggleSetting meSetting = (ToggleSetting) setting;
        if (meSetting.getCondition().isMet()) {
            setCheckedState(checkedState, meSetting.isChecked());
        }
        return KotlinUnit.INSTANCE;
    }

    private static final KotlinUnit triggerAction(Setting setting) {
        ((ActionSetting) setting).perform();
        return KotlinUnit.INSTANCE;
    }

    /**
     * Returns the same lambda instance on every call.
     */
    public final Action3 getComposable() {
        return composable;
    }
}
