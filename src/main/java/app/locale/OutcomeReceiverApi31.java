/*
 * Casts any object to OutcomeReceiver; an object of another type throws ClassCastException.
 */
package app.locale;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverApi31 {
    public static OutcomeReceiver cast(Object obj) {
        return (OutcomeReceiver)obj;
    }
}
