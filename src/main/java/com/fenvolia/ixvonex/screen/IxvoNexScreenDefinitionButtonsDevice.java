/*
 * Gives the buttons screen definition a device-side handler that names IntentSetScreenButtons as
 * its intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenButtons;

public class IxvoNexScreenDefinitionButtonsDevice extends IxvoNexScreenDefinitionButtons {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenButtons.class;
            }
        };
    }
}
