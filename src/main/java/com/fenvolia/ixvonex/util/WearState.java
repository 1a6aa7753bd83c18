/*
 * Tracks on/off wear states by keeping one boolean preference per state and updating it from the
 * latest command string a StateBroadcaster holds. A WearState only wraps that string; resolveState
 * turns it into the stored flag. Each WearStates constant pairs an on and off command and stores
 * its flag under its name plus "WearStates".
 */
package com.fenvolia.ixvonex.util;

import android.content.Context;

import com.fenvolia.common.SettingsPrefs;

public class WearState {

    static String currentValue(StateBroadcaster stateBroadcaster) {
        return updateValue(stateBroadcaster);
    }

    /**
     * Null when there is no broadcaster or update, which resolveState treats as no news; the
     * update is cast to WearState, so any other type throws.
     */
    private static String updateValue(StateBroadcaster stateBroadcaster) {
        if (stateBroadcaster != null) {
            WearState wearStateUpdate = (WearState) stateBroadcaster.getUpdate();
            if (wearStateUpdate != null)
                return wearStateUpdate.getValue();
        }
        return null;
    }


    public static boolean resolveStateFrom(String preferenceName, StateBroadcaster stateBroadcaster, String commandOn, String CommandOff) {
        String value = updateValue(stateBroadcaster);
        return resolveState(
                preferenceName,
                value,
                commandOn,
                CommandOff
        );
    }

    // Updates the stored state when the value is the on or off command; any other value keeps the stored state.
    public static boolean resolveState(String preferenceName, String value, String commandOn, String CommandOff) {
        Context c = IxvoNex.getInstance();
        boolean currentState = SettingsPrefs.getBooleanOrDefault(c, preferenceName, false);
        if (value != null) {
            boolean isOn = commandOn.equals(value);
            boolean isOff = CommandOff.equals(value);
            // Example: stored true and "&SCREENOFF&" gives false and writes it; an unrelated value
            // keeps the stored flag; the on command always gives true.
            boolean currentStateShouldBeOn = isOn || (!isOff && currentState);
            // Writes only on a change, so repeated identical messages leave storage alone.
            if (currentStateShouldBeOn != currentState)
                SettingsPrefs.setBoolean(c, preferenceName, currentStateShouldBeOn);
            currentState = currentStateShouldBeOn;
        }
        return currentState;
    }

    private String value;

    public WearState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public enum WearStates {
        ScreenOn("&SCREENON&", "&SCREENOFF&"),
        PluggedIn("&POWERCONNECTED&", "&POWERDISCONNECTED&"),
        Connected("&CONNECTED&", "&DISCONNECTED&"),
        /**
         * Bluetooth and cloud swap commands, so one message turns one on and the other off, each
         * in its own preference.
         */
        BluetoothConnection("&CONNECTIONBLUETOOTH&", "&CONNECTIONCLOUD&"),
        CloudConnection("&CONNECTIONCLOUD&", "&CONNECTIONBLUETOOTH&"),
        BatteryLow("&BATTERYLOW&", "&BATTERYOK&"),
        WatchOnWrist("&WATCHONWRIST&", "&WATCHOFFWRIST&");
        public String onCommand;
        public String offCommand;

        WearStates(String onCommand, String offCommand) {
            this.onCommand = onCommand;
            this.offCommand = offCommand;
        }

        public boolean isOn(String value) {
            return resolveState(this.name() + "WearStates", value, onCommand, offCommand);
        }

        public boolean isOn(StateBroadcaster stateBroadcaster) {
            return isOn(currentValue(stateBroadcaster));
        }
    }
}
