package ixvonex.app;

import android.content.Context;

import com.fenvolia.common8.NotificationInfo;

/**
 * Notifications the sensor command registry shows about its listeners.
 */
public abstract class LazyOrientation {
    /**
     * One notification per title: a later message with the same title replaces the earlier one.
     */
    public static void showNotification(Context context, String title, String text) {
        new NotificationInfo(context).setId(title).setTitle(title).setText(text).notifyAutomaticType();
    }
}
