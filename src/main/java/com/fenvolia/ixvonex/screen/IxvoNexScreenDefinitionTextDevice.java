/*
 * Gives the text screen definition a device-side handler that names IntentSetScreenText as its
 * intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenText;

public class IxvoNexScreenDefinitionTextDevice extends IxvoNexScreenDefinitionText {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenText.class;
            }
        };
    }
}
