/*
 * Carries what a reply needs: the action's remote inputs, the notification extras that receive the
 * typed text, and the PendingIntent to fire. reply uses only the first remote input's result key.
 */
package com.fenvolia.common8;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;

public class ReplyInfo extends ReplyInfoBase {
    public Bundle extras;
    public PendingIntent pendingIntent;
    public RemoteInput[] remoteInputs;

    public ReplyInfo(RemoteInput[] remoteInputs, Bundle extras, PendingIntent pendingIntent) {
        this.remoteInputs = remoteInputs;
        this.extras = extras;
        this.pendingIntent = pendingIntent;
    }
}
