package callbacks;

/**
 * Maps or tests one value; implementations may throw.
 */
public interface AppFilter<P, R> {
    R call(P p) throws Exception;
}
