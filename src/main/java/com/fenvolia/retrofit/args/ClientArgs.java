/*
 * Per-service settings read when a Retrofit client is built for the class that getServiceClass
 * returns. Subclasses override the getters they need, and most defaults here return null, meaning
 * the subclass gives no value. The exceptions are getGson, getServiceName, onNextInUIThread and
 * getCallAdapterFactory. Headers, query parameters and error handling are worked out on first
 * access and cached in fields, so the two add hooks run once per instance.
 */
package com.fenvolia.retrofit.args;

import okhttp3.Interceptor;

import com.google.gson.Gson;
import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.Util;
import com.fenvolia.retrofit.CallAdapterFactoryFenvolia;
import com.fenvolia.retrofit.ContentDataType;
import com.fenvolia.retrofit.annotation.ErrorHandling;
import com.fenvolia.retrofit.annotation.RetrofitFenvolia;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ClientArgs<T> {
    private HashMap<String, String> customHeaders;
    private HashMap<String, String> customQueryParameters;
    private ErrorHandling errorHandling;

    public abstract Class<T> getServiceClass();

    public String getSecretKey() {
        return null;
    }

    private RetrofitFenvolia getFenvoliaAnnotation() {
        return Util.getAnnotation(getServiceClass(), RetrofitFenvolia.class);
    }

    /**
     * Creates a new factory on every call and hands it this args object.
     */
    public CallAdapterFactoryFenvolia getCallAdapterFactory() {
        return CallAdapterFactoryFenvolia.create(this);
    }

    public ArrayList<Interceptor> getNetworkInterceptors() {
        return null;
    }

    public String getBaseUrl() {
        return null;
    }

    public Integer getConnectTimeout() {
        return null;
    }

    public ContentDataType getContentType() {
        return null;
    }

    public String getAccount() {
        return null;
    }

    public Integer getReadTimeout() {
        return null;
    }

    public String[] getScopes() {
        return null;
    }

    /**
     * The first call creates the map and lets addCustomHeaders fill it. Later calls return that
     * same map, so changes callers make to it persist.
     */
    public HashMap<String, String> getCustomHeaders() {
        if (customHeaders == null) {
            customHeaders = new HashMap<>();
            addCustomHeaders(customHeaders);
        }
        return customHeaders;
    }

    /**
     * Hook for subclasses to put headers into the map; getCustomHeaders calls it once.
     */
    public void addCustomHeaders(HashMap<String, String> headers) {
    }

    public HashMap<String, String> getCustomQueryParameters() {
        if (customQueryParameters == null) {
            customQueryParameters = new HashMap<>();
            addDefaultQueryParameters(customQueryParameters);
        }
        return customQueryParameters;
    }

    /**
     * Hook for subclasses to fill the query map; getCustomQueryParameters calls it once.
     */
    public void addDefaultQueryParameters(HashMap<String, String> queryParameters) {
    }

    /**
     * The value is taken in this order: one set through setErrorHandling, then
     * getErrorHandlingSpecific, then ReturnAsError. Because the result is cached, later changes in
     * the subclass hook are ignored, while setErrorHandling(null) makes the next call resolve it
     * again.
     */
    public final ErrorHandling getErrorHandling() {
        if (errorHandling == null) errorHandling = getErrorHandlingSpecific();
        if (errorHandling == null) errorHandling = ErrorHandling.ReturnAsError;
        return errorHandling;
    }

    protected ErrorHandling getErrorHandlingSpecific() {
        return null;
    }

    public void setErrorHandling(ErrorHandling errorHandling) {
        this.errorHandling = errorHandling;
    }

    public Gson getGson() {
        return GsonHolder.getInstance();
    }

    public String getServiceName() {
        RetrofitFenvolia annotation = getFenvoliaAnnotation();
        // Falls back to "Unknown" when the service class lacks the RetrofitFenvolia annotation.
        if (annotation == null) return "Unknown";

        return annotation.ServiceName();
    }

    public boolean onNextInUIThread() {
        return true;
    }

    /**
     * Looks only at the subclass hook, so it stays true even after setErrorHandling has assigned a
     * value.
     */
    public boolean hasDefaultErrorHandling() {
        return getErrorHandlingSpecific() == null;
    }
}
