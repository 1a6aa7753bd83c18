package app.util;

public abstract class ExecutorHolder {

    private static final ExecutorFactory defaultFactory = new ThreadPoolExecutorFactory();

    private static volatile ExecutorFactory factory = defaultFactory;

    public static ExecutorFactory getFactory() {
        return factory;
    }
}
