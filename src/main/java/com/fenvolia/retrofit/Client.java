package com.fenvolia.retrofit;

import com.fenvolia.common.App;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.retrofit.annotation.RetrofitFenvolia;
import com.fenvolia.retrofit.args.ClientArgs;
import com.fenvolia.retrofit.interceptor.client.InterceptorAnnotationAuthorizationGoogle;
import com.fenvolia.retrofit.interceptor.client.InterceptorAnnotationAuthorizationOAuth2Explicit;
import com.fenvolia.retrofit.interceptor.client.InterceptorAnnotationAuthorizationSecretKey;
import com.fenvolia.retrofit.interceptor.client.InterceptorAnnotationAuthorizationURLPathSecretKey;
import com.fenvolia.retrofit.interceptor.client.InterceptorAnnotationDefaultQueryParameters;
import com.fenvolia.retrofit.interceptor.client.InterceptorCustomHeaders;
import com.fenvolia.retrofit.interceptor.client.InterceptorDefaultQueryParameters;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a web API's Retrofit client from its ClientArgs: the base URL, timeouts, the
 * interceptors that add the custom headers, default query, secret key and Google token, and the
 * call adapter that hands errors back the way the args ask.
 */
public abstract class Client {
    /**
     * The setting ("baseUrl:" + the service class) that points a web API elsewhere (a run's
     * loopback stand-in).
     */
    public static final String PREF_BASE_URL = "baseUrl:";

    public static String getBaseUrl(ClientArgs<?> args) {
        String baseUrl = SettingsPrefs.getString2(App.getContext(), PREF_BASE_URL + args.getServiceClass().getName());
        if (Util.isEmpty(baseUrl)) baseUrl = args.getBaseUrl();
        if (Util.isEmpty(baseUrl)) {
            RetrofitFenvolia annotation = Util.getAnnotation(args.getServiceClass(), RetrofitFenvolia.class);
            if (annotation != null) baseUrl = annotation.BaseUrl();
        }
        return baseUrl;
    }

    public static <T> T getClient(ClientArgs<T> args) {
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .addInterceptor(new InterceptorCustomHeaders(args))
                .addInterceptor(new InterceptorDefaultQueryParameters(args))
                .addInterceptor(new InterceptorAnnotationDefaultQueryParameters(args))
                .addInterceptor(new InterceptorAnnotationAuthorizationSecretKey(args))
                .addInterceptor(new InterceptorAnnotationAuthorizationURLPathSecretKey(args))
                .addInterceptor(new InterceptorAnnotationAuthorizationGoogle(args))
                .addInterceptor(new InterceptorAnnotationAuthorizationOAuth2Explicit(args));
        if (args.getConnectTimeout() != null) http.connectTimeout(args.getConnectTimeout(), TimeUnit.SECONDS);
        if (args.getReadTimeout() != null) http.readTimeout(args.getReadTimeout(), TimeUnit.SECONDS);
        if (args.getNetworkInterceptors() != null) {
            for (Object interceptor : args.getNetworkInterceptors()) http.addNetworkInterceptor((Interceptor) interceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(args))
                .client(http.build())
                .addCallAdapterFactory(args.getCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(args.getGson()))
                .build()
                .create(args.getServiceClass());
    }
}
