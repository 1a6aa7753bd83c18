package com.fenvolia.ixvonex.intent;

import helper.ImageDownload;
import helper.AppHelper;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.activity.ActivityConfigComplications;
import com.fenvolia.ixvonex.complications.IxvoNexComplications;
import com.fenvolia.ixvonex.complications.ComplicationDescription;
import com.fenvolia.ixvonex.complications.ComplicationDescriptions;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

/**
 * Tasker action for complication data. Every field is stored as a Tasker string and converted only
 * when copied to or from IxvoNexComplications.
 */
public class IntentComplications extends IntentSendMessageBase<IxvoNexComplications> {
    public IntentComplications(Context context) {
        super(context);
    }

    public String getColors() {
        return getTaskerValue(2131755258);
    }

    public String getRangeType() {
        return getTaskerValue(2131755259);
    }

    @Override
    protected int getLayoutResource() {
        // Zero means this action supplies no layout resource.
        return 0;
    }

    public String getText() {
        return getTaskerValue(2131755260);
    }

    public String getTitle() {
        return getTaskerValue(2131755261);
    }

    @Override
    protected Boolean getDefaultHapticFeedback() {
        return false;
    }

    public String getIconBurnInPath() {
        return getTaskerValue(2131755262);
    }

    public String getImagePath() {
        return getTaskerValue(2131755263);
    }

    public String getMaxValue() {
        return getTaskerValue(2131755264);
    }

    @Override
    protected String getDefaultName() {
        return "Complications";
    }

    public String getMinValue() {
        return getTaskerValue(2131755265);
    }

    public String getRangedValue() {
        return getTaskerValue(2131755266);
    }

    @Override
    protected IxvoNexComplications createMessageObject() {
        return new IxvoNexComplications();
    }

    public void setClearUnset( Boolean z) {
        // The cast unboxes the argument, so it must not be null.
        setTaskerValue(2131755254, (boolean) z);
    }

    public void setCommand(String str) {
        setTaskerValue(2131755255, str);
    }

    public void setIconPath(String str) {
        setTaskerValue(2131755256, str);
    }

    public void setComplicationsNumber(String str) {
        setTaskerValue(2131755257, str);
    }

    public void setColors( String str) {
        setTaskerValue(2131755258, str);
    }

    public void setRangeType( String str) {
        setTaskerValue(2131755259, str);
    }

    @Override
    protected String getActionVerb() {
        return "Apply";
    }

    public void setText3( String str) {
        setTaskerValue(2131755260, str);
    }

    @Override
    protected Boolean getDefaultShowSentConfirmation() {
        return false;
    }

    public void setTitle2(String str) {
        setTaskerValue(2131755261, str);
    }

    public void setIconBurnInPath(String str) {
        setTaskerValue(2131755262, str);
    }

    public void setImagePath(String str) {
        setTaskerValue(2131755263, str);
    }

    public void setMaxValue( String str) {
        setTaskerValue(2131755264, str);
    }

    public void setMinValue(String str) {
        setTaskerValue(2131755265, str);
    }

    public void setRangedValue(String str) {
        setTaskerValue(2131755266, str);
    }

    @Override
    public void fillFromObject(IxvoNexComplications messageObject) {
        super.fillFromObject(messageObject);
        setText3(messageObject.getText());
        // The number is stored as text, so 3 becomes "3". getComplicationsNumber parses it back.
        setComplicationsNumber(Integer.toString(messageObject.getComplicationsNumber()));
        setCommand(messageObject.getCommand());
        setTitle2(messageObject.getTitle());
        setClearUnset(messageObject.isClearUnset());
        // Decimal values are written as text here, and copyToObject parses them back.
        setRangedValue(Util.valueToString(messageObject.getRangedValue()));
        setMinValue(Util.valueToString(messageObject.getMinValue()));
        setMaxValue(Util.valueToString(messageObject.getMaxValue()));
        setIconPath(messageObject.getIconPath());
        setIconBurnInPath(messageObject.getIconBurnInPath());
        setImagePath(messageObject.getImagePath());
        setRangeType(messageObject.getRangeType());
        setColors(messageObject.getColors());
    }

