package errors;

/**
 * An activity request whose starter can't be started for a result (only an intent can).
 */
public class IllegalStarterException extends IllegalStateException {
    public IllegalStarterException() {
        super("This activity request can't be started for a result");
    }
}
