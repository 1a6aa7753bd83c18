package com.fenvolia.common;

import com.fenvolia.ixvonex.R;

/**
 * View ids the shared code uses without knowing the app's R class.
 */
public abstract class ViewIds {
    public static final int text_message = R.id.text_message;
    public static final int checkbox_dont_show = R.id.checkbox_dont_show;
    public static final int card = R.id.card;
    public static final int textViewPattern = R.id.textViewPattern;
    public static final int editTextPattern = R.id.editTextPattern;
    public static final int buttonDone = R.id.buttonDone;
    public static final int buttonCancel = R.id.buttonCancel;
    public static final int buttonClear = R.id.buttonClear;
    public static final int buttonOk = R.id.buttonOk;
    public static final int buttonMode = R.id.buttonMode;
    public static final int cardText = R.id.card_text;
    public static final int cardImage = R.id.card_image;
    /** The image selection screen: its list, menu and rows (its Done button is buttonDone). */
    public static final int recyclerView = R.id.recyclerView;
    public static final int modeMenuItem = R.id.modeMenuItem;
    public static final int selectAllMenuItem = R.id.selectAllMenuItem;
    public static final int selectionMenuItem = R.id.selectionMenuItem;
    public static final int bottomSheetItemIcon = R.id.icon;
    public static final int bottomSheetItemLabel = R.id.label;
    public static final int selectedImage = R.id.image;
    public static final int selectedImageName = R.id.name;
}
