package errors;

/**
 * The error a dialog's single fails with when the user cancels it. DialogRx.handleError treats it
 * as nothing to report.
 */
public class CancellationError extends RuntimeException {
    public CancellationError() {
        super("Cancelled");
    }
}
