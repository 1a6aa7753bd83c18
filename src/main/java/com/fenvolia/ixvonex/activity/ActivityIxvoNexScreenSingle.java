/*
 * Shows one text from the single-screen definition and turns gestures into commands taken from it.
 * Long press, vertical scroll, single tap and double tap each send the matching command from
 * getCommands2. Pressing paints the root view in the accent color and touching down restores the
 * background color. Both repaints are posted to the main thread and skipped while isUiBlocked
 * reports a background image.
 */
package com.fenvolia.ixvonex.activity;

import callbacks.AppFilter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.wear.widget.BoxInsetLayout;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionSingleWear;
import com.fenvolia.common.MainThreadHandler;

import gesture.ScreenModel;

public class ActivityIxvoNexScreenSingle extends ActivityIxvoNexScreenBase {
    private void applyBackgroundColor() {
        getRootView().setBackgroundColor(getBackgroundColor());
    }

    /**
     * Looks the definition up anew on every call rather than caching it, and casts it to the
     * single type.
     */
    public GestureCommands getCommands2() {
        IxvoNexScreenDefinitionSingleWear screenDefinition = (IxvoNexScreenDefinitionSingleWear) getScreenDefinition();
        return screenDefinition.getCommands();
    }

    private TextView textView;

    /**
     * Views are searched in boxInsetLayout; with a null definition the text view is found but left
     * unbound and unstyled.
     */
    protected void bindContent(BoxInsetLayout boxInsetLayout, IxvoNexScreenDefinitionSingleWear screenDefinition) {
        textView = boxInsetLayout.findViewById(R.id.text);
        if (screenDefinition != null) {
            bindWearText();
            applyTextStyle(textView);
            applyTextColor(textView);
        }
    }

    public void refreshBackground() {
        if (isUiBlocked()) {
            return;
        }
        // Posted through MainThreadHandler so the view change happens on the main thread.
        new MainThreadHandler().runOnMainThread(this::applyBackgroundColor);
    }

    @Override
    protected ScreenModel createGestureListener() {
        return new ScreenModel() {
            @Override
            public void onLongPress(MotionEvent e) {
                sendCommand(getCommands2().getLongTap());
            }

            // Together with onDown this gives press feedback: accent while pressed, background
            // color on the next down.
            @Override
            public void onShowPress(MotionEvent e) {
                setBackgroundColorOnUi(getRootView(), getAccentColor());
            }

            @Override
            public void onVerticalScroll(MotionEvent e) {
                sendCommand(getCommands2().getSwipe());
            }

            // Returning true marks both taps as handled; long press and scroll return nothing.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                sendCommand(getCommands2().getSingleTap());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                sendCommand(getCommands2().getDoubleTap());
                return true;
            }

            @Override
            public void onDown(MotionEvent e) {
                refreshBackground();
            }
        };
    }

    public void bindWearText() {
        // call casts its argument to the single definition and returns its text for this activity,
        // so any other argument type throws ClassCastException.
        bindText(textView, new AppFilter() {
            public String getScreenText(IxvoNexScreenDefinitionSingleWear parameters) {
                return parameters.getText(activityRef);
            }

            @Override
            public Object call(Object obj) {
                return getScreenText((IxvoNexScreenDefinitionSingleWear) obj);
            }
        });
    }

    public void setBackgroundColorOnUi(final View view, final int color) {
        if (isUiBlocked()) {
            return;
        }
        new MainThreadHandler().runOnMainThread(() -> view.setBackgroundColor(color));
    }

    @Override
    public int getLayoutId() {
        // Layout resource id handed to the delegate.
        return 2131558446;
    }

    @Override
    public Class getScreenDefinitionClass() {
        return IxvoNexScreenDefinitionSingleWear.class;
    }

    @Override
    protected void bindScreen(BoxInsetLayout boxInsetLayout, IxvoNexScreenDefinition ixvoNexScreenDefinition) {
        bindContent(boxInsetLayout, (IxvoNexScreenDefinitionSingleWear) ixvoNexScreenDefinition);
    }
}
