package com.fenvolia.retrofit.auth.oauth2explicit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.retrofit.Client;
import com.fenvolia.retrofit.annotation.AuthorizationOAuth2Explicit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import loopback.OAuth2TokenServer;

/**
 * P13: the OAuth2 authorization-code flow stores the tokens the (loopback) token endpoint returns
 * and, once the access token has expired, gets a new one with the refresh token.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuth2FlowTest {
    @AuthorizationOAuth2Explicit(ClientId = "client1", ClientSecret = "secret1", AuthUrl = "https://auth.invalid/authorize",
            TokenUrl = "https://auth.invalid/token", RedirectUrl = "ixvonex://oauth")
    interface ApiCalendar {
    }

    private static <T> T await(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        for (int i = 0; i < 200 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    @Test
    public void theFlowStoresTheTokensAndRefreshesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Tokens live 200 s, less than the 5 minutes the client keeps in hand: each is stale at once.
        OAuth2TokenServer server = new OAuth2TokenServer("client1", "secret1", 200);
        try {
            SettingsPrefs.setString(app, Client.PREF_BASE_URL + APIOauth2Explicit.class.getName(), server.url());
            AuthorizationOAuth2Explicit authorization = ApiCalendar.class.getAnnotation(AuthorizationOAuth2Explicit.class);

            await(ClientOauth2Explicit.getRefeshToken(authorization, server.authorize()));
            String firstAccessToken = server.lastAccessToken();
            assertNotNull(ClientOauth2Explicit.getCachedRefreshToken(authorization));
            assertNull(ClientOauth2Explicit.getNonExpiredToken(authorization));

            String refreshed = await(ClientOauth2Explicit.getAccessToken(authorization)).getAccess_token();
            assertEquals(server.lastAccessToken(), refreshed);
            assertNotEquals(firstAccessToken, server.lastAccessToken());
        } finally {
            server.stop();
        }
    }
}
