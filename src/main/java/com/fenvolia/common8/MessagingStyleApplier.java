/*
 * Turns the messaging arguments of a NotificationInfo into a Notification.MessagingStyle and sets
 * it on the builder. Nothing is applied below API 24, without messaging arguments, or with no
 * messages. The user's own name falls back to "Me" and is formatted as HTML when the notification
 * uses HTML. From API 28 the user becomes a Person with an optional icon; below that the name text
 * is used. Conversation title, every message and, from API 28, the group flag are set before the
 * style is attached.
 */
package com.fenvolia.common8;

import android.app.Notification;
import android.app.Person;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common.web.ImageManagerKt;

public final class MessagingStyleApplier {
    private final NotificationInfo notificationInfo;

    public MessagingStyleApplier(NotificationInfo notificationInfo) {
        this.notificationInfo = notificationInfo;
    }

    public final void applyStyle(Notification.Builder builder) {
        ArgsNotificationInfoMessaging argsMessaging;
        if (AndroidVersion.isSdkBelow(Build.VERSION_CODES.N) || (argsMessaging = this.notificationInfo.getArgsMessaging()) == null) {
            return;
        }
        NotificationInfoMessages messages = argsMessaging.getMessages();
        if (messages == null || messages.size() == 0) {
            return;
        }
        Notification.MessagingStyle messagingStyle;
        CharSequence myName = argsMessaging.getMyName();
        String name;
        // A null or empty myName both take the default name.
        if (myName != null && myName.length() != 0) {
            name = argsMessaging.getMyName();
            if (name == null) {
                name = NotificationDefaults.getDefaultName();
            }
        } else {
            name = NotificationDefaults.getDefaultName();
        }
        CharSequence displayText = NotificationDefaults.toDisplayText(name, this.notificationInfo.isUseHtml());
        if (displayText == null) {
            displayText = NotificationDefaults.getDefaultName();
        }
        if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.P)) {
            Person.Builder personBuilder = PersonBuilderFactory.newBuilder();
            personBuilder.setName(displayText);
            personBuilder.setImportant(true);
            personBuilder.setBot(false);
            // A fixed key identifies this Person as the same user across notification updates.
            personBuilder.setKey("ownuserandnooneelse");
            String myIcon = argsMessaging.getMyIcon();
            Icon icon = null;
            if (myIcon != null) {
                // The icon is loaded at the 256-pixel default size. If conversion yields null, the
                // Person simply has no icon.
                icon = ImageManagerKt.toIcon(myIcon, NotificationDefaults.getIconSize(), NotificationDefaults.getIconSize());
            }
            if (icon != null) {
                personBuilder.setIcon(icon);
            }
            EmptyHelper.doNothing();
            messagingStyle = MessagingStyleFactory.newMessagingStyle(personBuilder.build());
        } else {
            messagingStyle = new Notification.MessagingStyle(displayText);
        }
        // A null title gives a null conversation title, since toDisplayText passes null through.
        messagingStyle.setConversationTitle(NotificationDefaults.toDisplayText(this.notificationInfo.getTitle(), this.notificationInfo.isUseHtml()));
        for (NotificationInfoMessage notificationInfoMessage : messages) {
            messagingStyle.addMessage(notificationInfoMessage.getMessage());
        }
        if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.P)) {
            // Marked as a group when the arguments ask for it or when isBlankText reports the icon
            // URL blank.
            messagingStyle.setGroupConversation(argsMessaging.isGroupConversation() || PreferenceUtilKt.isBlankText(this.notificationInfo.getIconUrl()));
        }
        builder.setStyle(messagingStyle);
    }
}
