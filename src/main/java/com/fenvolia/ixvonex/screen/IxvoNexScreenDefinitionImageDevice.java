/*
 * Gives the image screen definition a device-side handler that names IntentSetScreenImage as its
 * intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenImage;

public class IxvoNexScreenDefinitionImageDevice extends IxvoNexScreenDefinitionImage {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenImage.class;
            }
        };
    }
}
