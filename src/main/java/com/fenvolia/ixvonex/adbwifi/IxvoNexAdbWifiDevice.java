/*
 * Gives IxvoNexAdbWifi a device-side message handler. Each getNewHandler call returns a new
 * MessageContainerObjectHandlerDevice, built with this object, that reports IntentAdbWifi as its
 * intent type.
 */
package com.fenvolia.ixvonex.adbwifi;

import com.fenvolia.ixvonex.intent.IntentAdbWifi;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class IxvoNexAdbWifiDevice extends IxvoNexAdbWifi {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentAdbWifi.class;
            }
        };
    }
}
