package com.fenvolia.common;

import com.fenvolia.ixvonex.R;

/**
 * View ids the shared code uses without knowing the app's R class.
 */
public abstract class ViewIds {
    public static final int text_message = R.id.text_message;
    public static final int checkbox_dont_show = R.id.checkbox_dont_show;
    public static final int card = R.id.card;
    public static final int cardText = R.id.card_text;
    public static final int cardImage = R.id.card_image;
}
