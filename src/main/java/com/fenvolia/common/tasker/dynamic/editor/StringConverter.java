package com.fenvolia.common.tasker.dynamic.editor;

/**
 * Turns an input's value into the text stored for it and back; lists use the input's separator.
 */
public abstract class StringConverter<T> {
    public abstract T convert(String text, String separator);

    public abstract String convert(T value, String separator);
}
