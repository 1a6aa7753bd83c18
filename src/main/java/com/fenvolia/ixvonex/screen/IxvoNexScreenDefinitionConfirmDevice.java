/*
 * Gives the confirm screen definition a device-side handler that names IntentSetScreenConfirm as
 * its intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenConfirm;

public class IxvoNexScreenDefinitionConfirmDevice extends IxvoNexScreenDefinitionConfirm {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenConfirm.class;
            }
        };
    }
}
