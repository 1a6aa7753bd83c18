/*
 * Adapts callbacks for a target object: a failure passes on only the throwable's message, which
 * can be null, and a result is cast before it is handed over, so a value of another type throws
 * ClassCastException.
 */
package ads.support;

import com.google.android.gms.internal.ads.VF;
import com.google.android.gms.internal.ads.aj0;

final class CallbackAdapter implements aj0 {
    final VF target;

    CallbackAdapter(VF target) {
        this.target = target;
    }

    @Override
    public final void a(Throwable sse) {
        this.target.C0(sse.getMessage());
    }

    @Override
    public final void c(Object ioe) {
        this.target.B0((LazyLayoutItemProvider)ioe);
    }
}
