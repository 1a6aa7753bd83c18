/*
 * Per-call hook that copies the pairs of a DefaultQueryParameters annotation, found among a call's
 * annotations, into the caller's query parameter map.
 */
package com.fenvolia.retrofit.interceptor.call;

import L5.j_2;

import com.fenvolia.retrofit.annotation.DefaultQueryParameter;
import com.fenvolia.retrofit.annotation.DefaultQueryParameters;

import java.lang.annotation.Annotation;
import java.util.HashMap;

public class InterceptorCallDefaultQueryParameters<TAnnotation extends Annotation> extends InterceptorCall<j_2, DefaultQueryParameters> {

    public InterceptorCallDefaultQueryParameters(Annotation[] annotations) {
        super(annotations, DefaultQueryParameters.class);
    }

    @Override
    public void addQueryParameters(HashMap<String, String> queryParameters) {
        DefaultQueryParameters annotation = getAnnotation();
        // With no annotation the map is left as it was.
        if (annotation == null)
            return;
        if (annotation.Parameters().length == 0)
            return;
        for (DefaultQueryParameter parameter : annotation.Parameters()) {
            // put overwrites, so a key already in the map, or repeated in the annotation, keeps
            // the last value written.
            queryParameters.put(parameter.Key(), parameter.Value());
        }
    }
}
