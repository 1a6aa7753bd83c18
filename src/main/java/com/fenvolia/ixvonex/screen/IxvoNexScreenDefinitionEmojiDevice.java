/*
 * Gives the emoji screen definition a device-side handler that names IntentSetScreenEmoji as its
 * intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenEmoji;

public class IxvoNexScreenDefinitionEmojiDevice extends IxvoNexScreenDefinitionEmoji {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenEmoji.class;
            }
        };
    }
}
