package com.fenvolia.reactive;

import app.rx.RxUtilsKt;
import app.rx.observer.RxSingle;
import app.rx.observer.RxSingleSource;

import base.KotlinUnit;

import functions.CommandSender;

import refs.RxHolder;

public abstract class ActivityRxRunner {

    /**
     * Does nothing when there is no current activity. When there is one, it is always released
     * afterwards, even if the runner throws.
     */
    public static final void runSafely(CommandSender runner) {
        RxUtilsKt.completableFromGetter(() -> runWithCurrentRx(runner));
    }

    private static final KotlinUnit runWithCurrentRx(CommandSender runner) {
        ActivityBlankRx rx = (ActivityBlankRx) ActivityBlankRx.companion.currentActivity().getValue();
        try {
            if (rx != null) {
                runner.invoke(rx);
            }
        } finally {
            if (rx != null) {
                rx.release();
            }
        }
        return KotlinUnit.INSTANCE;
    }

    /**
     * The activity is looked up on the first completable. The runner and the release then happen
     * in a second completable from completableFromGetterMain.
     */
    public static final void runLater(CommandSender runner) {
        RxUtilsKt.completableFromGetter(() -> runLaterWithCurrentRx(runner));
    }

    private static final KotlinUnit runLaterWithCurrentRx(CommandSender runner) {
        ActivityBlankRx rx = (ActivityBlankRx) ActivityBlankRx.companion.currentActivity().getValue();
        RxUtilsKt.completableFromGetterMain(() -> runAndRelease(rx, runner));
        return KotlinUnit.INSTANCE;
    }

    /**
     * The rx captured earlier may be null by now; then the runner is skipped and nothing is
     * released.
     */
    private static final KotlinUnit runAndRelease(ActivityBlankRx rx, CommandSender runner) {
        try {
            if (rx != null) {
                runner.invoke(rx);
            }
        } finally {
            if (rx != null) {
                rx.release();
            }
        }
        return KotlinUnit.INSTANCE;
    }

    /**
     * Starts a default activity and passes it to the runner. doFinally releases the activity
     * whether the single succeeds, fails or is disposed.
     */
    public static final RxSingle singleWithRx(CommandSender runner) {
        return RxUtilsKt.singleFromRunnableCompute(() -> createSingleWithRx(runner));
    }

    private static final RxSingle createSingleWithRx(CommandSender runner) {
        RxHolder holder = new RxHolder();
        RxSingle activitySingle = RxUtilsKt.toSingle(ActivityBlankRx.Companion.startDefault(ActivityBlankRx.companion, null, 1, null));
        // remembers the activity so it can be released when the single ends
        CommandSender rememberingRunner = given -> runAndRemember(holder, runner, (ActivityBlankRx) given);
        return activitySingle.flatMap(value -> applyRunner(rememberingRunner, value)).doFinally(() -> releaseHeld(holder));
    }

    private static final RxSingleSource runAndRemember(RxHolder holder, CommandSender runner, ActivityBlankRx it) {
        // Stored before the runner is invoked, so releaseHeld still finds the activity if the
        // runner throws.
        holder.rx = it;
        return (RxSingleSource) runner.invoke(it);
    }

    private static final RxSingleSource applyRunner(CommandSender runner, Object value) {
        return (RxSingleSource) runner.invoke(value);
    }

    private static final void releaseHeld(RxHolder holder) {
        // Stays null when the activity single failed before the runner ran; in that case there is
        // nothing to release.
        ActivityBlankRx rx = (ActivityBlankRx) holder.rx;
        if (rx != null) {
            rx.release();
        }
    }
}
