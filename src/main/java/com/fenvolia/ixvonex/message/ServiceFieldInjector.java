/*
 * Writes the injected messenger and request-handler set into the package-private fields of
 * MessageListenerService, so injection code in this package can set them without public setters.
 */
package com.fenvolia.ixvonex.message;

import com.fenvolia.ixvonex.message.v2.WearMessenger;

import java.util.Set;

public abstract class ServiceFieldInjector {
    public static void setMessenger(MessageListenerService injector, WearMessenger messenger) {
        injector.messenger = messenger;
    }

    public static void setRequestHandlers(MessageListenerService injector, Set requestHandlers) {
        injector.requestHandlers = requestHandlers;
    }
}
