package com.fenvolia.common.tasker.dynamic.editor;

import com.fenvolia.common.Util;

/**
 * A list input as one text, split and joined with the input's separator.
 */
public class StringConverterStringArray extends StringConverter<String[]> {
    @Override
    public String[] convert(String text, String separator) {
        return Util.split(text, separator);
    }

    @Override
    public String convert(String[] value, String separator) {
        return value == null ? null : Util.join(value, separator);
    }
}
