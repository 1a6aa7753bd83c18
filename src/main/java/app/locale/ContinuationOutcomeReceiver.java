/*
 * Bridges a platform OutcomeReceiver callback to a Kotlin Continuation: whichever of onResult or
 * onError arrives first resumes the continuation, with an error wrapped as a failure result. The
 * inherited atomic flag starts false, and the first callback flips it, so every later callback is
 * dropped.
 */
package app.locale;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

final class ContinuationOutcomeReceiver
    extends AtomicBoolean
    implements OutcomeReceiver {

    private final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);

        this.continuation = continuation;
    }

    // The flag makes sure the continuation is resumed at most once.
    @Override
    public void onError(Throwable error) {
        if (this.compareAndSet(false, true)) {
            this.continuation.resumeWith(ResultKt.createFailure(error));
        }
    }

    @Override
    public void onResult(Object value) {
        // The value is passed to resumeWith unwrapped, which Kotlin treats as a successful result.
        if (this.compareAndSet(false, true)) {
            this.continuation.resumeWith(value);
        }
    }

    @Override
    public String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + this.get() + ")";
    }
}
