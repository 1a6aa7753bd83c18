/*
 * Carries the data for one notification entry: an action array or a remote-input object, extras, a
 * content intent, an id, a package name and a summary. Each of the two public constructors sets
 * one of actions and remoteInput and passes null for the other, going through a private
 * constructor that assigns every field. The public constructors require non-null extras,
 * contentIntent, id and packageName. The summary is not checked.
 */
package app.signin;

import notification.Action;

import android.app.PendingIntent;
import android.os.Bundle;

import com.fenvolia.common8.ReplyInfoBase;

import kotlinjvm.Intrinsics;

public final class NotificationAction extends ReplyInfoBase {
    private final Action[] actions;
    private final Object remoteInput;
    private final Bundle extras;
    private final PendingIntent contentIntent;
    private final String id;
    private final String packageName;
    private final String summary;

    public NotificationAction(Action[] actions, Bundle bundle, PendingIntent pendingIntent, String id, String packageName, String summary) {
        // Java requires this(...) to come first, so the null checks run after the fields are
        // stored. A null argument still makes construction fail.
        this(actions, null, bundle, pendingIntent, id, packageName, summary);
        Intrinsics.checkNotNullParameter(bundle, "extras");
        Intrinsics.checkNotNullParameter(pendingIntent, "contentIntent");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
    }

    /**
     * Assigns every field without checks and is reached only through the two public constructors.
     */
    private NotificationAction(Action[] actions, Object obj, Bundle bundle, PendingIntent pendingIntent, String id, String packageName, String summary) {
        this.actions = actions;
        this.remoteInput = obj;
        this.extras = bundle;
        this.contentIntent = pendingIntent;
        this.id = id;
        this.packageName = packageName;
        this.summary = summary;
    }

    public NotificationAction(Object obj, Bundle bundle, PendingIntent pendingIntent, String id, String packageName, String summary) {
        // The remote-input variant, where actions is left null.
        this(null, obj, bundle, pendingIntent, id, packageName, summary);
        Intrinsics.checkNotNullParameter(bundle, "extras");
        Intrinsics.checkNotNullParameter(pendingIntent, "contentIntent");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
    }

    public final PendingIntent getContentIntent() {
        return this.contentIntent;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to its elements are visible here.
     */
    public final Action[] getActions() {
        return this.actions;
    }

    public final Object getRemoteInput() {
        return this.remoteInput;
    }

    public final String getSummary() {
        return this.summary;
    }
}
