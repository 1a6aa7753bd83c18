/*
 * Creates an OutcomeReceiver that resumes the given continuation once, with the first result or
 * error it receives.
 */
package app.locale;

import kotlin.coroutines.Continuation;

import android.os.OutcomeReceiver;

public abstract class ContinuationReceivers {
    public static final OutcomeReceiver create(Continuation continuation) {
        return OutcomeReceiverApi31.cast(new ContinuationOutcomeReceiver(continuation));
    }
}
