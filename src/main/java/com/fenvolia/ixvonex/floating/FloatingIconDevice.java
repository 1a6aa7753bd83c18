/*
 * Gives FloatingIcon a device-side message handler. Each getNewHandler call returns a new
 * MessageContainerObjectHandlerDevice, built with this object, that reports IntentFloatingIcon as
 * its intent type.
 */
package com.fenvolia.ixvonex.floating;

import com.fenvolia.ixvonex.intent.IntentFloatingIcon;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class FloatingIconDevice extends FloatingIcon {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentFloatingIcon.class;
            }
        };
    }
}
