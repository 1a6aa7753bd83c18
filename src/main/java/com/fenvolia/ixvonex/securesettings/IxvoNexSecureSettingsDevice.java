/*
 * Gives the secure settings definition a device-side handler that names IntentSecureSettings as
 * its intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.securesettings;

import com.fenvolia.ixvonex.intent.IntentSecureSettings;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class IxvoNexSecureSettingsDevice extends IxvoNexSecureSettings {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSecureSettings.class;
            }
        };
    }
}
