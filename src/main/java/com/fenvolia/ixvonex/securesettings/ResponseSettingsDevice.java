/*
 * Device-side subclass of ResponseSettings re-exposing the parent's $stable value unchanged.
 */
package com.fenvolia.ixvonex.securesettings;

public final class ResponseSettingsDevice extends ResponseSettings {
    public static final int $stable = ResponseSettings.$stable;
}
