/*
 * Supplies a device-side message handler whose intent type is IntentTime, keeping all other
 * IxvoNexTime behaviour.
 */
package com.fenvolia.ixvonex.time;

import com.fenvolia.ixvonex.intent.IntentTime;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class IxvoNexTimeDevice extends IxvoNexTime {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentTime.class;
            }
        };
    }
}
