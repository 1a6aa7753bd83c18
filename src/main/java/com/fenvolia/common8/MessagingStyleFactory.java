/*
 * Calls the MessagingStyle constructor that takes a Person, available from API 28.
 * MessagingStyleApplier reaches it only on P and later.
 */
package com.fenvolia.common8;

import android.app.Notification;
import android.app.Person;

public abstract class MessagingStyleFactory {
    public static Notification.MessagingStyle newMessagingStyle(Person person) {
        return new Notification.MessagingStyle(person);
    }
}
