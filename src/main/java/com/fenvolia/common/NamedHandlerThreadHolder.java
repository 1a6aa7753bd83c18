/*
 * A HandlerThreadHolder built from a thread name only, whose Handler has no message listener.
 */
package com.fenvolia.common;

public final class NamedHandlerThreadHolder extends HandlerThreadHolder {
    public NamedHandlerThreadHolder(String name) {
        super(name, null, 2, null);
    }
}
