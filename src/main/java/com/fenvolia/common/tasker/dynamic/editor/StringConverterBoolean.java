/*
 * Converts between text and Boolean for the editors' value conversion by handing both directions
 * to Util, passing null as the parse fallback and ignoring the separator.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import com.fenvolia.common.Util;

public class StringConverterBoolean extends StringConverter<Boolean> {
    @Override
    public Boolean convert(String text, String separator) {
        return Util.parseBoolean(text, null);
    }

    @Override
    public String convert(Boolean value, String separator) {
        return Util.booleanToString(value);
    }
}
