package errors;

import android.content.Context;

import com.fenvolia.common8.NotificationInfo;

/**
 * Tells the user of an error with a notification on the warnings channel.
 */
public abstract class ErrorNotifier {
    public static void showError(Context context, String message, String title) {
        new NotificationInfo(context).setWarningChannel().setTitle(title).setText(message).notifyAutomaticType();
    }
}
