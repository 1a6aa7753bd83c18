/*
 * Shows the screen's background image in a zoomable TouchImageView, with the starting zoom taken
 * from the definition as a percentage. The activity-level gesture listener does nothing and
 * reports taps as not consumed.
 */
package com.fenvolia.ixvonex.activity;

import android.view.MotionEvent;

import androidx.wear.widget.BoxInsetLayout;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionImageWear;
import com.fenvolia.common.Util;
import com.fenvolia.common.activity.TouchImageView;

import gesture.ScreenModel;

public class ActivityIxvoNexScreenImage extends ActivityIxvoNexScreenBase {

    @Override
    public int getLayoutId() {
        return R.layout.auto_wear_screen_image;
    }

    @Override
    public Class getScreenDefinitionClass() {
        return IxvoNexScreenDefinitionImageWear.class;
    }

    @Override
    protected ScreenModel createGestureListener() {
        return new ScreenModel() {

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public void onDown(MotionEvent e) {

            }

            @Override
            public void onUp(MotionEvent e) {

            }
        };
    }

    @Override
    protected void bindScreen(BoxInsetLayout layout, IxvoNexScreenDefinition screenDefinition) {
        setUpImage(layout, (IxvoNexScreenDefinitionImageWear)screenDefinition);
    }

    protected void setUpImage(BoxInsetLayout layout, IxvoNexScreenDefinitionImageWear screenDefinition) {
        TouchImageView imageView = (TouchImageView)findViewById(R.id.image);
        // The image is the screen's background attachment, shown here so that it zooms.
        imageView.setImageDrawable(loadImage("singlebackground"));
        // Zoom is bounded between 0 and 10 times the image's fitted size.
        imageView.setMinZoom(0.0F);
        imageView.setMaxZoom(10.0F);
        // Zoom is stored as a percentage and divided by 100. A missing value is replaced by 100,
        // giving 1.0, and a value of 250 gives 2.5.
        imageView.setZoom(Util.orDefault(screenDefinition.getZoom(), Integer.valueOf(100)).floatValue() / 100.0F);
    }
}
