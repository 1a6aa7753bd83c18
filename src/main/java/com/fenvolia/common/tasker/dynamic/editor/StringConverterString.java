package com.fenvolia.common.tasker.dynamic.editor;

public class StringConverterString extends StringConverter<String> {
    @Override
    public String convert(String text, String separator) {
        return text;
    }
}
