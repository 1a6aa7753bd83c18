package app.io;

import java.io.Closeable;

public abstract class CloseableKt {
    /**
     * A null resource is ignored. Without th, a close failure propagates. With th, the failure
     * is added to th as a suppressed exception and is not thrown.
     */
    public static final void closeFinally(Closeable closeable, Throwable th) {
        try {
            if (closeable == null) {
                return;
            }
            if (th == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th2) {
                kotlin.ExceptionsKt.addSuppressed(th, th2);
            }
        } catch (Throwable undeclared) {
            // Checked exceptions leave here unchanged and undeclared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
