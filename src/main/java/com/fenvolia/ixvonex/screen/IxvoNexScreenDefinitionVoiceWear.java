/*
 * Watch variant of the voice screen whose handler launches ActivityIxvoNexScreenVoice; all
 * settings come from the parent definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenVoice;

public class IxvoNexScreenDefinitionVoiceWear extends IxvoNexScreenDefinitionVoice {
    @Override
    public IxvoNexScreenHandlerWear getNewHandler() {
        return new IxvoNexScreenHandlerWear(this) {
            @Override
            protected Class getActivity() {
                return ActivityIxvoNexScreenVoice.class;
            }
        };
    }
}
