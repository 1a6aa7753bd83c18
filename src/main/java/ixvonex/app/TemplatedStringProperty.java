/*
 * Kotlin property delegate that stores raw text. Each read passes the text through the
 * application's variable replacer, so the result follows the current variable values, and it
 * returns null when nullIfEmpty gives null.
 */
package ixvonex.app;

import com.fenvolia.common.PreferenceUtilKt;

public final class TemplatedStringProperty {
    private String value;

    public String getValue(Object thisRef, kotlin.reflect.KProperty property) {
        String nullIfEmpty = PreferenceUtilKt.nullIfEmpty(this.value);
        if (nullIfEmpty == null) {
            return null;
        }
        return IxvoNexAppBase.getInstance2().replaceVariables(nullIfEmpty);
    }

    public void setValue(Object thisRef, kotlin.reflect.KProperty property, String value) {
        this.value = value;
    }
}
