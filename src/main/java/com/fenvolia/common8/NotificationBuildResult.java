/*
 * Immutable flag telling whether an extender applied its style; it is false when the platform
 * check or the media-style check stops the build.
 */
package com.fenvolia.common8;

final class NotificationBuildResult {
    private final boolean active;

    public NotificationBuildResult(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

}
