/*
 * Plugs the list definition type into the ScreenActivity hooks. The layout hook casts the
 * definition and passes it to an empty bindListScreen, so the list content is built from
 * isDismissable instead.
 */
package com.fenvolia.ixvonex.activity;

import app.wear.ui.IxvoNexListScreen;

import android.view.MotionEvent;

import androidx.wear.widget.BoxInsetLayout;

import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionListWear;

import gesture.ScreenModel;

/**
 * List screen whose content is set up through IxvoNexListScreen. Its touch handler consumes no
 * gesture.
 */
public class ActivityIxvoNexScreenList extends ScreenActivity {
    protected void bindListScreen(BoxInsetLayout boxInsetLayout, IxvoNexScreenDefinitionListWear ixvoNexScreenDefinition) {
    }

    @Override
    public boolean shouldInterceptTouch() {
        return true;
    }

    @Override
    public Class getScreenClass() {
        return IxvoNexScreenDefinitionListWear.class;
    }

    @Override
    protected ScreenModel getTouchHandler() {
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
    protected void onScreenLayout(BoxInsetLayout root, IxvoNexScreenDefinition screenDefinition) {
        // The cast throws ClassCastException if the host supplies any definition other than the
        // list type.
        bindListScreen(root, (IxvoNexScreenDefinitionListWear) screenDefinition);
    }

    @Override
    protected boolean isDismissable() {
        // Each call builds the list content from the current definition through setupCompose
        // before answering true.
        IxvoNexListScreen.setupCompose(this, (IxvoNexScreenDefinitionListWear) getScreenDefinition());
        return true;
    }
}
