package com.fenvolia.retrofit.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One query parameter that every call of a web API carries (see DefaultQueryParameters).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultQueryParameter {
    String Key();

    String Value();
}
