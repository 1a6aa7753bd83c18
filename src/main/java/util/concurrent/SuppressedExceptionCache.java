/*
 * Maps exceptions, held weakly and compared by identity, to lists of suppressed exceptions. Each
 * lookup first drains the reference queue, which purges entries whose exception was collected.
 */
package util.concurrent;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

final class SuppressedExceptionCache {
    private final ConcurrentHashMap referenceMap;
    private final ReferenceQueue referenceQueue;

    public SuppressedExceptionCache() {
        this.referenceMap = new ConcurrentHashMap(16, 0.75f, 10);
        this.referenceQueue = new ReferenceQueue();
    }

    public final List getSuppressedList(final Throwable referent, final boolean create) {
        // Drop entries whose exceptions have already been garbage collected.
        for (Reference poll = this.referenceQueue.poll(); poll != null; poll = this.referenceQueue.poll()) {
            this.referenceMap.remove(poll);
        }
        // A temporary key without a queue is enough for the lookup, because key equality is by
        // identity.
        final List<Throwable> list = (List<Throwable>)this.referenceMap.get(new IdentityWeakReference(referent, null));
        if (list != null) {
            return list;
        }
        final Vector<Throwable> vector = new Vector<Throwable>(2);
        // putIfAbsent settles races: a thread that loses returns the list another thread stored
        // first.
        final List<Throwable> list2 = (List<Throwable>)this.referenceMap.putIfAbsent(new IdentityWeakReference(referent, this.referenceQueue), vector);
        return (list2 == null) ? vector : list2;
    }
}
