package com.fenvolia.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.retrofit.annotation.AuthorizationGoogle;
import com.fenvolia.retrofit.annotation.AuthorizationSecretKey;
import com.fenvolia.retrofit.annotation.DefaultQueryParameter;
import com.fenvolia.retrofit.annotation.DefaultQueryParameters;
import com.fenvolia.retrofit.annotation.RetrofitFenvolia;
import com.fenvolia.retrofit.args.ClientArgs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * A web-API call through the client (Client.getClient) carries its interceptors' headers and
 * query; a Google-authorized call with nobody signed in posts "Sign In Needed".
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiClientTest {
    @RetrofitFenvolia(BaseUrl = "https://notes.invalid/", ServiceName = "Notes")
    @AuthorizationSecretKey(KeyName = "key", ParameterType = AuthorizationSecretKey.Type.Query)
    @DefaultQueryParameters(Parameters = {@DefaultQueryParameter(Key = "lang", Value = "en")})
    public interface ApiNotes {
        @GET("notes")
        Single<Map<String, Object>> notes();
    }

    @RetrofitFenvolia(BaseUrl = "https://drive.invalid/", ServiceName = "Drive")
    @AuthorizationGoogle(Scopes = {"email"})
    public interface ApiDrive {
        @GET("files")
        Single<Map<String, Object>> files();
    }

    private static class Args<T> extends ClientArgs<T> {
        private final Class<T> serviceClass;

        Args(Class<T> serviceClass) {
            this.serviceClass = serviceClass;
        }

        @Override
        public Class<T> getServiceClass() {
            return serviceClass;
        }

        @Override
        public String getSecretKey() {
            return "s3cret";
        }

        @Override
        public void addCustomHeaders(HashMap<String, String> headers) {
            headers.put("X-Client", "ixvonex");
        }

        @Override
        public boolean onNextInUIThread() {
            return false;
        }
    }

    private HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("X-Client"));
            byte[] answer = "{\"count\":2}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SettingsPrefs.setString(app, Client.PREF_BASE_URL + ApiNotes.class.getName(), url);
        SettingsPrefs.setString(app, Client.PREF_BASE_URL + ApiDrive.class.getName(), url);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aCallCarriesTheInterceptorsHeadersAndQuery() {
        Map<String, Object> answer = Client.getClient(new Args<>(ApiNotes.class)).notes().blockingGet();
        assertEquals(2.0, answer.get("count"));
        assertEquals("/notes?lang=en&key=s3cret ixvonex", requests.get(0));
    }

    @Test
    public void aGoogleCallWithNobodySignedInPostsSignInNeeded() throws Exception {
        try {
            Client.getClient(new Args<>(ApiDrive.class)).files().blockingGet();
            fail();
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ExceptionGoogleAuth);
        }
        assertTrue(requests.isEmpty());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notice = null;
        for (int i = 0; i < 100 && notice == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            notice = notifications.getNotification("needsignin".hashCode());
            Thread.sleep(50);
        }
        assertNotNull(notice);
        assertEquals("Sign In Needed", notice.extras.getString(Notification.EXTRA_TITLE));
    }
}
