/*
 * Supplies a device-side handler for this keyboard, built as an anonymous subclass whose message
 * type is IntentKeyboard.
 */
package com.fenvolia.ixvonex.keyboard;

import com.fenvolia.ixvonex.intent.IntentKeyboard;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class IxvoNexKeyboardDevice extends IxvoNexKeyboard {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentKeyboard.class;
            }
        };
    }
}
