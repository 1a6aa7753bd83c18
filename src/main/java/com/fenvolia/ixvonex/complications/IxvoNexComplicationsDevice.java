/*
 * Gives IxvoNexComplications a device-side message handler. Each getNewHandler call returns a new
 * MessageContainerObjectHandlerDevice, built with this object, that reports IntentComplications as
 * its intent type.
 */
package com.fenvolia.ixvonex.complications;

import com.fenvolia.ixvonex.intent.IntentComplications;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class IxvoNexComplicationsDevice extends IxvoNexComplications {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentComplications.class;
            }
        };
    }
}
