/*
 * Base for notification extenders tied to one NotificationInfo. build3 first checks getType
 * against the platform version and returns an inactive result when the check fails; otherwise it
 * hands the builder to the subclass. The context is fetched from the NotificationInfo only on
 * first use.
 */
package com.fenvolia.common8;

import kotlin.Lazy;

import android.app.Notification;
import android.content.Context;

abstract public class LazyListItemFactory {

    private final NotificationInfo notificationInfo;
    private final Lazy contextLazy;

    public LazyListItemFactory(NotificationInfo notificationInfo) {
        super();
        this.notificationInfo = notificationInfo;
        // Kotlin's default lazy is synchronized, so the context is resolved once even when it is
        // first read from several threads.
        contextLazy = kotlin.LazyKt.lazy(() -> resolveContext(this));
    }

    private static final Context resolveContext(LazyListItemFactory lazyListItemFactory) {
        return lazyListItemFactory.notificationInfo.getContext();
    }

    abstract public int getType();

    protected final Context getContext() {
        return (Context) contextLazy.getValue();
    }

    public final NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }

    abstract public void apply(NotificationInfoArgs args);

    protected abstract NotificationBuildResult buildNotification(Notification.Builder builder, NotificationInfoArgs args);

    /**
     * args is cast without a check, so an object of another type throws ClassCastException. When
     * isSdkBelow(getType()) is true, buildNotification is never called.
     */
    public final NotificationBuildResult build3(Notification.Builder builder, Object args) {
        if (AndroidVersion.isSdkBelow(getType())) {
            return new NotificationBuildResult(false);
        }

        return buildNotification(builder, (NotificationInfoArgs) args);
    }
}
