/*
 * Wraps a Tasker plugin intent for a screen of buttons. It holds the swipe actions, alignment,
 * column count, button size, background and margin as string values keyed by string resources, and
 * maps them to and from an IxvoNexScreenDefinitionButtons. copyToObject copies the stored values
 * into the definition and then builds a ButtonsData from it. getIconSize reads per-button sizes
 * from that ButtonsData, so copyToObject must run before any icon size is asked for.
 * createItemCreator bundles the per-item lists and the four swipe actions into one
 * ButtonsItemCreator, and getItemCount counts through it.
 */
package com.fenvolia.ixvonex.intent;

import items.ButtonsItemCreator;
import helpers.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenButtons;
import com.fenvolia.ixvonex.buttons.ButtonsData;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionButtons;
import com.fenvolia.common.tasker.IntentTaskerPlugin.DefaultValue;

import java.util.ArrayList;

public class IntentSetScreenButtons extends IntentSetScreenListBase<IxvoNexScreenDefinitionButtons,ButtonsItemCreator> {
    public IntentSetScreenButtons(Context context) {
        super(context);
    }

    public String getSwipeUp(){
        return getTaskerValue(R.string.param_swipe_up);
    }

    public String getSwipeDown(){
        return getTaskerValue(R.string.param_swipe_down);
    }

    public String getSwipeLeft(){
        return getTaskerValue(R.string.param_swipe_left);
    }

    public String getSwipeRight(){
        return getTaskerValue(R.string.param_swipe_right);
    }

    public String getAlign(){
        return getTaskerValue(R.string.param_align);
    }

    public String getAlignLabel(){
        // Looks up the stored align value in align_values and returns the entry at the same
        // position in align_entries. This lets the summary show a readable label instead of the
        // raw stored value.
        return getEntryFromListValue(R.array.align_entries,R.array.align_values, getAlign());
    }
    public String getColumnCount(){
        return getTaskerValue(R.string.param_columnCount);
    }
    public String getButtonSize(){
        return getTaskerValue(R.string.param_buttonSize);
    }
    public String getButtonBackground(){
        return getTaskerValue(R.string.param_buttonBackground);
    }
    public String getButtonMargin(){
        return getTaskerValue(R.string.param_buttonMargin);
    }

    public void setAlign(String value){
        setTaskerValue(R.string.param_align, value);
    }

    public void setColumnCount(String value){
        setTaskerValue(R.string.param_columnCount, value);
    }
    public void setButtonSize(String value) {
        setTaskerValue(R.string.param_buttonSize, value);
    }
    public void setButtonMargin(String value) {
        setTaskerValue(R.string.param_buttonMargin, value);
    }

    @Override
    protected ButtonsItemCreator createItemCreator() {
        // The argument order must match the ButtonsItemCreator constructor: icon paths, taps, long
        // taps and double taps come first, then swipe up, down, left and right.
        return new ButtonsItemCreator(getIconPaths(), getTaps(), getLongtaps(), getDoubletaps(), getSwipeUp(), getSwipeDown(), getSwipeLeft(), getSwipeRight());
    }

    @Override
    protected IxvoNexScreenDefinitionButtons createMessageObject() {
        return new IxvoNexScreenDefinitionButtons();
    }

    @Override
    public void fillFromObject(IxvoNexScreenDefinitionButtons item) {
        super.fillFromObject(item);
        setColumnCount(item.getColumnCount());
        setButtonSize(item.getButtonSize());
        setButtonMargin(item.getMargin());
        // Align is written only when the definition has one, so a missing align keeps whatever
        // value this intent already holds. The three fields above are written unconditionally,
        // even when they are null.
        if (item.getAlign()!=null) setAlign(item.getAlignString());
    }
    @Override
    protected void copyToObject(IxvoNexScreenDefinitionButtons item) {
        super.copyToObject(item);
        item.setColumnCount(getColumnCount());
        item.setButtonSize(getButtonSize());
        item.setMargin(getButtonMargin());;
        item.setAlign(getAlign());
        // Rebuilt only after every field above has been copied, so the ButtonsData sees the final
        // column count, size, margin and align.
        buttonsData = new ButtonsData(item);
    }

    @Override
    protected void addKeysToList() {
        addStringKey(R.string.param_swipe_up);
        addStringKey(R.string.param_swipe_down);
        addStringKey(R.string.param_swipe_left);
        addStringKey(R.string.param_swipe_right);
        addStringKey(R.string.param_buttonSize);
        addStringKey(R.string.param_buttonBackground);
        addStringKey(R.string.param_buttonMargin);
        addStringKey(R.string.param_columnCount);
        addStringKey(R.string.param_align);

        // Here this subclass's keys are registered before the base keys, whereas the other screen
        // intents call super first.
        super.addKeysToList();
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        appendIfNotNull(sb,"Swipe Up", getSwipeUp());
        appendIfNotNull(sb,"Swipe Down", getSwipeDown());
        appendIfNotNull(sb,"Swipe Left", getSwipeLeft());
        appendIfNotNull(sb,"Swipe Right", getSwipeRight());
        appendIfNotNull(sb,"Align", getAlignLabel());
        appendIfNotNull(sb, "Column Count", getColumnCount());
        appendIfNotNull(sb,"Button Size", getButtonSize());
        appendIfNotNull(sb,"Button Background", getButtonBackground());
        appendIfNotNull(sb,"Button Margin", getButtonMargin());
        super.appendToStringBlurb(sb);
    }

    @Override
    protected void fillDefaultValues(ArrayList<DefaultValue> defaultValues) {
        super.fillDefaultValues(defaultValues);
        // Values are stored as strings, so the defaults are a column count of "5" and a button
        // size of "40".
        defaultValues.add(new DefaultValue(getString(R.string.param_columnCount), Integer.toString(5)));
        defaultValues.add(new DefaultValue(getString(R.string.param_buttonSize), Integer.toString(40)));
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigSetScreenButtons.class;
    }

    private ButtonsData getButtonsData() {
        return buttonsData;
    }

    /**
     * Null until copyToObject assigns it, and replaced on each call to copyToObject.
     */
    ButtonsData buttonsData;

    @Override
    protected void addAssets(IxvoNexScreenDefinitionButtons template, ArrayList<ImageDownload> icons) {
        super.addAssets(template, icons);
    }

    @Override
    protected int getIconSize(int index) {
        // Takes the size from the button definition at the same index. The index has to be within
        // the buttons held by the ButtonsData from the last copyToObject.
        return getButtonsData().getButton(index).definition.buttonSize;
    }

    @Override
    protected int getItemCount() {
        // The count comes from the item creator, so it follows the lists passed into
        // createItemCreator rather than any stored setting.
        return getItemCreator().getCount();
    }

    public IntentSetScreenButtons(Context context, Intent anotherIntent) {
        super(context, anotherIntent);
    }
}
