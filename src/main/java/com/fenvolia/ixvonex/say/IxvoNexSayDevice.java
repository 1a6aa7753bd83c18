/*
 * Gives the say definition a device-side handler that names IntentSay as its intent type, so
 * getIntent builds an IntentSay filled from this definition.
 */
package com.fenvolia.ixvonex.say;

import com.fenvolia.ixvonex.intent.IntentSay;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class IxvoNexSayDevice extends IxvoNexSay {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSay.class;
            }
        };
    }
}
