/*
 * Replaces a fixed placeholder in request URLs with the secret key from ClientArgs, so a key can
 * sit in a path segment. Requests without the placeholder go through unchanged.
 */
package com.fenvolia.retrofit.interceptor.client;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import com.fenvolia.common.Util;
import com.fenvolia.retrofit.args.ClientArgs;
import com.fenvolia.retrofit.auth.oauth2explicit.ExceptionAuth;

import java.io.IOException;

public class InterceptorAnnotationAuthorizationURLPathSecretKey extends InterceptorBase {
    public InterceptorAnnotationAuthorizationURLPathSecretKey(ClientArgs clientArgs) {
        super(clientArgs);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl oldUrl = originalRequest.url();
        String oldPath = oldUrl.encodedPath();
        String marker = "SECRET_KEY_PATH_VARIABLE";
        // Only the encoded path is checked for the marker.
        if (oldPath.indexOf(marker) < 0)
            return chain.proceed(originalRequest);

        String secretKey = getClientArgs().getSecretKey();
        if (Util.isEmpty(secretKey)) {
            // A URL that asks for the key with none configured fails here instead of being sent
            // with the placeholder.
            throw new ExceptionAuth("Service should have a secret key");
        }

        // Replacement runs on the full URL string, so every occurrence, in the path or the query,
        // is swapped.
        String newPath = oldUrl.toString().replace(marker, secretKey);
        HttpUrl newUrl = HttpUrl.parse(newPath);


        Request.Builder builder = originalRequest.newBuilder();
        builder.url(newUrl);

        Request request = builder.build();
        return chain.proceed(request);
    }
}
