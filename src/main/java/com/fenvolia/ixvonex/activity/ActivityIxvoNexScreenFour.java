/*
 * Shows a ViewFourScreen driven by a four-part definition. setUpScreen binds the definition to the
 * view, starts its animation, sets this activity as the view's touch listener and initialises the
 * definition's icons. The activity's gesture listener forwards every gesture to the listener the
 * view creates, so the meaning of each gesture is decided by ViewFourScreen. isKeepOpen returns
 * false for this screen.
 */
package com.fenvolia.ixvonex.activity;

import android.view.MotionEvent;

import androidx.wear.widget.BoxInsetLayout;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionFourWear;
import com.fenvolia.ixvonex.view.ViewFourScreen;

import gesture.ScreenModel;

public class ActivityIxvoNexScreenFour extends ActivityIxvoNexScreenBase {

    @Override
    public int getLayoutId() {
        return R.layout.auto_wear_screen_four;
    }

    @Override
    public Class getScreenDefinitionClass() {
        return IxvoNexScreenDefinitionFourWear.class;
    }

    @Override
    protected boolean isKeepOpen() {
        return false;
    }

    @Override
    protected ScreenModel createGestureListener() {
        return new ScreenModel() {

            // A fresh delegate is created for every event, so it keeps no state between events. It
            // needs screen to be set, which happens in setUpScreen.
            private ScreenModel getDelegate() {
                return ActivityIxvoNexScreenFour.this.screen.createGestureListener(ActivityIxvoNexScreenFour.this);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                getDelegate().onShowPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Tap and double tap are reported as consumed whatever the delegate returns.
                getDelegate().onSingleTapUp(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                getDelegate().onLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                getDelegate().onDoubleTap(e);
                return true;
            }

            @Override
            public void onDown(MotionEvent e) {
                getDelegate().onDown(e);
            }

            @Override
            public void onUp(MotionEvent e) {
                getDelegate().onUp(e);
            }
        };
    }

    @Override
    protected void bindScreen(BoxInsetLayout layout, IxvoNexScreenDefinition screenDefinition) {
        setUpScreen(layout, (IxvoNexScreenDefinitionFourWear)screenDefinition);
    }

    private ViewFourScreen screen;

    protected void setUpScreen(BoxInsetLayout layout, IxvoNexScreenDefinitionFourWear screenDefinition) {
        // The view is found in the layout passed to bindScreen and kept in screen, which the
        // gesture delegate reads.
        screen = (ViewFourScreen)layout.findViewById(R.id.screen);
        screen.setScreenDefinition(screenDefinition);
        screen.animate();
        screen.setOnTouchListener(this);
        screenDefinition.initIcons(this);
    }
}
