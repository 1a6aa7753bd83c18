/*
 * Wraps the wearable dismiss overlay so a caller can get clicks on its dismiss button. After the
 * base a() call, the button gets an OverlayClickListener built with this view, and
 * notifyButtonClick passes a click on to the listener stored by setOnButtonClickListener.
 */
package com.fenvolia.ixvonex.view;

import android.content.Context;
import android.support.wearable.view.DismissOverlayView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fenvolia.ixvonex.R;

public class DismissOverlayViewIxvoNex extends DismissOverlayView{

    private View.OnClickListener clickListener;

    public DismissOverlayViewIxvoNex(Context context) {
        super(context);
    }

    public DismissOverlayViewIxvoNex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DismissOverlayViewIxvoNex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Routes clicks on the dismiss button to the listener set with setOnButtonClickListener
     */
    @Override
    public void a(){
        super.a();
        // The button is looked up only after the base call, and setting a new click listener
        // replaces any listener it had.
        ImageView dismissButton = (ImageView) findViewById(R.id.dismiss_overlay_button);
        dismissButton.setOnClickListener(new OverlayClickListener(this));
        Log.v("DISMISS", "" + getChildCount());
    }

    public void setOnButtonClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    final void notifyButtonClick(View v){
        // Clicks that arrive with no listener set, or after it was set to null, are dropped.
        if(clickListener != null)
            clickListener.onClick(v);
    }
}
