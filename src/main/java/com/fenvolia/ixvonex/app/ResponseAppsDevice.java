/*
 * Device subclass of ResponseApps that reuses the parent's $stable value unchanged.
 */
package com.fenvolia.ixvonex.app;

public final class ResponseAppsDevice extends ResponseApps {
    public static final int $stable = ResponseApps.$stable;
}
