// Stand-in for play-services-base's GoogleApiClient, as the Play services Wear data layer uses it: the data
// layer's host, the Play services app, can't run here, so the client connects to the data-layer stand-in in
// this process (com.google.android.gms.wearable.PeerDevice), which is always there: connecting succeeds
// at once and blocking connects return at once.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

public abstract class GoogleApiClient {
    public abstract void connect();

    public abstract ConnectionResult blockingConnect();

    public abstract ConnectionResult blockingConnect(long timeout, TimeUnit unit);

    public abstract void disconnect();

    public abstract boolean isConnected();

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            return this;
        }

        public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder enableAutoManage(androidx.fragment.app.FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new LocalClient();
        }
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** A client of the in-process data-layer stand-in. */
    private static final class LocalClient extends GoogleApiClient {
        private volatile boolean connected;

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public ConnectionResult blockingConnect() {
            connected = true;
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            return blockingConnect();
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }
    }
}
