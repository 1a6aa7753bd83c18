/*
 * Holds the settings of a state condition about the watch, read from the intent's stored values,
 * and decides whether the condition holds now. The getters read each flag or custom state name.
 * addKeysToList registers the same keys, and appendToStringBlurb renders them as text.
 * isConditionSatisfied first checks the app-wide block and then calls evaluateWearStates. That
 * method tests each enabled flag in a fixed order, each through its own StateBroadcaster, and
 * stops at the first one that is on.
 */
package com.fenvolia.ixvonex.intent;

import helpers.AppHelper;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigWearState;
import com.fenvolia.ixvonex.message.IxvoNexStatus;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.fenvolia.ixvonex.util.StateBroadcaster;
import com.fenvolia.ixvonex.util.WearState;
import com.fenvolia.ixvonex.util.WearState.WearStates;

public class IntentWearState extends IntentConditionBase {
    //region Constructors and initialization
    public IntentWearState(Context c) {
        super(c);
    }

    public IntentWearState(Context c, Intent i) {
        super(c, i);
    }
    //endregion

    //region Getters
    public Boolean isPluggedIn() {
        // Each Boolean getter passes false as the default, so a flag with no stored value keeps
        // its state out of evaluateWearStates.
        return getTaskerValue(R.string.input_plugged_in, false);
    }

    public Boolean isScreenOn() {
        return getTaskerValue(R.string.input_screen_on, false);
    }

    @Override
    protected boolean isEvent() {
        // Reported as a state condition rather than an event; isTaskerEvent below answers the same
        // way.
        return false;
    }

    public Boolean isBatteryLow() {
        return getTaskerValue(R.string.input_battery_low, false);
    }

    public Boolean isConnected() {
        return getTaskerValue(R.string.input_connected, false);
    }

    public Boolean isConnectedViaBluetooth() {
        return getTaskerValue(R.string.input_connected_bluetooth, false);
    }

    public Boolean isConnectedViaCloud() {
        return getTaskerValue(R.string.input_connected_cloud, false);
    }

    public String getCustomStateOff() {
        // The string getters pass no default, and evaluateWearStates uses the custom state only
        // when both names are non-null.
        return getTaskerValue(R.string.input_custom_state_off);
    }

    public String getCustomStateOn() {
        return getTaskerValue(R.string.input_custom_state_on);
    }

    public Boolean isWatchOnWrist() {
        return getTaskerValue(R.string.input_watch_on_wrist, false);
    }
    //endregion


    //region Overrides
    @Override
    protected void addKeysToList() {
        // The parent's keys are registered first; each key added here pairs with a getter above
        // and is registered with that getter's type.
        super.addKeysToList();
        addBooleanKey(R.string.input_screen_on);
        addBooleanKey(R.string.input_plugged_in);
        addStringKey(R.string.input_custom_state_on);
        addStringKey(R.string.input_custom_state_off);
        addBooleanKey(R.string.input_connected);
        addBooleanKey(R.string.input_connected_bluetooth);
        addBooleanKey(R.string.input_connected_cloud);

        addBooleanKey(R.string.input_battery_low);
        addBooleanKey(R.string.input_watch_on_wrist);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder blurb) {
        // Each value goes through appendIfNotNull, so unset custom names are skipped; the parent's
        // text follows these entries.
        appendIfNotNull(blurb, "Screen On", isScreenOn());
        appendIfNotNull(blurb, "Plugged In", isPluggedIn());
        appendIfNotNull(blurb, "Connected", isConnected());
        appendIfNotNull(blurb, "Last Connected Via Bluetooth", isConnectedViaBluetooth());
        appendIfNotNull(blurb, "Last Connected Via Cloud", isConnectedViaCloud());
        appendIfNotNull(blurb, "Battery Low", isBatteryLow());
        appendIfNotNull(blurb, getString(R.string.watch_on_wrist), isWatchOnWrist());
        appendIfNotNull(blurb, "Custom State On", getCustomStateOn());
        appendIfNotNull(blurb, "Custom State Off", getCustomStateOff());
        super.appendToStringBlurb(blurb);
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigWearState.class;
    }

    @Override
    protected boolean isTaskerEvent() {
        return false;
    }


    /**
     * Tests each enabled state in turn and returns true at the first one that reports on; once
     * valueOn is true the later checks are skipped, so a state's broadcaster is built only when
     * every earlier enabled state was off. For example, with screen and wrist both enabled and the
     * screen on, the wrist helper is never created. A true result also shows a message through
     * AppHelper.
     */
    protected boolean evaluateWearStates() {
        boolean valueOn = false;
        if (isScreenOn()) {
            valueOn = WearStates.ScreenOn.isOn(this.createStateHelper(WearStates.ScreenOn));
        }

        if (!valueOn && isPluggedIn()) {
            valueOn = WearStates.PluggedIn.isOn(this.createStateHelper(WearStates.PluggedIn));
        }

        if (!valueOn && isBatteryLow()) {
            valueOn = WearStates.BatteryLow.isOn(this.createStateHelper(WearStates.BatteryLow));
        }

        if (!valueOn && isWatchOnWrist()) {
            valueOn = WearStates.WatchOnWrist.isOn(this.createStateHelper(WearStates.WatchOnWrist));
        }

        if (!valueOn && isConnectedViaBluetooth()) {
            valueOn = WearStates.BluetoothConnection.isOn(this.createStateHelper(WearStates.BluetoothConnection));
        }

        if (!valueOn && isConnectedViaCloud()) {
            valueOn = WearStates.CloudConnection.isOn(this.createStateHelper(WearStates.CloudConnection));
        }

        // The plain "Connected" flag uses the overall IxvoNex status rather than a per-state
        // broadcaster.
        if (!valueOn && isConnected()) {
            valueOn = IxvoNexStatus.isStatusOn(IxvoNex.getInstance());
        }

        String customStateOn = getCustomStateOn();
        String customStateOff = getCustomStateOff();
        if (!valueOn && customStateOn != null && customStateOff != null) {
            // The custom pair is named by both names joined with =:=, so on "A" and off "B" give
            // "A=:=B", and it is resolved with a helper built for that pair.
            valueOn = WearState.resolveStateFrom(customStateOn + "=:=" + customStateOff, createCustomStateHelper(customStateOn, customStateOff), customStateOn, customStateOff);
        }

        if (valueOn)
            AppHelper.showMessage(R.string.not_blocked_ixvonex);

        return valueOn;
    }

    protected StateBroadcaster createStateHelper(WearState.WearStates state) {
        // Builds a new broadcaster bound to this condition and its context each time
        // evaluateWearStates tests a built-in state.
        return StateBroadcaster.forState(context, this, state);
    }

    protected StateBroadcaster createCustomStateHelper(String stateName, String stateNameOff) {
        return StateBroadcaster.forCustomState(context, this, stateName, stateNameOff);
    }

    @Override
    public boolean isConditionSatisfied() {
        // A block reported by AppHelper overrides every state, so nothing is tested and no message
        // is shown.
        if (AppHelper.isBlocked(context)) return false;

        return evaluateWearStates();
    }

    @Override
    public boolean onCalledByBroadcastReceiverQuery(Intent intent) {
        // Only defers to the parent and returns its result unchanged.
        boolean satisfied = super.onCalledByBroadcastReceiverQuery(intent);
        return satisfied;
    }

    //endregion
}
