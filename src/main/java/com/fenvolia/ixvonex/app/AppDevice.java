/*
 * Supplies App with a device-side handler. Each getNewHandler call creates a new
 * MessageContainerObjectHandlerDevice for this object, and its intent type is IntentApp.
 */
package com.fenvolia.ixvonex.app;

import com.fenvolia.ixvonex.intent.IntentApp;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class AppDevice extends App {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentApp.class;
            }
        };
    }
}
