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
}
