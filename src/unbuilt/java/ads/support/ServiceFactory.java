/*
 * Builds a LazyListItemFactory from twelve injected providers on each call to c. The providers are
 * read in the argument order shown, and each supplies one constructor argument. Only the pj0
 * argument comes from a static call instead. Nothing is cached, so every call asks its providers
 * again and constructs a new factory.
 */
package ads.support;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.E9;
import com.google.android.gms.internal.ads.Lt;
import com.google.android.gms.internal.ads.Tt;
import com.google.android.gms.internal.ads.b60;
import com.google.android.gms.internal.ads.cN;
import com.google.android.gms.internal.ads.fx0;
import com.google.android.gms.internal.ads.hu;
import com.google.android.gms.internal.ads.pj0;
import com.google.android.gms.internal.ads.r90;
import com.google.android.gms.internal.ads.w70;
import com.google.android.gms.internal.ads.wx0;
import com.google.android.gms.internal.ads.x60;
import com.google.android.gms.internal.ads.yf;
import com.google.android.gms.internal.ads.zf;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements fx0 {
    private final wx0 lifecycleProvider;
    private final wx0 contextProvider;
    private final wx0 configProvider;
    private final wx0 clockProvider;
    private final wx0 executorProvider;
    private final wx0 requestProvider;
    private final wx0 ratingProvider;
    private final wx0 versionProvider;
    private final wx0 signalProvider;
    private final wx0 counterProvider;
    private final wx0 storeProvider;
    private final wx0 cacheProvider;

    // The fifth provider is accepted but not used.
    public ServiceFactory(wx0 lifecycleProvider, wx0 contextProvider, wx0 configProvider, wx0 clockProvider, wx0 ignoredProvider, wx0 executorProvider, wx0 requestProvider, wx0 ratingProvider, wx0 versionProvider, wx0 signalProvider, wx0 counterProvider, wx0 storeProvider, wx0 cacheProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
        this.requestProvider = requestProvider;
        this.ratingProvider = ratingProvider;
        this.versionProvider = versionProvider;
        this.signalProvider = signalProvider;
        this.counterProvider = counterProvider;
        this.storeProvider = storeProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final Object c() {
        Lt lt = (Lt)this.lifecycleProvider.c();
        // Three providers are not called through c: this one, versionProvider and signalProvider
        // are cast to narrower types and read through their own methods. A provider of another
        // type throws ClassCastException.
        Context context = ((Tt)this.contextProvider).a();
        E9 e9 = (E9)this.configProvider.c();
        x60 x60 = (x60)this.clockProvider.c();
        // This argument comes from no provider; it is obtained from a static call on every
        // invocation.
        pj0 pj0 = w70.b();
        ScheduledExecutorService sse = (ScheduledExecutorService)this.executorProvider.c();
        cN cN = (cN)this.requestProvider.c();
        r90 r90 = (r90)this.ratingProvider.c();
        VersionInfoParcel versionInfoParcel = ((hu)this.versionProvider).a();
        yf yf = ((zf)this.signalProvider).c();
        b60 b60 = (b60)this.counterProvider.c();
        // The casts are unchecked. A provider that returns a different type throws
        // ClassCastException here, before any factory is constructed.
        Store store = (Store)this.storeProvider.c();
        Cache cache = (Cache)this.cacheProvider.c();
        // The arguments are passed in the same order the providers were read above, so a change to
        // either list must keep the other aligned with the constructor's parameters.
        return new LazyListItemFactory(lt, context, e9, x60, pj0, sse, cN, r90, versionInfoParcel, yf, b60, store, cache);
    }
}
