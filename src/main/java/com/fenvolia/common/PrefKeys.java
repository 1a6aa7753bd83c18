package com.fenvolia.common;

/**
 * Preference keys shared by several screens.
 */
public abstract class PrefKeys {
    /**
     * String resource: the title of the foreground-service notification when none is given.
     */
    public static final int DEFAULT_TITLE = com.fenvolia.ixvonex.R.string.default_title;
}
