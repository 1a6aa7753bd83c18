/*
 * Gives the notification definition a device-side handler that reports IntentCreateNotification as
 * its intent type, so the handler's getIntent builds that intent from this notification.
 */
package com.fenvolia.ixvonex.notification;

import com.fenvolia.ixvonex.intent.IntentCreateNotification;
import com.fenvolia.ixvonex.screen.MessageContainerObjectHandlerDevice;

public class MessageNotificationDevice extends MessageNotification {
    @Override
    public MessageContainerObjectHandlerDevice getNewHandler() {
        return new MessageContainerObjectHandlerDevice(this) {
            @Override
            public Class getIntentType() {
                return IntentCreateNotification.class;
            }
        };
    }
}
