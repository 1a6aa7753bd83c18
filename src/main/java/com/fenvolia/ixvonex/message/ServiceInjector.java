/*
 * ComponentService.inject casts the generated component to this interface to inject the service.
 */
package com.fenvolia.ixvonex.message;

public interface ServiceInjector {
    void injectMessageListenerService(MessageListenerService injector);
}
