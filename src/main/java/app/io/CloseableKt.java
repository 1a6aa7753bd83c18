package app.io;

import java.io.Closeable;

public abstract class CloseableKt {
    /**
     * A null resource is ignored. Without th, a close failure propagates. With th, the failure
     * is added to th as a suppressed exception and is not thrown.
     */
    public static final void closeFinally(Closeable $this$closeFinally, Throwable th) {
        try {
            if ($this$closeFinally == null) {
                return;
            }
            if (th == null) {
                $this$closeFinally.close();
                return;
            }
            try {
                $this$closeFinally.close();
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
