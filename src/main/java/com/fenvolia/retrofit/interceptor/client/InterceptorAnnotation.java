/*
 * OkHttp interceptor base that looks for one annotation type on the service class held in
 * ClientArgs. When the annotation is present, it passes a builder copied from the request to
 * processAnnotation and sends the rebuilt request. Otherwise the request goes through untouched.
 */
package com.fenvolia.retrofit.interceptor.client;

import okhttp3.Request;
import okhttp3.Response;

import com.fenvolia.common.Util;
import com.fenvolia.retrofit.args.ClientArgs;

import java.io.IOException;
import java.lang.annotation.Annotation;

abstract public class InterceptorAnnotation<T extends Annotation> extends InterceptorBase {
    private Class<T> annotationClass;
    private ClientArgs clientArgs;

    public InterceptorAnnotation(ClientArgs clientArgs, Class<T> annotationClass) {
        super(clientArgs);
        this.clientArgs = clientArgs;
        this.annotationClass = annotationClass;
    }

    public ClientArgs getClientArgs() {
        return clientArgs;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The lookup is on the service class, so one annotation applies to every request of that
        // client.
        Annotation annotation = Util.getAnnotation(clientArgs.getServiceClass(), annotationClass);
        if (annotation == null)
            return chain.proceed(originalRequest);

        Request.Builder builder = originalRequest.newBuilder();
        // Subclasses edit only builder; originalRequest is passed so they can read its URL.
        processAnnotation((T)annotation, originalRequest,builder);

        Request request = builder.build();
        return chain.proceed(request);
    }

    protected abstract void processAnnotation(T annotation, Request originalRequest, Request.Builder builder) throws IOException;
}
