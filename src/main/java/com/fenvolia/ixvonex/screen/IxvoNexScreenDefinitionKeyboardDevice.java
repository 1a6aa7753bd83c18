/*
 * Gives the keyboard screen definition a device-side handler that names IntentSetScreenKeyboard as
 * its intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenKeyboard;

public class IxvoNexScreenDefinitionKeyboardDevice extends IxvoNexScreenDefinitionKeyboard {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenKeyboard.class;
            }
        };
    }
}
