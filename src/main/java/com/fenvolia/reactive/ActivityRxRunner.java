/*
 * Runs a callback against the ActivityBlankRx returned by
 * ActivityBlankRx.Companion.currentActivity(), or against one started for the call. Each path
 * releases that instance once the callback or the returned Single has finished. runSafely and
 * runLater hand their work to the RxUtilsKt helpers and return nothing to the caller. singleWithRx
 * wraps the runner's SingleSource so the release happens in doFinally.
 */
package com.fenvolia.reactive;

import app.rx.RxUtilsKt;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref;

public abstract class ActivityRxRunner {

    public static final void runSafely(Function1<? super ActivityBlankRx, ?> runner) {
        RxUtilsKt.fromGetter(() -> runWithCurrentRx(runner));
    }

    /**
     * If no current instance exists, the runner is skipped and nothing is released. If the runner
     * throws, release still runs in the finally block.
     */
    private static final Unit runWithCurrentRx(Function1 runner) {
        ActivityBlankRx rx = (ActivityBlankRx) ActivityBlankRx.Companion.currentActivity().getValue();
        try {
            if (rx != null) {
                runner.invoke(rx);
            }
        } finally {
            if (rx != null) {
                rx.release();
            }
        }
        return Unit.INSTANCE;
    }

    public static final void runLater(Function1<? super ActivityBlankRx, ?> runner) {
        RxUtilsKt.fromGetter(() -> runLaterWithCurrentRx(runner));
    }

    /**
     * The instance is looked up when this getter runs. Running the runner and releasing the
     * instance are then handed to RxUtilsKt.fromGetterMain as a separate step.
     */
    private static final Unit runLaterWithCurrentRx(Function1 runner) {
        ActivityBlankRx rx = (ActivityBlankRx) ActivityBlankRx.Companion.currentActivity().getValue();
        RxUtilsKt.fromGetterMain(() -> runAndRelease(rx, runner));
        return Unit.INSTANCE;
    }

    private static final Unit runAndRelease(ActivityBlankRx rx, Function1 runner) {
        try {
            if (rx != null) {
                runner.invoke(rx);
            }
        } finally {
            if (rx != null) {
                rx.release();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Single singleWithRx(Function1 runner) {
        return RxUtilsKt.singleFromRunnableCompute(() -> createSingleWithRx(runner));
    }

    /**
     * The holder stays empty until the runner receives the started instance. If start() fails
     * first, releaseHeld finds null and releases nothing. Once the holder is set, doFinally
     * releases the instance on success, on error or on disposal.
     */
    private static final Single createSingleWithRx(Function1 runner) {
        Ref.ObjectRef holder = new Ref.ObjectRef();
        Single activitySingle = ActivityBlankRx.Companion.start();
        // remembers the activity so it can be released when the single ends
        Function1 rememberingRunner = given -> runAndRemember(holder, runner, (ActivityBlankRx) given);
        return activitySingle.flatMap(value -> applyRunner(rememberingRunner, value)).doFinally(() -> releaseHeld(holder));
    }

    /**
     * Casts the runner's result to SingleSource. A runner that returns anything else fails with
     * ClassCastException inside flatMap.
     */
    private static final SingleSource runAndRemember(Ref.ObjectRef holder, Function1 runner, ActivityBlankRx it) {
        holder.element = it;
        return (SingleSource) runner.invoke(it);
    }

    private static final SingleSource applyRunner(Function1 runner, Object value) {
        return (SingleSource) runner.invoke(value);
    }

    private static final void releaseHeld(Ref.ObjectRef holder) {
        ActivityBlankRx rx = (ActivityBlankRx) holder.element;
        if (rx != null) {
            rx.release();
        }
    }
}
