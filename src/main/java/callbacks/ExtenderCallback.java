package callbacks;

/**
 * Receives an extender together with the args it was made from.
 */
public interface ExtenderCallback<E, A> {
    void accept(E extender, A args);
}
