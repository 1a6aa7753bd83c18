/*
 * Template for annotation interceptors that edit the request URL; subclasses receive a URL builder
 * and only add to it.
 */
package com.fenvolia.retrofit.interceptor.client;

import okhttp3.HttpUrl;
import okhttp3.Request;

import com.fenvolia.retrofit.args.ClientArgs;

import java.io.IOException;
import java.lang.annotation.Annotation;

abstract public class InterceptorAnnotationUrlModifier<T extends Annotation> extends InterceptorAnnotation<T> {

    public InterceptorAnnotationUrlModifier(ClientArgs clientArgs, Class<T> cls) {
        super(clientArgs, cls);
    }

    @Override
    final protected void processAnnotation(T annotation, Request originalRequest, Request.Builder builder) throws IOException {
        HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
        processAnnotation(annotation, originalRequest, builder, urlBuilder);
        builder.url(urlBuilder.build());
    }

    protected abstract void processAnnotation(T annotation, Request originalRequest, Request.Builder builder, HttpUrl.Builder urlBuilder) throws IOException;
}
