/*
 * Gives the settings definition a device-side handler that names IntentSettings as its intent
 * type, so getIntent builds an IntentSettings from this definition.
 */
package com.fenvolia.ixvonex.settings;

import com.fenvolia.ixvonex.intent.IntentSettings;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class IxvoNexSettingsDevice extends IxvoNexSettings {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSettings.class;
            }
        };
    }
}
