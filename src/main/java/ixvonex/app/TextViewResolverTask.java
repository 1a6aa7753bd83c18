/*
 * Shows the text that TextResolverTask resolves in the background in a fixed TextView; subclasses
 * still supply resolveText.
 */
package ixvonex.app;

import android.widget.TextView;

public abstract class TextViewResolverTask extends TextResolverTask {
    private TextView textView;

    protected TextViewResolverTask(Object obj, TextView textView) {
        super(obj);
        this.textView = textView;
    }

    @Override
    protected void displayText(Object obj, CharSequence charSequence) {
        this.textView.setText(charSequence);
    }
}
