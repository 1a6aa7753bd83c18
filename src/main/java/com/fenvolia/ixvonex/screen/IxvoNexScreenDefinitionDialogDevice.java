/*
 * Gives the dialog screen definition a device-side handler that names IntentSetScreenDialog as its
 * intent type, so getIntent builds that intent from this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.intent.IntentSetScreenDialog;

public class IxvoNexScreenDefinitionDialogDevice extends IxvoNexScreenDefinitionDialog {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentSetScreenDialog.class;
            }
        };
    }
}
