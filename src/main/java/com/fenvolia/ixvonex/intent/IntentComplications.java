/*
 * Tasker action that carries the settings for one complication. Its settings live under the
 * pref_ixvonex_complication keys registered in addKeysToList. fillFromObject writes an
 * IxvoNexComplications into those keys as text, and copyToObject reads them back, parsing the
 * number fields. addAssets queues downloads for the icon, the burn-in icon and the large image.
 * appendToStringBlurb lists each field under a localized label, including a complication name that
 * is looked up from the shared descriptions.
 */
package com.fenvolia.ixvonex.intent;

import helpers.ImageDownload;
import helpers.AppHelper;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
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

    /**
     * Colors are stored as a string under the key named bool. The key names do not follow the
     * field names, so the getter, the setter and addKeysToList must all use the same key.
     */
    public String getColors() {
        return getTaskerValue(R.string.pref_ixvonex_complication_bool);
    }

    /**
     * The range type is stored under ranged4; ranged1 to ranged3 hold the ranged value, the
     * minimum and the maximum.
     */
    public String getRangeType() {
        return getTaskerValue(R.string.pref_ixvonex_complication_ranged4);
    }

    @Override
    protected int getLayoutResource() {
        // Returns 0 rather than a layout resource id.
        return 0;
    }

    /**
     * The text lives under text1 and the title under text2; setText3 and setTitle2 write those
     * same keys.
     */
    public String getText() {
        return getTaskerValue(R.string.pref_ixvonex_complication_text1);
    }

    public String getTitle() {
        return getTaskerValue(R.string.pref_ixvonex_complication_text2);
    }

    /**
     * Haptic feedback is off unless configured.
     */
    @Override
    protected Boolean getDefaultHapticFeedback() {
        return false;
    }

    public String getIconBurnInPath() {
        return getTaskerValue(R.string.pref_ixvonex_complication_icon2);
    }

    public String getImagePath() {
        return getTaskerValue(R.string.pref_ixvonex_complication_largeimage);
    }

    public String getMaxValue() {
        return getTaskerValue(R.string.pref_ixvonex_complication_ranged3);
    }

    @Override
    protected String getDefaultName() {
        return "Complications";
    }

    public String getMinValue() {
        return getTaskerValue(R.string.pref_ixvonex_complication_ranged2);
    }

    public String getRangedValue() {
        return getTaskerValue(R.string.pref_ixvonex_complication_ranged1);
    }

    @Override
    protected IxvoNexComplications createMessageObject() {
        return new IxvoNexComplications();
    }

    /**
     * z must not be null, because the cast unboxes it before the boolean is stored.
     */
    public void setClearUnset( Boolean z) {
        setTaskerValue(R.string.pref_ixvonex_complication_clear_unset, (boolean) z);
    }

    public void setCommand(String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_added, str);
    }

    public void setIconPath(String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_icon1, str);
    }

    /**
     * The number is kept as text; getComplicationsNumber parses it back.
     */
    public void setComplicationsNumber(String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_id, str);
    }

    public void setColors( String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_bool, str);
    }

    public void setRangeType( String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_ranged4, str);
    }

    @Override
    protected String getActionVerb() {
        return "Apply";
    }

    public void setText3( String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_text1, str);
    }

    @Override
    protected Boolean getDefaultShowFeedback() {
        return false;
    }

    public void setTitle2(String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_text2, str);
    }

    public void setIconBurnInPath(String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_icon2, str);
    }

    public void setImagePath(String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_largeimage, str);
    }

    public void setMaxValue( String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_ranged3, str);
    }

    public void setMinValue(String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_ranged2, str);
    }

    public void setRangedValue(String str) {
        setTaskerValue(R.string.pref_ixvonex_complication_ranged1, str);
    }

    /**
     * Turns object fields into stored values: the number goes through Integer.toString, the three
     * range values through Util.valueToString, and clear-unset stays a boolean. For example,
     * complication number 3 is stored as "3".
     */
    @Override
    public void fillFromObject(IxvoNexComplications messageObject) {
        super.fillFromObject(messageObject);
        setText3(messageObject.getText());
        setComplicationsNumber(Integer.toString(messageObject.getComplicationsNumber()));
        setCommand(messageObject.getCommand());
        setTitle2(messageObject.getTitle());
        setClearUnset(messageObject.isClearUnset());
        setRangedValue(Util.valueToString(messageObject.getRangedValue()));
        setMinValue(Util.valueToString(messageObject.getMinValue()));
        setMaxValue(Util.valueToString(messageObject.getMaxValue()));
        setIconPath(messageObject.getIconPath());
        setIconBurnInPath(messageObject.getIconBurnInPath());
        setImagePath(messageObject.getImagePath());
        setRangeType(messageObject.getRangeType());
        setColors(messageObject.getColors());
    }

    /**
     * The reverse of fillFromObject. The number is parsed with 1 as the fallback, and the ranged,
     * minimum and maximum values are parsed with null as the fallback, so text such as "abc" does
     * not reach the object as text.
     */
    @Override
    protected void copyToObject(IxvoNexComplications messageObject) {
        super.copyToObject(messageObject);
        messageObject.setText(getText());
        messageObject.setComplicationsNumber(getComplicationsNumber());
        messageObject.setCommand(getCommand());
        messageObject.setTitle(getTitle());
        // getClearUnset supplies false as its fallback for a missing value.
        messageObject.setClearUnset(getClearUnset());
        messageObject.setRangedValue(Util.parseFloat(getRangedValue(), null));
        messageObject.setMinValue(Util.parseFloat(getMinValue(), null));
        messageObject.setMaxValue(Util.parseFloat(getMaxValue(), null));
        messageObject.setIconPath(getIconPath());
        messageObject.setIconBurnInPath(getIconBurnInPath());
        messageObject.setImagePath(getImagePath());
        messageObject.setRangeType(getRangeType());
        messageObject.setColors(getColors());
    }

    /**
     * Clear-unset is the only boolean key; the other twelve settings, numbers included, are
     * registered as strings to match the string getters.
     */
    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        addStringKey(R.string.pref_ixvonex_complication_text1);
        addStringKey(R.string.pref_ixvonex_complication_id);
        addStringKey(R.string.pref_ixvonex_complication_icon1);
        addStringKey(R.string.pref_ixvonex_complication_added);
        addStringKey(R.string.pref_ixvonex_complication_text2);
        addBooleanKey(R.string.pref_ixvonex_complication_clear_unset);
        addStringKey(R.string.pref_ixvonex_complication_icon2);
        addStringKey(R.string.pref_ixvonex_complication_largeimage);
        addStringKey(R.string.pref_ixvonex_complication_ranged1);
        addStringKey(R.string.pref_ixvonex_complication_ranged2);
        addStringKey(R.string.pref_ixvonex_complication_ranged3);
        addStringKey(R.string.pref_ixvonex_complication_ranged4);
        addStringKey(R.string.pref_ixvonex_complication_bool);
    }

    /**
     * The complication fields come first and the superclass entries last. The name is not a stored
     * key; it is looked up from the number each time the blurb is built.
     */
    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        appendIfNotNull(sb, getString(R.string.complication_clear_unset), getClearUnset());
        appendIfNotNull(sb, getString(R.string.complication_text), getText());
        appendIfNotNull(sb, getString(R.string.complication_title), getTitle());
        appendIfNotNull(sb, getString(R.string.complication_name), getComplicationName());
        appendIfNotNull(sb, getString(R.string.complication_icon), getIconPath());
        appendIfNotNull(sb, getString(R.string.complication_icon_burn_in), getIconBurnInPath());
        appendIfNotNull(sb, getString(R.string.complication_image), getImagePath());
        appendIfNotNull(sb, getString(R.string.complication_ranged_value), getRangedValue());
        appendIfNotNull(sb, getString(R.string.complication_min_value), getMinValue());
        appendIfNotNull(sb, getString(R.string.complication_max_value), getMaxValue());
        appendIfNotNull(sb, getString(R.string.complication_range_type), getRangeType());
        appendIfNotNull(sb, getString(R.string.complication_colors), getColors());
        appendIfNotNull(sb, getString(R.string.complication_command), getCommand());
        super.appendToStringBlurb(sb);
    }

    /**
     * Adds TRUE as the default for clear-unset, even though getClearUnset passes false as its own
     * fallback.
     */
    @Override
    protected void fillDefaultValues(ArrayList list) {
        super.fillDefaultValues(list);
        list.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.pref_ixvonex_complication_clear_unset), Boolean.TRUE));
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigComplications.class;
    }

    /**
     * Always returns true for this action.
     */
    @Override
    public boolean shouldSendRx() {
        return true;
    }

    /**
     * Queues three image downloads after the base assets. The icon and the burn-in icon are 100 by
     * 100, and the large image is 512 by 512, each under a fixed asset name and using the path
     * currently stored here.
     */
    @Override
    protected void addAssets(IxvoNexComplications messageObject, ArrayList arrayList) {
        super.addAssets(messageObject, arrayList);
        arrayList.add(new ImageDownload("complicationicon", getIconPath(), 100, 100, this));
        arrayList.add(new ImageDownload("complicationiconburnin", getIconBurnInPath(), 100, 100, this));
        arrayList.add(new ImageDownload("complicationimage", getImagePath(), 512, 512, this));
    }

    public Boolean getClearUnset() {
        return getTaskerValue(R.string.pref_ixvonex_complication_clear_unset, false);
    }

    public String getCommand() {
        return getTaskerValue(R.string.pref_ixvonex_complication_added);
    }

    public String getIconPath() {
        return getTaskerValue(R.string.pref_ixvonex_complication_icon1);
    }

    public String getComplicationsNumberText() {
        return getTaskerValue(R.string.pref_ixvonex_complication_id);
    }

    /**
     * blockingGet waits on the calling thread until the descriptions arrive. The number text is
     * parsed with null as the fallback, and a number with no matching description returns null.
     */
    public String getComplicationName() {
        ComplicationDescription byNumber = AppHelper.getComplicationDescriptions(false).blockingGet().getByNumber(Util.parseInteger(getComplicationsNumberText(), null));
        if (byNumber == null) {
            return null;
        }
        return byNumber.getName();
    }

    /**
     * Parses the stored text, passing 1 as the fallback; a stored "4" gives 4.
     */
    public int getComplicationsNumber() {
        return Util.parseInteger(getComplicationsNumberText(), 1);
    }

    public IntentComplications(Context context, Intent intent) {
        super(context, intent);
    }
}
