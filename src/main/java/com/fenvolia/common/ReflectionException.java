package com.fenvolia.common;

/**
 * A reflective lookup that could not be made.
 */
public class ReflectionException extends RuntimeException {
    public ReflectionException(String message) {
        super(message);
    }
}
