/*
 * Creates an executor from a pool size, thread factory and mode.
 */
package util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ExecutorService newExecutor(int poolSize, ThreadFactory threadFactory, int mode);
}
