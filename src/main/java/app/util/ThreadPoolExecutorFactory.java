package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPoolExecutorFactory implements ExecutorFactory {

    @Override
    public final ExecutorService newExecutor(int config, ThreadFactory newFactory, int otherParams) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(config,
                config, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), newFactory);
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }
}
