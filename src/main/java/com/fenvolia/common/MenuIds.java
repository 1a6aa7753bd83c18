package com.fenvolia.common;

import com.fenvolia.ixvonex.R;

/**
 * Menu resource ids the shared code uses without knowing the app's R class.
 */
public abstract class MenuIds {
    /** The list screens' options menu: list mode, add images (select all), selection. */
    public static final int list = R.menu.list;
}
