/*
 * Builds AdSdkLoader objects from the values of the two wx0 providers stored at construction. Each
 * call to c() reads both providers again and builds a new loader.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.fx0;
import com.google.android.gms.internal.ads.wx0;

/**
 * Factory que cria um AdSdkLoader a partir dos provedores de contexto e de versão.
 */
public final class AdSdkProvider implements fx0 {
    private final wx0 contextProvider;
    private final wx0 versionInfoProvider;

    public AdSdkProvider(wx0 contextProvider, wx0 versionInfoProvider) {
        this.contextProvider = contextProvider;
        this.versionInfoProvider = versionInfoProvider;
    }

    /**
     * Static shortcut with the same effect as the constructor.
     */
    public static AdSdkProvider create(wx0 contextProvider, wx0 versionInfoProvider) {
        return new AdSdkProvider(contextProvider, versionInfoProvider);
    }

    public static AdSdkLoader createLoader(Context context, VersionInfoParcel versionInfoParcel) {
        return new AdSdkLoader(context, versionInfoParcel);
    }

    @Override
    public AdSdkLoader c() {
        // Both provider values are cast without a check, so a value of another type throws
        // ClassCastException before any loader is built.
        return createLoader((Context) this.contextProvider.c(), (VersionInfoParcel) this.versionInfoProvider.c());
    }
}
