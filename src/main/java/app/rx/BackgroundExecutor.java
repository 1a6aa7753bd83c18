package app.rx;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work off the calling thread.
 */
public abstract class BackgroundExecutor {
    public static void execute(Runnable runnable) {
        Schedulers.io().scheduleDirect(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    /**
     * A Single that emits once on a background thread, to chain work there.
     */
    public static Single<Object> onBackground() {
        return Single.<Object>just(Boolean.TRUE).observeOn(Schedulers.io());
    }

    // RxJava 3 forms (RxUtilsKt, DialogRx)

    public static void runOnMain(Runnable runnable) {
        io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    /** The scheduler work started from the UI is moved to: the IO pool. */
    public static io.reactivex.rxjava3.core.Scheduler scheduler() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }

    public static io.reactivex.rxjava3.core.Scheduler uiScheduler() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }

    /** A Single that emits once on the IO pool, to chain work there. */
    public static io.reactivex.rxjava3.core.Single<Object> single() {
        return ioSingle();
    }

    public static io.reactivex.rxjava3.core.Single<Object> ioSingle() {
        return io.reactivex.rxjava3.core.Single.<Object>just(Boolean.TRUE).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    /** A Single that emits once on the main thread, to start UI work (fragment transactions) there. */
    public static io.reactivex.rxjava3.core.Single<Object> begin() {
        return io.reactivex.rxjava3.core.Single.<Object>just(Boolean.TRUE).observeOn(uiScheduler());
    }

    public static io.reactivex.rxjava3.core.Single<Object> computationSingle() {
        return io.reactivex.rxjava3.core.Single.<Object>just(Boolean.TRUE).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation());
    }
}
