package callbacks;

/**
 * Receives one value.
 */
public interface ValueCallback<T> {
    void run(T value);
}
