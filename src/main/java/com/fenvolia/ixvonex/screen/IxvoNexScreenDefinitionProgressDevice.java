/*
 * Gives the progress screen definition a device-side handler that names IntentSetScreenProgress as
 * its intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenProgress;

public class IxvoNexScreenDefinitionProgressDevice extends IxvoNexScreenDefinitionProgress {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenProgress.class;
            }
        };
    }
}
