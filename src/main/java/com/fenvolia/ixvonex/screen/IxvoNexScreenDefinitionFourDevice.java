/*
 * Gives the Four screen definition a device-side handler that names IntentSetScreenFour as its
 * intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenFour;

public class IxvoNexScreenDefinitionFourDevice extends IxvoNexScreenDefinitionFour {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenFour.class;
            }
        };
    }
}
