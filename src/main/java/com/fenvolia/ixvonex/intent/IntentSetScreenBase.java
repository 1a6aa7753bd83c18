/*
 * Screen actions: adds background color and image, animation, creation and screen modes, sensor
 * settings and swipe-left-to-delete on top of the visual-element settings. addAssets queues the
 * background image under the asset name "singlebackground", sized by getBackgroundWidth and
 * getBackgroundHeight, so buildAndSend uploads it when an image is present. Modes and the
 * animation are stored as codes and shown in the summary through getEntryFromListValue, which maps
 * a code in one resource array to its entry in another. prepareObject runs checkDefinition on the
 * screen before each send, and async sending cannot be switched off for screens.
 */
package com.fenvolia.ixvonex.intent;

import helpers.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.common.Util;

import java.util.ArrayList;

public abstract class IntentSetScreenBase<TScreenDefinition extends IxvoNexScreenDefinition> extends IntentSendVisualElementBase<TScreenDefinition> {
    public IntentSetScreenBase(Context context) {
        super(context);
    }

    @Override
    protected int getSendingMessageResId() {
        // Screens show their own "sending" toast instead of the generic message one.
        return R.string.sending_screen;
    }

    @Override
    protected String getDefaultName() {
        return "Screen";
    }

    public String getAnimation() {
        return getTaskerValue(R.string.appPrefAnimation);
    }

    public String getAnimationName() {
        // Finds the stored animation code in the animation values array and returns the matching
        // display entry from the animations array.
        return getEntryFromListValue(R.array.animations, R.array.animationValues, getAnimation());
    }

    public String getBackgroundColor() {
        return getTaskerValue(R.string.appPrefBackgroundColorHexadecimal);
    }

    public String getBackgroundImage() {
        return getTaskerValue(R.string.appPrefBackgroundImage);
    }

    /**
     * Receives the image code so a subclass can size each image differently; by default the
     * background is resized to 500 by 500.
     */
    protected int getBackgroundHeight(String imageCodeString) {
        return 500;
    }

    protected int getBackgroundWidth(String imageCodeString) {
        return 500;
    }

    public String getCreationModeCode() {
        return getTaskerValue(R.string.appPrefCreationModeInt);
    }

    public String getCreationMode() {
        return getEntryFromListValue(R.array.creationMode, R.array.creationModeValues, getCreationModeCode());
    }

    public String getScreenModeCode() {
        return getTaskerValue(R.string.appPrefScreenModeInt);
    }

    @Override
    protected void addAssets(TScreenDefinition object, ArrayList<ImageDownload> imagesToDownload) {
        // The background entry is queued even when no background image is set; buildAndSend only
        // takes the upload route if the entry's image is non-null.
        super.addAssets(object, imagesToDownload);

        String imageCodeBackgroundSingle = getBackgroundImage();
        // Because sendAsset adds the object index, the uploaded asset id looks like
        // "singlebackground0" for index 0.
        imagesToDownload.add(new ImageDownload("singlebackground", imageCodeBackgroundSingle, getBackgroundWidth(imageCodeBackgroundSingle), getBackgroundHeight(imageCodeBackgroundSingle), this));
    }

    @Override
    protected void addKeysToList() {
        // Registers the screen keys after the visual-element and base keys.
        super.addKeysToList();
        addStringKey(R.string.appPrefCreationModeInt);
        addStringKey(R.string.appPrefScreenModeInt);
        addBooleanKey(R.string.appPrefApplyClearCommands);
        addStringKey(R.string.appPrefCommandToOpen);
        addStringKey(R.string.appPrefBackgroundColorHexadecimal);
        addStringKey(R.string.appPrefBackgroundImage);
        addStringKey(R.string.appPrefSensorSettings);
        addBooleanKey(R.string.appPrefSwipeLeftToDelete);
        addStringKey(R.string.appPrefAnimation);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder result) {
        // The screen lines come before the visual and base lines, with modes and the animation
        // shown by name rather than by code.
        appendIfNotNull(result, "Background Color", getBackgroundColor());
        appendIfNotNull(result, "Background Image", getBackgroundImage());
        appendIfNotNull(result, "Sensor Settings", getSensorSettings());
        appendIfNotNull(result, "Creation Mode", getCreationMode());
        appendIfNotNull(result, "Screen Mode", getScreenMode());
        appendIfNotNull(result, "Swipe Left", getSwipeLeftToDelete());
        appendIfNotNull(result,"Animation",getAnimationName());
        super.appendToStringBlurb(result);
    }

    public String getScreenMode() {
        return getEntryFromListValue(R.array.screenMode, R.array.screenModeValues, getScreenModeCode());
    }

