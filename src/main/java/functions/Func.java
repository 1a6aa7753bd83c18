package functions;

/**
 * A function of one value.
 */
public interface Func<T, R> {
    R call(T input);
}
