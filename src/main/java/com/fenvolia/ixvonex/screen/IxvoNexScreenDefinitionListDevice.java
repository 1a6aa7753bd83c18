/*
 * Gives the list screen definition a device-side handler that names IntentSetScreenList as its
 * intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenList;

public class IxvoNexScreenDefinitionListDevice extends IxvoNexScreenDefinitionList {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenList.class;
            }
        };
    }
}
