/*
 * Builds a watch screen made of rows of icon buttons. bindScreen hands off to addButtonRows, which
 * reads the rows from ButtonsData and adds one horizontal LinearLayout per row to the layout's
 * rows container. It then adds one square ImageView for each entry whose icon loads. Every button
 * gets its own GestureDetector backed by StoredFloatingIcon.IconGestureListener, which carries the
 * screen definition and that icon's commands. The activity-wide gesture listener does nothing and
 * reports taps as not consumed.
 */
package com.fenvolia.ixvonex.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.wear.widget.BoxInsetLayout;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.buttons.ButtonsData;
import com.fenvolia.ixvonex.floating.StoredFloatingIcon;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionButtons;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionButtonsWear;

import gesture.ScreenModel;

public class ActivityIxvoNexScreenButtons extends ActivityIxvoNexScreenBase {

    @Override
    public int getLayoutId() {
        return R.layout.auto_wear_screen_buttons;
    }

    @Override
    public Class getScreenDefinitionClass() {
        return IxvoNexScreenDefinitionButtonsWear.class;
    }

    /**
     * Every callback here is empty, and single and double taps return false. Button gestures are
     * instead recognised by the per-button detectors created in addButtonRows.
     */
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
        addButtonRows(layout, (IxvoNexScreenDefinitionButtonsWear) screenDefinition);
    }

    /**
     * row.buttonSize sets both the width and the height of each icon view, and row.buttonMargin is
     * applied as padding on all four sides. For example, size 80 and margin 10 leave a 60 by 60
     * area, into which FIT_CENTER scales the icon.
     */
    protected void addButtonRows(BoxInsetLayout layout, IxvoNexScreenDefinitionButtonsWear screenDefinition) {
        ViewGroup rowsView = (LinearLayout)layout.findViewById(R.id.rows);

        // The rows are read from the activity's stored definition rather than from the
        // screenDefinition parameter, which is only handed to the gesture listeners.
        ButtonsData buttonsData = new ButtonsData((IxvoNexScreenDefinitionButtons) getScreenDefinition());
        for (ButtonsData.Row row : buttonsData.getRows()) {
            LinearLayout linearLayout = new LinearLayout(activityRef);
            // Each row wraps its content, so its width is the sum of its buttons' sizes.
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowsView.addView(linearLayout);
            int buttonSidePadding = row.buttonMargin;
            int buttonSize = row.buttonSize;
            for (ButtonsData.ButtonEntry buttonEntry : row) {
                BitmapDrawable buttonIcon = loadImage(buttonEntry.icon.getIconId());
                // Entries whose icon fails to load are skipped, so a row can hold fewer views than
                // entries, or none at all.
                if (buttonIcon == null) continue;
                ImageView imageView = new ImageView(activityRef);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(buttonSize, buttonSize);
                imageView.setLayoutParams(layoutParams);
                imageView.setPadding(buttonSidePadding, buttonSidePadding, buttonSidePadding, buttonSidePadding);
                imageView.setImageDrawable(buttonIcon);
                // A separate detector per button holds only that entry's commands, so a gesture on
                // one icon fires only its own commands.
                final GestureDetector gestureDetector = new GestureDetector(activityRef, new StoredFloatingIcon.IconGestureListener(screenDefinition, buttonEntry.icon.getCommands()));
                imageView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        // The result tells the view whether the touch was consumed. Every event of
                        // the touch stream goes to the detector so it can recognise taps and long
                        // presses.
                        return gestureDetector.onTouchEvent(e);
                    }
                });
                linearLayout.addView(imageView);
            }
        }
    }
}
