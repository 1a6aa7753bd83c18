/*
 * Builds fixed-size pools where core and maximum sizes are both poolSize, tasks wait in an
 * unbounded LinkedBlockingQueue, and the mode argument is ignored.
 */
package util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class DefaultExecutorFactory implements ExecutorFactory {
    DefaultExecutorFactory() {
    }

    public final ExecutorService newExecutor(final int poolSize, final ThreadFactory threadFactory, final int mode) {
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        // Idle core threads are allowed to terminate after the keep-alive time.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // Wrapping with unconfigurableExecutorService keeps callers from casting back to
        // ThreadPoolExecutor and changing its settings.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
}
