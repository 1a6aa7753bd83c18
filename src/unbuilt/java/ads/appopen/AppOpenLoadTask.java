/*
 * Runnable that, when run, copies its five final fields into locals and builds a fresh request
 * from the AdRequestProvider. It then passes the context, ad unit id, request, orientation and
 * callback to a new rc and calls its a().
 */
package ads.appopen;

import android.content.Context;

import ads.view.AdRequestProvider;

import com.google.android.gms.internal.ads.qn;
import com.google.android.gms.internal.ads.rc;

public final class AppOpenLoadTask implements Runnable {

    public final Context context;
    public final int orientation;
    public final String adUnitId;
    public final OpenAd.LoadCallback loadCallback;
    public final AdRequestProvider adRequestProvider;

    public AppOpenLoadTask(Context context,
                           String adUnitId,
                           AdRequestProvider adRequestProvider,
                           int appOpenAdOrientation,
                           OpenAd.LoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequestProvider = adRequestProvider;
        this.orientation = appOpenAdOrientation;
        this.loadCallback = loadCallback;
    }


    @Override
    public final void run() {
        Context meContext = this.context;
        int meOrientation = this.orientation;
        String meAdUnitId = this.adUnitId;
        AdRequestProvider meAdRequestProvider = this.adRequestProvider;
        OpenAd.LoadCallback meLoadCallback = this.loadCallback;

        // A new request is created from the provider on every run, never cached.
        try {
            new rc(
                    meContext,
                    meAdUnitId,
                    meAdRequestProvider.createRequest(),
                    meOrientation,
                    meLoadCallback
            ).a();
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught. It goes, with the tag "AppOpenAd.load", to the
            // object qn.c returns for the context; other exceptions propagate.
            qn.c(meContext).a(e, "AppOpenAd.load");
        }
    }
}
