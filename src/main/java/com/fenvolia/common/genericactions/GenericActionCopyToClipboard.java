package com.fenvolia.common.genericactions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.Keep;

import com.fenvolia.common.Util;

/**
 * Copies a text (e.g. an action's error message) to the clipboard, then toasts when asked to.
 */
@Keep
public class GenericActionCopyToClipboard extends GenericAction {
    private String label;
    private String text;
    private String toast;

    public GenericActionCopyToClipboard(String label, String text, String toast) {
        this.label = label;
        this.text = text;
        this.toast = toast;
    }

    @Override
    public void execute(Context context) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, text));
        if (toast != null) Util.showToast(context, toast);
    }
}
