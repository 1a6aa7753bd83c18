/*
 * Calls the provider's token endpoint and keeps the results in preference-backed caches keyed by
 * the authorization configuration. getRefeshToken exchanges an authorization code for a refresh
 * result unless one is already cached, and stores the response in both the refresh cache and the
 * access cache. getAccessToken serves an unexpired cached access token or posts the stored refresh
 * token, then caches the response. Requests go through one shared Retrofit service that get builds
 * and rebuilds whenever a different authorization is passed. Bodies are serialized through Gson
 * and sent as JSON or as URL-encoded form data, according to the configured data type.
 */
package com.fenvolia.retrofit.auth.oauth2explicit;

import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.functions.Consumer;

import android.net.Uri;

import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.retrofit.Client;
import com.fenvolia.retrofit.ContentDataType;
import com.fenvolia.retrofit.annotation.AuthorizationOAuth2Explicit;
import com.fenvolia.retrofit.args.ClientArgs;
import com.fenvolia.retrofit.auth.oauth2explicit.access.AccessTokenRequestBody;
import com.fenvolia.retrofit.auth.oauth2explicit.access.AccessTokenResult;
import com.fenvolia.retrofit.auth.oauth2explicit.refresh.RefreshTokenRefreshInfo;
import com.fenvolia.retrofit.auth.oauth2explicit.refresh.RefreshTokenRequestBody;
import com.fenvolia.retrofit.auth.oauth2explicit.refresh.RefreshTokenRequestHeaders;
import com.fenvolia.retrofit.auth.oauth2explicit.refresh.RefreshTokenResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientOauth2Explicit extends Client {
    /**
     * Built by get and reused by later calls that pass the same authorization.
     */
    private static APIOauth2Explicit client;
    /**
     * The authorization the cached client was built for. get compares it with equals.
     */
    private static AuthorizationOAuth2Explicit clientAuthorization;

    private static AccessTokenRequestBody buildAccessTokenRequestBody(String refreshToken) {
        return new AccessTokenRequestBody(refreshToken);
    }

    /**
     * Puts the code, redirect URL and client credentials into the body object, and the credentials
     * into the header object. getRefeshToken sends only the body; ClientArgsOauth2Explicit adds
     * the Authorization header.
     */
    private static RefreshTokenRefreshInfo buildRefreshTokenInfo(AuthorizationOAuth2Explicit authorization, String resultCode) {
        String clientId = authorization.ClientId();
        String clientSecret = authorization.ClientSecret();
        return new RefreshTokenRefreshInfo()
                .setRefreshTokenRequestBody(new RefreshTokenRequestBody(resultCode, authorization.RedirectUrl(), clientId, clientSecret))
                .setRefreshTokenRequestHeaders(new RefreshTokenRequestHeaders(clientId, clientSecret));
    }

    /**
     * Synchronized so the client and its authorization are replaced together. A call with a
     * different authorization replaces the shared client, so alternating between two services
     * rebuilds the client on every switch.
     */
    private synchronized static APIOauth2Explicit get(AuthorizationOAuth2Explicit authorization) {
        if(client == null || !authorization.equals(clientAuthorization)) {
            client = getClient(new ClientArgsOauth2Explicit(authorization));
            clientAuthorization = authorization;
        }
        return client;
    }

    /**
     * Serves the cached access token while it is unexpired. Otherwise it posts the stored refresh
     * token and caches the response. It fails with ExceptionAuth when no refresh result is stored
     * or that result has no refresh token.
     */
    public static Single<AccessTokenResult> getAccessToken(AuthorizationOAuth2Explicit authorization) {
        final TokenCacheAccess tokenCacheAccess = new TokenCacheAccess(authorization);
        AccessTokenResult currentCachedAccessTokenResult = getNonExpiredToken(authorization);
        if(currentCachedAccessTokenResult != null) return Single.just(currentCachedAccessTokenResult);


        final TokenCacheRefresh tokenCacheRefresh = new TokenCacheRefresh(authorization);
        RefreshTokenResult refreshTokenResult = (RefreshTokenResult) tokenCacheRefresh.get();
        // The access request cannot be built without a refresh token, so the error is raised here
        // instead of sending an empty token.
        if(refreshTokenResult == null || Util.isEmpty(refreshTokenResult.getRefresh_token())) return Single.error(new ExceptionAuth("Can't get access token without refresh token"));
        AccessTokenRequestBody requestBody = new AccessTokenRequestBody(refreshTokenResult.getRefresh_token());

        // doOnSuccess stamps the response and stores it before subscribers receive it, so a later
        // getNonExpiredToken call already sees it.
        return get(authorization).getAccessToken(getUrl(authorization), getBody(authorization.DataType(), requestBody)).doOnSuccess(new Consumer<AccessTokenResult>() {
            @Override
            public void accept(AccessTokenResult accessTokenResult) throws Exception {
                tokenCacheAccess.set(accessTokenResult);
            }
        });
    }

    /**
     * Serializes with Gson, parses the result into a JSONObject and writes it as JSON or as form
     * data. For example, fields code "a b" and state "x" become code=a+b&state=x, in the order the
     * keys iterate. Field names are written without encoding. It returns null when the Gson output
     * cannot be parsed as a JSON object.
     */
    private static RequestBody getBody(ContentDataType dataType, Object requestBody) {
        String json = GsonHolder.get().toJson(requestBody);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String body;
            switch (dataType) {
                case json:
                    body = jsonObject.toString();
                    break;
                case form:
                    // URL-encoded key=value pairs built from the JSON fields
                    StringBuilder bodyParts = new StringBuilder();
                    Iterator<String> iterator = jsonObject.keys();
                    while(iterator.hasNext()) {
                        String name = iterator.next();
                        try {
                            // A field that cannot be read or encoded is skipped after its stack
                            // trace is printed, and the remaining fields are still written.
                            String value = jsonObject.getString(name);
                            if(bodyParts.length()>0) bodyParts.append("&");
                            bodyParts.append(name);
                            bodyParts.append("=");
                            bodyParts.append(URLEncoder.encode(value, "UTF-8"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    body = bodyParts.toString();
                    break;
                default:
                    body = jsonObject.toString();
                    break;
            }
            // The media type string comes from the data type enum, so it always matches the body
            // format chosen above.
            return RequestBody.create(MediaType.parse(dataType.getDataType()), body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the stored refresh token string. It returns null when nothing is stored or when the
     * stored token is empty.
     */
    public static String getCachedRefreshToken(AuthorizationOAuth2Explicit authorization) {
        RefreshTokenResult refreshTokenResult = (RefreshTokenResult) new TokenCacheRefresh(authorization).get();
        return refreshTokenResult != null && Util.isNotEmpty(refreshTokenResult.getRefresh_token()) ? refreshTokenResult.getRefresh_token() : null;
    }

    /**
     * Returns the stored access token unless it is missing or reports itself expired, in which
     * case it returns null.
     */
    public static AccessTokenResult getNonExpiredToken(AuthorizationOAuth2Explicit authorization) {
        final TokenCacheAccess tokenCacheAccess = new TokenCacheAccess(authorization);
        AccessTokenResult currentCachedAccessTokenResult = (AccessTokenResult) tokenCacheAccess.get();
        return currentCachedAccessTokenResult != null && !currentCachedAccessTokenResult.isExpired() ? currentCachedAccessTokenResult : null;
    }

    /**
     * When a refresh token is cached, the stored result is returned and authorizationCode is
     * ignored, so a null code is valid on that path. Otherwise the code is posted to the token
     * endpoint.
     */
    public static Single<RefreshTokenResult> getRefeshToken(final AuthorizationOAuth2Explicit authorization, String authorizationCode) {
        final TokenCacheRefresh tokenCacheRefresh = new TokenCacheRefresh(authorization);
        String currentCachedRefreshToken = getCachedRefreshToken(authorization);

        RefreshTokenResult currentCachedRefreshTokenResult = (RefreshTokenResult) tokenCacheRefresh.get();
        if(!Util.isEmpty(currentCachedRefreshToken)) {
            return Single.just(currentCachedRefreshTokenResult);
        }

        RefreshTokenRefreshInfo refreshTokenInfo = buildRefreshTokenInfo(authorization, authorizationCode);
        return get(authorization).getRefeshToken(getUrl(authorization), getBody(authorization.DataType(), refreshTokenInfo.getRefreshTokenRequestBody())).doOnSuccess(new Consumer<RefreshTokenResult>() {
            @Override
            public void accept(RefreshTokenResult refreshTokenResult) throws Exception {
                // The response goes into both caches, and each set stamps its own expiry. The
                // token endpoint's reply then also serves as the access token until it expires.
                tokenCacheRefresh.set(refreshTokenResult);
                final TokenCacheAccess tokenCacheAccess = new TokenCacheAccess(authorization);
                tokenCacheAccess.set(refreshTokenResult);
            }
        });
    }

    /**
     * Only the path of the token URL is used. Retrofit resolves it against the base URL from
     * ClientArgsOauth2Explicit, so a token URL whose path is /oauth/token is posted to that path
     * on the same host.
     */
    private static String getUrl(AuthorizationOAuth2Explicit authorization) {
        return Uri.parse(authorization.TokenUrl()).getPath();
    }

    /**
     * Supplies the Retrofit setup for the token service: the base URL, the interface, and an
     * Authorization header built from the client id and secret.
     */
    private static class ClientArgsOauth2Explicit extends ClientArgs<APIOauth2Explicit> {
        private AuthorizationOAuth2Explicit oAuth2Explicit;
        private RefreshTokenRequestHeaders refreshTokenRequestHeaders;

        public ClientArgsOauth2Explicit(AuthorizationOAuth2Explicit oAuth2Explicit) {
            this.oAuth2Explicit = oAuth2Explicit;
            refreshTokenRequestHeaders = new RefreshTokenRequestHeaders(oAuth2Explicit.ClientId(), oAuth2Explicit.ClientSecret());
        }

        @Override
        public void addCustomHeaders(HashMap<String, String> map) {
            super.addCustomHeaders(map);
            // The header is added to every request this client makes, both the code exchange and
            // the access token request.
            map.put("Authorization", refreshTokenRequestHeaders.getAuthorization());
        }

        @Override
        public String getBaseUrl() {
            // Retrofit requires base URLs to end with a slash, so one is appended here.
            return oAuth2Explicit.TokenUrl() + "/";
        }

        @Override
        public Class<APIOauth2Explicit> getServiceClass() {
            return APIOauth2Explicit.class;
        }
    }

    /**
     * Preference-backed cache that holds one token result for each authorization configuration.
     */
    private static abstract class TokenCache<T extends AccessTokenResult> extends SettingsPrefs.Cache {
        private AuthorizationOAuth2Explicit oAuth2Explicit;

        public TokenCache(AuthorizationOAuth2Explicit oAuth2Explicit) {
            this.oAuth2Explicit = oAuth2Explicit;
        }

        @Override
        protected String getPrefKeySuffix() {
            // The key joins the client id, secret, comma-joined scopes, both URLs and the content
            // type. Changing any of these reads a different, empty slot.
            return oAuth2Explicit.ClientId() + oAuth2Explicit.ClientSecret() + Util.join(oAuth2Explicit.Scopes(), ",") + oAuth2Explicit.AuthUrl() + oAuth2Explicit.TokenUrl() + oAuth2Explicit.DataType().getDataType();
        }

        // Untyped sets also go through the typed setter so the expiry time gets stamped
        @Override
        @SuppressWarnings("unchecked")
        public void set(Object o) {
            set((T) o);
        }

        /**
         * The expiry is stamped before the save, so the stored copy carries a time measured from
         * when it was cached.
         */
        public void set(T accessTokenResult) {
            accessTokenResult.setExpires_on();
            super.set(accessTokenResult);
        }
    }

    /**
     * Holds the access token result that getNonExpiredToken and getAccessToken read.
     */
    private static class TokenCacheAccess extends TokenCache<AccessTokenResult> {

        public TokenCacheAccess(AuthorizationOAuth2Explicit oAuth2Explicit) {
            super(oAuth2Explicit);
        }

        @Override
        protected Class<AccessTokenResult> getObjectClass() {
            return AccessTokenResult.class;
        }
    }

    /**
     * Holds the refresh result that getCachedRefreshToken, getAccessToken and getRefeshToken read.
     */
    private static class TokenCacheRefresh extends TokenCache<RefreshTokenResult> {

        public TokenCacheRefresh(AuthorizationOAuth2Explicit oAuth2Explicit) {
            super(oAuth2Explicit);
        }

        @Override
        protected Class<RefreshTokenResult> getObjectClass() {
            return RefreshTokenResult.class;
        }
    }
}
