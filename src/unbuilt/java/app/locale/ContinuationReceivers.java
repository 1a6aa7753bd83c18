package app.locale;

import X6.e_2;

import android.os.OutcomeReceiver;

public abstract class ContinuationReceivers {
    /**
     * Each call gives a fresh receiver, and that receiver resumes the given continuation at most
     * once.
     */
    public static final OutcomeReceiver create(e_2 continuation) {
        return OutcomeReceiverApi31.cast(new ContinuationOutcomeReceiver(continuation));
    }
}
