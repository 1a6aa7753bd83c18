// Stand-in for GameHelper, the Play Games sign-in helper of Google's games sample library: Play Games
// and its host (the Play services app) can't run here, so nobody is ever signed in. Each sign-in (on
// start, or one the user begins) is reported to the listener as failed, and the API client never connects.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.TimeUnit;

public class GameHelper {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new SignedOutClient();
    private GameHelperListener listener;
    private boolean started;
    private boolean debugLog;

    public GameHelper(Activity activity, int clientsRequested) {
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        started = true;
        signInFailed();
    }

    public void onStop() {
        started = false;
    }

    public void beginUserInitiatedSignIn() {
        if (started) signInFailed();
    }

    /** No sign-in screen is ever started, so no result belongs to this helper. */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    private void signInFailed() {
        if (debugLog) Log.d("GameHelper", "Play Games is not available here: not signed in");
        if (listener != null) listener.onSignInFailed();
    }

    /** A Play Games client: without its host it never connects. */
    private static final class SignedOutClient extends GoogleApiClient {
        @Override
        public void connect() {
        }

        @Override
        public ConnectionResult blockingConnect() {
            return new ConnectionResult(ConnectionResult.SERVICE_MISSING);
        }

        @Override
        public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            return blockingConnect();
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }
    }
}
