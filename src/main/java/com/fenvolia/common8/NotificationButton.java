package com.fenvolia.common8;

/**
 * A custom notification button; NotificationInfo only counts them (custom buttons can't be built
 * into the notification).
 */
public class NotificationButton {
}
