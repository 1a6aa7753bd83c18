/*
 * Holds a shared null-returning session factory and a volatile ServiceProvider that getInstance
 * returns, set to a default instance during class initialisation.
 */
package util.concurrent;

public final class ServiceProvider
{
    public static final SessionFactory SESSION_FACTORY;
    private static final ServiceProvider DEFAULT_PROVIDER;
    private static volatile ServiceProvider provider;

    protected ServiceProvider() {
    }

    public static ServiceProvider getInstance() {
        return ServiceProvider.provider;
    }

    static {
        SESSION_FACTORY = new NullSessionFactory();
        DEFAULT_PROVIDER = new ServiceProvider();
        provider = ServiceProvider.DEFAULT_PROVIDER;
    }
}
