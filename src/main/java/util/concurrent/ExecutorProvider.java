/*
 * Exposes a shared ExecutorFactory, held in a volatile field and initialised to a
 * DefaultExecutorFactory.
 */
package util.concurrent;

public abstract class ExecutorProvider {
    private static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();
    private static volatile ExecutorFactory factory;

    public static ExecutorFactory getFactory() {
        return factory;
    }

    static {
        factory = DEFAULT_FACTORY;
    }
}
