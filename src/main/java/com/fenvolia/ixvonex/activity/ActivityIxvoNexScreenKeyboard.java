/*
 * Shows an on-screen keyboard and a text field, collecting released keys into a buffer that is
 * sent as a command when the submit code is released. bindScreen casts the definition to the
 * keyboard type, and bindKeyboard finds the views, loads the key layout, uses the definition's
 * text as a hint and attaches the key listener. The gesture model does nothing and returns false
 * for taps.
 */
package com.fenvolia.ixvonex.activity;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.wear.widget.BoxInsetLayout;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionKeyboardWear;

import gesture.ScreenModel;

public class ActivityIxvoNexScreenKeyboard extends ActivityIxvoNexScreenBase {
    private KeyboardView keyboardView;
    private TextView inputView;
    protected void bindKeyboard(BoxInsetLayout boxInsetLayout, IxvoNexScreenDefinitionKeyboardWear keyboardDefinition) {
        // Lookups go through the activity rather than boxInsetLayout, so they search the whole
        // content view.
        inputView = findViewById(2131362437);
        keyboardView = findViewById(R.id.keyboardView);
        Keyboard keyboard = new Keyboard(activityRef, 2131558505);
        keyboardView.setKeyboard(keyboard);
        // With no definition text the field keeps whatever hint its layout gives it.
        if (keyboardDefinition.getText()!=null)
            inputView.setHint(keyboardDefinition.getText());
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            // The typed text lives in this listener, not the activity, and is replaced with an
            // empty buffer after each send.
            StringBuilder text = new StringBuilder();

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {

            }

            @Override
            public void onPress(int primaryCode) {
            }

            // Only releases are acted on, since onKey and onPress are empty. Example: releasing
            // 104 then 105 builds "hi", releasing 8592 leaves "h", and releasing 8594 sends "h"
            // and clears the buffer.
            @Override
            public void onRelease(int primaryCode) {
                if (primaryCode == 8594) {
                    sendCommand(text.toString());
                    IxvoNexScreenDefinitionKeyboardWear definition = (IxvoNexScreenDefinitionKeyboardWear) getScreenDefinition();
                    // Closing depends on the definition's hideAfterSend flag and is skipped while
                    // isHidden reports the screen as embedded.
                    if (definition.isHideAfterSend() && !isHidden()) {
                        finishWithResult(true);
                    }
                    // The buffer is reset even when the screen is finishing, and the field below
                    // then shows empty text.
                    text = new StringBuilder();
                } else if (primaryCode == 8592) {
                    // Releasing 8592 on an empty buffer changes nothing but still rewrites the
                    // field.
                    if (text.length() > 0) { // Check to avoid StringIndexOutOfBoundsException
                        text.deleteCharAt(text.length() - 1); // Delete last character
                    }
                } else {
                    // Any code other than 8594 and 8592 is appended as the char with that value.
                    text.append((char) primaryCode); // Append the character to the StringBuilder
                }
                inputView.setText(text.toString()); // Convert StringBuilder to String and set it to the TextView
            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });
    }

    @Override
    protected ScreenModel createGestureListener() {
        // Every callback is empty and both tap callbacks return false, so no gesture is consumed.
        return new ScreenModel() {

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public void onVerticalScroll(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public void onDown(MotionEvent e) {

            }
        };
    }

    @Override
    public int getLayoutId() {
        // Layout resource id handed to the delegate through ScreenHost.getLayoutId.
        return 2131558437;
    }

    @Override
    public Class getScreenDefinitionClass() {
        return IxvoNexScreenDefinitionKeyboardWear.class;
    }

    @Override
    protected void bindScreen(BoxInsetLayout boxInsetLayout, IxvoNexScreenDefinition ixvoNexScreenDefinition) {
        bindKeyboard(boxInsetLayout, (IxvoNexScreenDefinitionKeyboardWear) ixvoNexScreenDefinition);
    }
}
