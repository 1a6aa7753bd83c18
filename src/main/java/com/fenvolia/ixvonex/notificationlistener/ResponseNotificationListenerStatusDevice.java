/*
 * Device-side subclass of ResponseNotificationListenerStatus that re-exposes the parent's $stable
 * value unchanged.
 */
package com.fenvolia.ixvonex.notificationlistener;

public final class ResponseNotificationListenerStatusDevice extends ResponseNotificationListenerStatus {
    public static final int $stable = ResponseNotificationListenerStatus.$stable;
}
