package callbacks;

/**
 * Produces a value on demand; implementations may throw.
 */
public interface ConditionCallback<R> {
    R call() throws Exception;
}
