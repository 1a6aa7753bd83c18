/*
 * Base for per-call hooks that read one annotation type from a call's annotation array and add
 * headers or query parameters into maps the caller supplies. Both hooks do nothing unless a
 * subclass overrides them.
 */
package com.fenvolia.retrofit.interceptor.call;

import com.fenvolia.common.Util;

import java.lang.annotation.Annotation;
import java.util.HashMap;

abstract public class InterceptorCall<T, TAnnotation extends Annotation> {
    private Annotation[] annotations;
    private Class<TAnnotation> annotationClass;

    public InterceptorCall(Annotation[] annotations, Class<TAnnotation> annotationClass) {
        this.annotations = annotations;
        this.annotationClass = annotationClass;
    }

    /**
     * Casts the Util lookup of annotationClass in the stored array to the annotation type.
     */
    protected TAnnotation getAnnotation() {
        return (TAnnotation) Util.getAnnotation(annotations, annotationClass);
    }

    public void addHeaders(HashMap<String, String> headers){}
    public void addQueryParameters(HashMap<String, String> queryParameters){}
}
