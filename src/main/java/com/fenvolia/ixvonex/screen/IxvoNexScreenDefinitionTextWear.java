/*
 * Watch variant of the text screen; its handler opens ActivityIxvoNexScreenTextCompose instead of
 * a screen-specific default.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenTextCompose;

public class IxvoNexScreenDefinitionTextWear extends IxvoNexScreenDefinitionText {
    @Override
    public IxvoNexScreenHandlerWear getNewHandler() {
        return new IxvoNexScreenHandlerWear(this) {
            @Override
            protected Class getActivity() {
                return ActivityIxvoNexScreenTextCompose.class;
            }
        };
    }
}
