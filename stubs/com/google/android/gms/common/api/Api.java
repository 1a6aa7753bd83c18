// Stand-in for play-services-base's Api, as the Play services Wear data layer uses it (the data layer's
// host, the Play services app, can't run here; see com.google.android.gms.wearable.PeerDevice).
// Only the option kinds GoogleApiClient.Builder.addApi takes; an Api here is just its name.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }

        interface NotRequiredOptions extends ApiOptions {
        }

        interface Optional extends HasOptions, NotRequiredOptions {
        }
    }
}
