package com.fenvolia.ixvonex.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ixvonex.app.IxvoNexHelper;

/**
 * Turns the screen, power and battery broadcasts into the matching commands for the phone.
 * Subclasses extend the single events and call super to keep the command.
 */
public class BroadcastReceiverEvents extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case Intent.ACTION_SCREEN_ON:
                onScreenOn(context);
                break;
            case Intent.ACTION_SCREEN_OFF:
                onScreenOff(context);
                break;
            case Intent.ACTION_POWER_CONNECTED:
                onPowerConnected(context);
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                onPowerDisconnected(context);
                break;
            case Intent.ACTION_BATTERY_LOW:
                onBatteryLow(context);
                break;
            case Intent.ACTION_BATTERY_OKAY:
                onBatteryOkay(context);
                break;
        }
    }

    public void onScreenOn(Context context) {
        IxvoNexHelper.sendCommandDefault(context, "&SCREENON&");
    }

    public void onScreenOff(Context context) {
        IxvoNexHelper.sendCommandDefault(context, "&SCREENOFF&");
    }

    public void onPowerConnected(Context context) {
        IxvoNexHelper.sendCommandDefault(context, "&POWERCONNECTED&");
    }

    public void onPowerDisconnected(Context context) {
        IxvoNexHelper.sendCommandDefault(context, "&POWERDISCONNECTED&");
    }

    public void onBatteryLow(Context context) {
        IxvoNexHelper.sendCommandDefault(context, "&BATTERYLOW&");
    }

    public void onBatteryOkay(Context context) {
        IxvoNexHelper.sendCommandDefault(context, "&BATTERYOK&");
    }
}
