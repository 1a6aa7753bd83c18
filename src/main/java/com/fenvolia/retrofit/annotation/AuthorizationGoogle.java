package com.fenvolia.retrofit.annotation;

import com.fenvolia.retrofit.auth.google.startactivityforresult.ArgsGoogleAuth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A web API whose calls carry the Google account's token for these scopes (signed in through
 * RxGoogleAuth).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AuthorizationGoogle {
    String[] Scopes();

    String CliendID() default "";

    ArgsGoogleAuth.RequestServerAuthCode RequestServerAuthCode() default ArgsGoogleAuth.RequestServerAuthCode.no;
}
