package com.fenvolia.common;

import com.fenvolia.ixvonex.R;

/**
 * View ids the shared code uses without knowing the app's R class.
 */
public abstract class ViewIds {
    public static final int text_message = R.id.text_message;
    public static final int checkbox_dont_show = R.id.checkbox_dont_show;
}
