/*
 * Voice screen definition holding a prompt, optional choices, a cancel wait and two flags. It asks
 * for ScreenMode.TurnOn. Unlike the single and text screens, its annotation does not mark it as
 * embeddable in notifications. The nullable Boolean fields are read through getters that turn null
 * into false, and native mode is forced on for SDK 23 and below.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.common8.AndroidVersion;

import java.util.ArrayList;

@IxvoNexMessageContainerObjectMetaData(Name = "Voice Screen", MessageObjectType = "screen")
public class IxvoNexScreenDefinitionVoice extends IxvoNexScreenDefinition {
    private String prompt;
    private ArrayList<String> choices;
    private Integer cancelWait;
    private Boolean cancelScreen;
    private Boolean nativeMode;

    /**
     * Null reads as false.
     */
    public Boolean getCancelScreen() {
        return cancelScreen == null?false:cancelScreen;
    }

    /**
     * May return null; no default is applied here.
     */
    public Integer getCancelWait() {
        return cancelWait;
    }

    public ArrayList<String> getChoices() {
        return choices;
    }

    public Boolean getNativeMode() {
        // On SDK 23 or lower this returns true whatever nativeMode holds; above that, a null
        // nativeMode reads as false.
        if (AndroidVersion.isSdkAtMost(23)) return true;

        return nativeMode == null?false:nativeMode;
    }

    @Override
    public String getNiceName() {
        return "IxvoNex Voice Screen";
    }

    public String getPrompt() {
        return prompt;
    }

    @Override
    public ScreenMode getScreenMode() {
        return ScreenMode.TurnOn;
    }

    public void setCancelScreen(Boolean cancelScreen) {
        // Only a true value is stored, so passing false or null leaves the field as it was; once
        // set to true, this setter cannot clear it.
        if (cancelScreen != null && cancelScreen)
            this.cancelScreen = cancelScreen;
    }

    public void setCancelWait(Integer cancelWait) {
        this.cancelWait = cancelWait;
    }

    public void setChoices(ArrayList<String> choices) {
        this.choices = choices;
    }

    public void setNativeMode(Boolean nativeMode) {
        this.nativeMode = nativeMode;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
