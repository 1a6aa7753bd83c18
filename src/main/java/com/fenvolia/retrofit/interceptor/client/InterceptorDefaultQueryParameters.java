/*
 * Appends the custom query parameters from ClientArgs to every request URL. When none are
 * configured, the request goes through unchanged.
 */
package com.fenvolia.retrofit.interceptor.client;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import com.fenvolia.retrofit.args.ClientArgs;

import java.io.IOException;
import java.util.HashMap;

public class InterceptorDefaultQueryParameters extends InterceptorBase {


    public InterceptorDefaultQueryParameters(ClientArgs clientArgs) {
        super(clientArgs);
    }

    /**
     * Appends each map entry to the given builder and returns the builder for chaining; existing
     * parameters with the same key are kept, not replaced.
     */
    static HttpUrl.Builder addQueryParameters(HttpUrl.Builder builder, HashMap<String, String> customQueryParameters) {
        for (String key : customQueryParameters.keySet()) {
            builder.addQueryParameter(key, customQueryParameters.get(key));
        }
        return builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HashMap customQueryParameters = getClientArgs().getCustomQueryParameters();
        if (customQueryParameters == null || customQueryParameters.size() == 0)
            return chain.proceed(originalRequest);

        HttpUrl originalUrl = originalRequest.url();
        HttpUrl.Builder builder = originalUrl.newBuilder();
        addQueryParameters(builder,customQueryParameters);
        // e.g. /items?page=1 with the map {lang: en} becomes /items?page=1&lang=en.
        HttpUrl url = builder.build();

        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Only the URL changes; method, headers and body come from the original request.
        requestBuilder.url(url);

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
