/*
 * Provides a static method with an empty body, so calling it has no effect.
 */
package com.fenvolia.common8;

public abstract class EmptyInitializer {
    public static void doNothing() {
    }
}
