package com.fenvolia.retrofit.annotation;

import com.fenvolia.retrofit.ContentDataType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A web API authorized through the OAuth2 authorization-code flow: the user authorizes at
 * AuthUrl, the code comes back to RedirectUrl, and TokenUrl trades it for tokens; calls carry
 * "KeyName access-token".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AuthorizationOAuth2Explicit {
    String ClientId();

    String ClientSecret();

    String[] Scopes() default {};

    String AuthUrl();

    String TokenUrl();

    String RedirectUrl();

    ContentDataType DataType() default ContentDataType.form;

    String KeyName() default "Bearer";
}
