package callbacks;

/**
 * Maps one value to a result.
 */
public interface ValueResultCallback<P, R> {
    R call(P value);
}
