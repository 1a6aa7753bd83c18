/*
 * Wearable recycler view that can gate touch interception on a GestureDetector; with no detector
 * it intercepts exactly as its parent does.
 */
package com.fenvolia.ixvonex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.wear.widget.WearableRecyclerView;

public class WearableListViewIxvoNex extends WearableRecyclerView {

    public WearableListViewIxvoNex(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With a detector, interception needs both the parent and the detector to accept; the
        // detector sees the event only after the parent returns true.
        if (gestureDetector != null) {
            if (super.onInterceptTouchEvent(e) && gestureDetector.onTouchEvent(e)) {
                return true;
            }
            return false;
        } else {
            return super.onInterceptTouchEvent(e);
        }
    }
    private GestureDetector gestureDetector;
}
