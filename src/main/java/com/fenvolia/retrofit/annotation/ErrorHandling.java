package com.fenvolia.retrofit.annotation;

/**
 * What a web-API call does with an error answer: ReturnAsError hands it to the caller as a
 * RetrofitException.
 */
public enum ErrorHandling {
    ReturnAsError
}
