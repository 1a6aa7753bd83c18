/*
 * Builds a MessagingStyle message from text, timestamp and an android.app.Person sender; Person
 * exists only from API 28.
 */
package com.fenvolia.common8;

import android.app.Notification;
import android.app.Person;

public abstract class MessageFactory {
    public static Notification.MessagingStyle.Message newMessage(CharSequence text, long timestamp, Person sender) {
        return new Notification.MessagingStyle.Message(text, timestamp, sender);
    }
}