    @Override
    protected void copyToObject(IxvoNexComplications messageObject) {
        super.copyToObject(messageObject);
        messageObject.setText(getText());
        // Missing or unparsable text falls back to complication 1.
        messageObject.setComplicationsNumber(getComplicationsNumber());
        messageObject.setCommand(getCommand());
        messageObject.setTitle(getTitle());
        messageObject.setClearUnset(getClearUnset());
        // Null is passed as the fallback, so a missing or unparsable value stays null instead of
        // taking a default.
        messageObject.setRangedValue(Util.parseDecimal(getRangedValue(), null));
        messageObject.setMinValue(Util.parseDecimal(getMinValue(), null));
        messageObject.setMaxValue(Util.parseDecimal(getMaxValue(), null));
        messageObject.setIconPath(getIconPath());
        messageObject.setIconBurnInPath(getIconBurnInPath());
        messageObject.setImagePath(getImagePath());
        messageObject.setRangeType(getRangeType());
        messageObject.setColors(getColors());
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        addStringKey(2131755260);
        addStringKey(2131755257);
        addStringKey(2131755256);
        addStringKey(2131755255);
        addStringKey(2131755261);
        // This is the only boolean key. All other settings are strings.
        addBooleanKey(2131755254);
        addStringKey(2131755262);
        addStringKey(2131755263);
        addStringKey(2131755266);
        addStringKey(2131755265);
        addStringKey(2131755264);
        addStringKey(2131755259);
        addStringKey(2131755258);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        // Each label comes from a string resource. Clear-unset is listed first and the base class
        // fields last.
        appendIfNotNull(sb, getString(2131755175), getClearUnset());
        appendIfNotNull(sb, getString(2131755197), getText());
        appendIfNotNull(sb, getString(2131755199), getTitle());
        // Shows the resolved complication name rather than the stored number.
        appendIfNotNull(sb, getString(2131755181), getComplicationName());
        appendIfNotNull(sb, getString(2131755179), getIconPath());
        appendIfNotNull(sb, getString(2131755183), getIconBurnInPath());
        appendIfNotNull(sb, getString(2131755185), getImagePath());
        appendIfNotNull(sb, getString(2131755193), getRangedValue());
        appendIfNotNull(sb, getString(2131755189), getMinValue());
        appendIfNotNull(sb, getString(2131755187), getMaxValue());
        appendIfNotNull(sb, getString(2131755195), getRangeType());
        appendIfNotNull(sb, getString(2131755191), getColors());
        appendIfNotNull(sb, getString(2131755177), getCommand());
        super.appendToStringBlurb(sb);
    }

    @Override
    protected void fillDefaultValues(ArrayList list) {
        super.fillDefaultValues(list);
        // New configurations default clear-unset to true.
        list.add(new IntentTaskerPlugin.DefaultValue(getString(2131755254), Boolean.TRUE));
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigComplications.class;
    }

    @Override
    public boolean shouldSendRx() {
        return true;
    }

    @Override
    protected void addAssets(IxvoNexComplications messageObject, ArrayList arrayList) {
        super.addAssets(messageObject, arrayList);
        // Icons are fetched at 100x100 and the full image at 512x512. Each asset name ties a
        // download to its field.
        arrayList.add(new ImageDownload("complicationicon", getIconPath(), 100, 100, this));
        arrayList.add(new ImageDownload("complicationiconburnin", getIconBurnInPath(), 100, 100, this));
        arrayList.add(new ImageDownload("complicationimage", getImagePath(), 512, 512, this));
    }

    public Boolean getClearUnset() {
        // A missing value reads as false here, although new configurations default to true.
        return getTaskerValue(2131755254, false);
    }

    public String getCommand() {
        return getTaskerValue(2131755255);
    }

    public String getIconPath() {
        return getTaskerValue(2131755256);
    }

    public String getComplicationsNumberText() {
        return getTaskerValue(2131755257);
    }

    public String getComplicationName() {
        // The text is parsed with a null fallback, so non-numeric text is never mapped to
        // complication 1. When there is no match, the method returns null.
        ComplicationDescription byNumber = ((ComplicationDescriptions) AppHelper.getDataHolder(false).getValue()).getByNumber(Util.parseInteger(getComplicationsNumberText(), null));
        if (byNumber == null) {
            return null;
        }
        return byNumber.getName();
    }

    public int getComplicationsNumber() {
        // The fallback is 1, unlike getComplicationName, which uses no fallback.
        return Util.parseInteger(getComplicationsNumberText(), 1);
    }

    public IntentComplications(Context context, Intent intent) {
        super(context, intent);
    }
}
