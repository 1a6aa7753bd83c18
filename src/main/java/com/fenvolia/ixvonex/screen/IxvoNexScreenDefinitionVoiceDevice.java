/*
 * Gives the voice screen definition a device-side handler that names IntentSetScreenVoice as its
 * intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenVoice;

public class IxvoNexScreenDefinitionVoiceDevice extends IxvoNexScreenDefinitionVoice {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenVoice.class;
            }
        };
    }
}
