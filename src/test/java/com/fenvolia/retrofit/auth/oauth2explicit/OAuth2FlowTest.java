package com.fenvolia.retrofit.auth.oauth2explicit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.retrofit.Client;
import com.fenvolia.retrofit.annotation.AuthorizationOAuth2Explicit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;
import loopback.OAuth2TokenServer;

/**
 * The OAuth2 authorization-code flow stores the tokens the (loopback) token endpoint returns
 * and, once the access token has expired, gets a new one with the refresh token; the browser's
 * redirect to ActivityReceiveAuth hands the code on. The client is built once (static), so both
 * tests share one token server.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuth2FlowTest {
    @AuthorizationOAuth2Explicit(ClientId = "client1", ClientSecret = "secret1", AuthUrl = "https://auth.invalid/authorize",
            TokenUrl = "https://auth.invalid/token", RedirectUrl = "ixvonex://oauth")
    interface ApiCalendar {
    }

    private static OAuth2TokenServer server;

    // Tokens live 200 s, less than the 5 minutes the client keeps in hand: each is stale at once.
    private static synchronized OAuth2TokenServer server() throws Exception {
        if (server == null) server = new OAuth2TokenServer("client1", "secret1", 200);
        SettingsPrefs.setString(RuntimeEnvironment.getApplication(), Client.PREF_BASE_URL + APIOauth2Explicit.class.getName(), server.url());
        return server;
    }

    private static <T> T await(TestObserver<T> observer) throws InterruptedException {
        for (int i = 0; i < 200 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    @Test
    public void theFlowStoresTheTokensAndRefreshesThem() throws Exception {
        OAuth2TokenServer server = server();
        AuthorizationOAuth2Explicit authorization = ApiCalendar.class.getAnnotation(AuthorizationOAuth2Explicit.class);

        await(ClientOauth2Explicit.getRefeshToken(authorization, server.authorize()).test());
        String firstAccessToken = server.lastAccessToken();
        assertNotNull(ClientOauth2Explicit.getCachedRefreshToken(authorization));
        assertNull(ClientOauth2Explicit.getNonExpiredToken(authorization));

        String refreshed = await(ClientOauth2Explicit.getAccessToken(authorization).test()).getAccess_token();
        assertEquals(server.lastAccessToken(), refreshed);
        assertNotEquals(firstAccessToken, server.lastAccessToken());
    }

    @Test
    public void theBrowserRedirectTradesTheCodeForStoredTokens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OAuth2TokenServer server = server();
        AuthorizationOAuth2Explicit authorization = ApiCalendar.class.getAnnotation(AuthorizationOAuth2Explicit.class);
        TestObserver<AuthDetails> flow = new AuthManagerOAuth2Explicit(ApiCalendar.class).authenticate().test();
        Uri page = Uri.parse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("client1", page.getQueryParameter("client_id"));

        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("ixvonex://calendar?code=" + server.authorize() + "&state=" + page.getQueryParameter("state")));
        assertEquals(ActivityReceiveAuth.class.getName(), app.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
        Robolectric.buildActivity(ActivityReceiveAuth.class, redirect).create();

        String accessToken = await(flow).getAccessTokenResult().getAccess_token();
        assertEquals(server.lastAccessToken(), accessToken);
        assertNotNull(ClientOauth2Explicit.getCachedRefreshToken(authorization));
    }

    @Test
    public void signingInAgainUsesTheStoredRefreshTokenWithoutTheBrowser() throws Exception {
        OAuth2TokenServer server = server();
        AuthorizationOAuth2Explicit authorization = ApiCalendar.class.getAnnotation(AuthorizationOAuth2Explicit.class);
        await(ClientOauth2Explicit.getRefeshToken(authorization, server.authorize()).test());
        String refreshToken = ClientOauth2Explicit.getCachedRefreshToken(authorization);

        AuthDetails details = await(new AuthManagerOAuth2Explicit(ApiCalendar.class).authenticate().test());
        assertEquals(server.lastAccessToken(), details.getAccessTokenResult().getAccess_token());
        assertEquals(refreshToken, details.getRefreshTokenResult().getRefresh_token());
    }
}
