/*
 * Extends IxvoNexInput so that getNewHandler returns a MessageContainerObjectHandlerDevice bound
 * to this input, whose getIntentType reports IntentInput.class.
 */
package com.fenvolia.ixvonex.accessibility;

import com.fenvolia.ixvonex.intent.IntentInput;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class IxvoNexInputDevice extends IxvoNexInput {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentInput.class;
            }
        };
    }
}
