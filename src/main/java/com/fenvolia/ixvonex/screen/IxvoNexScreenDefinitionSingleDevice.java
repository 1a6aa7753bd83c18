/*
 * Gives the single screen definition a device-side handler that names IntentSetScreenSingle as its
 * intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenSingle;

public class IxvoNexScreenDefinitionSingleDevice extends IxvoNexScreenDefinitionSingle {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenSingle.class;
            }
        };
    }
}
