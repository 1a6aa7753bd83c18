/*
 * Creates an empty Person.Builder; the class exists only from API 28.
 */
package com.fenvolia.common8;

import android.app.Person;

public abstract class PersonBuilderFactory {
    public static Person.Builder newBuilder() {
        return new Person.Builder();
    }
}
