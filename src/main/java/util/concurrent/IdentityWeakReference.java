/*
 * Weak reference to a Throwable that works as a map key compared by identity. Its hash is
 * System.identityHashCode taken at construction, so it stays fixed after the referent is
 * collected.
 */
package util.concurrent;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class IdentityWeakReference extends WeakReference {
    private final int identityHash;

    public IdentityWeakReference(final Throwable referent, final ReferenceQueue referenceQueue) {
        super(referent, referenceQueue);
        if (referent == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        // The hash is stored because get() returns null once the referent is collected, yet a
        // queued reference must still hash the same to be removed from a map.
        this.identityHash = System.identityHashCode(referent);
    }

    public final boolean equals(final Object o) {
        // Requiring the exact class excludes subclasses from equality.
        if (o != null && ((Object)o).getClass() == IdentityWeakReference.class) {
            if (this == o) {
                return true;
            }
            final IdentityWeakReference identityWeakReference = (IdentityWeakReference)o;
            // Equal only when both refer to the very same instance.
            if (this.identityHash == identityWeakReference.identityHash && this.get() == identityWeakReference.get()) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.identityHash;
    }
}
