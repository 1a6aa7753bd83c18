/*
 * Adds the custom headers configured in ClientArgs to every request, and skips the copy when none
 * are set.
 */
package com.fenvolia.retrofit.interceptor.client;

import okhttp3.Request;
import okhttp3.Response;

import com.fenvolia.retrofit.args.ClientArgs;

import java.io.IOException;
import java.util.HashMap;

public class InterceptorCustomHeaders extends InterceptorBase {

    public InterceptorCustomHeaders(ClientArgs clientArgs) {
        super(clientArgs);
    }

    /**
     * addHeader keeps any existing header of the same name, so both values are sent; the order
     * follows HashMap iteration.
     */
    public static Request.Builder addCustomHeaders(Request.Builder builder, HashMap<String, String> customHeaders) {
        for (String key : customHeaders.keySet()) {
            builder.addHeader(key, customHeaders.get(key));
        }
        return builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HashMap customHeaders = getClientArgs().getCustomHeaders();
        // A null or empty map sends the original request without rebuilding it.
        if (customHeaders == null || customHeaders.size() == 0)
            return chain.proceed(originalRequest);

        Request.Builder builder = originalRequest.newBuilder();

        addCustomHeaders(builder,customHeaders);

        Request request = builder.build();
        return chain.proceed(request);
    }
}
