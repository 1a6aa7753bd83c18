/*
 * Fixed notification defaults, a 256-pixel icon size and the user name "Me", plus HTML-aware text
 * formatting and a small create-if-null helper.
 */
package com.fenvolia.common8;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class NotificationDefaults {
    private static final int getIconSizeValue() {
        return 256;
    }

    public static final int getIconSize() {
        return getIconSizeValue();
    }

    private static final String getDefaultNameValue() {
        return "Me";
    }

    public static final String getDefaultName() {
        return getDefaultNameValue();
    }

    /**
     * Returns the string unchanged when it is null or HTML is off; NotificationInfo.html is
     * applied only otherwise.
     */
    private static final CharSequence formatText(String value, boolean isHtml) {
        return (value == null || !isHtml) ? value : NotificationInfo.html(isHtml, value);
    }

    public static final CharSequence toDisplayText(String str, boolean z) {
        return formatText(str, z);
    }

    /**
     * Creates receiver with initer when it is null, passes it to assign when one is given, and
     * returns it. For example, getOrInit(null, f, () -> x) calls f(x) and returns x.
     */
    public static final <T> T getOrInit(T receiver, Function1<T, ?> assign, Function0<T> initer) {
        if (receiver == null) {
            receiver = initer.invoke();
        }
        if (assign != null) {
            assign.invoke(receiver);
        }
        return receiver;
    }
}
