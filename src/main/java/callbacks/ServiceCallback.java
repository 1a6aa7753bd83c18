package callbacks;

/**
 * Gets a bound service and the Runnable that releases the binding; the callee must run it.
 */
public interface ServiceCallback<S> {
    void call(S service, Runnable unbind);
}
