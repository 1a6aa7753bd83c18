package async;

/**
 * One operation of a MultipleAsyncOperations: it hands its result to the callback, now or later.
 */
public interface AsyncAction<T> {
    void run(AssetCallback callback) throws Exception;
}
