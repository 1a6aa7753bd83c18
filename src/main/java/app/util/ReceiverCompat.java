package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class ReceiverCompat extends ContextCompat {

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return !ApiLevel.isTiramisuOrLater() ?
                context.registerReceiver(receiver, filter) :
                context.registerReceiver(receiver, filter, ApiLevel.isTiramisuOrLater() ? Context.RECEIVER_EXPORTED : 0);
    }

}