    public String getSensorSettings() {
        return getTaskerValue(R.string.appPrefSensorSettings);
    }

    public Boolean getSwipeLeftToDelete() {
        return getTaskerValue(R.string.appPrefSwipeLeftToDelete, false);
    }

    @Override
    public boolean isAsyncAllowed() {
        // Always returns true, so setAsyncAllowed(false) has no effect on screens. Whether a
        // screen is sent synchronously then depends only on openNow and alreadyNotified.
        return true;
    }

    public void setAnimation(String value) {
        setTaskerValue(R.string.appPrefAnimation, value);
    }

    public void setBackgroundColor(String value) {
        setTaskerValue(R.string.appPrefBackgroundColorHexadecimal, value);
    }

    @Override
    protected void fillDefaultValues(ArrayList<DefaultValue> defaultValues) {
        // Screen defaults: command to open "&APPOPENED&", screen mode code "1",
        // swipe-left-to-delete off, and the SlideFromRight animation stored as the string produced
        // by Util.enumToString.
        super.fillDefaultValues(defaultValues);
        defaultValues.add(new DefaultValue(getString(R.string.appPrefCommandToOpen), "&APPOPENED&"));
        defaultValues.add(new DefaultValue(getString(R.string.appPrefScreenModeInt), "1"));
        defaultValues.add(new DefaultValue(getString(R.string.appPrefSwipeLeftToDelete), false));
        defaultValues.add(new DefaultValue(getString(R.string.appPrefAnimation), Util.enumToString(IxvoNexScreenDefinition.IxvoNexScreenAnimation.SlideFromRight, IxvoNexScreenDefinition.IxvoNexScreenAnimation.class)));
    }

    public void setBackgroundImage(String value) {
        setTaskerValue(R.string.appPrefBackgroundImage, value);
    }

    @Override
    public void fillFromObject(TScreenDefinition messageObject) {
        // Besides the visual fields filled by the superclass, the screen mode, background, sensor,
        // swipe and animation settings are stored; the animation is read back through
        // getAnimationString.
        super.fillFromObject(messageObject);
        setScreenModeCode(messageObject.getScreenModeCode());
        setCommandOnOpen(messageObject.getCommandOnOpen());
        setCommandOnClose(messageObject.getCommandOnClose());
        setCommandRotaryDown(messageObject.getCommandRotaryDown());
        setCommandRotaryUp(messageObject.getCommandRotaryUp());
        setBackgroundColor(messageObject.getBackgroundColor());
        setBackgroundImage(messageObject.getBackgroundImage());
        setSensorSettings(messageObject.getSensorSettings());
        setSwipeLeftToDelete(messageObject.getSwipeLeftToDelete());
        setAnimation(messageObject.getAnimationString());
    }

    @Override
    protected void copyToObject(TScreenDefinition result) {
        // The animation is copied as its stored string, and the screen mode as its stored code.
        super.copyToObject(result);
        result.setScreenModeCode(getScreenModeCode());
        result.setCommandOnOpen(getCommandOnOpen());
        result.setCommandOnClose(getCommandOnClose());
        result.setCommandRotaryDown(getCommandRotaryDown());
        result.setCommandRotaryUp(getCommandRotaryUp());
        result.setBackgroundColor(getBackgroundColor());
        result.setBackgroundImage(getBackgroundImage());
        result.setSensorSettings(getSensorSettings());
        result.setSwipeLeftToDelete(getSwipeLeftToDelete());
        result.setAnimation(getAnimation());
    }

    public void setScreenModeCode(String value) {
        setTaskerValue(R.string.appPrefScreenModeInt, value);
    }

    public void setSensorSettings(String value) {
        setTaskerValue(R.string.appPrefSensorSettings, value);
    }

    public void setSwipeLeftToDelete(Boolean value) {
        setTaskerValue(R.string.appPrefSwipeLeftToDelete, value);
    }

    public IntentSetScreenBase(Context context, Intent intent) {
        super(context, intent);
    }

    /**
     * The screen's checks before it is sent; a subclass reports what its definition lacks.
     */
    protected void checkDefinition(TScreenDefinition screenDefinition) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void prepareObject(MessageContainerObject messageObject) {
        super.prepareObject(messageObject);
        checkDefinition((TScreenDefinition) messageObject);
    }

    /**
     * Hooks a screen action may override: after its definition is saved, and its extra defaults.
     */
    protected void afterSave(TScreenDefinition screenDefinition) {
    }

    protected void addExtraDefaults(TScreenDefinition screenDefinition, ArrayList defaults) {
    }

    /**
     * Redeclared abstract so each concrete screen action must return its own definition type.
     */
    @Override
    protected abstract TScreenDefinition createMessageObject();
}
