package com.fenvolia.retrofit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A web API whose calls carry a secret key, as an Authorization header ("KeyName key") or as the
 * query parameter KeyName; the client's own key (ClientArgs.getSecretKey) wins over KeyValue.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AuthorizationSecretKey {
    String KeyName();

    String KeyValue() default "";

    Type ParameterType() default Type.Header;

    enum Type {
        Header, Query
    }
}
