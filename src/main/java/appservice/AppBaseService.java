package appservice;

import android.app.Notification;
import android.app.Service;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common8.NotificationInfo;

/**
 * A service that runs in the foreground from onCreate on. The value stored under
 * getPersistentNotificationKey is handed to getNotificationInfo, which by default ignores it and
 * builds a notification from getNotificationTitle and getNotificationText; configureNotificationInfo
 * then adjusts whichever notification was chosen.
 */
public abstract class AppBaseService extends Service {
    /**
     * Id of the default foreground notification, when the chosen notification names none.
     */
    public static final String FOREGROUND_NOTIFICATION_ID = "appbaseserviceforeground";

    protected abstract String getPersistentNotificationKey();

    protected abstract String getNotificationTitle();

    protected abstract String getNotificationText();

    protected NotificationInfo getNotificationInfo(String message) {
        return new NotificationInfo(this).setId(FOREGROUND_NOTIFICATION_ID).setTitle(getNotificationTitle()).setText(getNotificationText());
    }

    protected NotificationInfo configureNotificationInfo(NotificationInfo info) {
        return info;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    protected void startForegroundNotification() {
        String message = SettingsPrefs.getString2(this, getPersistentNotificationKey());
        NotificationInfo info = configureNotificationInfo(getNotificationInfo(message));
        Notification notification = info.getNotification();
        Integer id = info.getIdInt();
        startForeground(id != null ? id : FOREGROUND_NOTIFICATION_ID.hashCode(), notification);
    }
}
