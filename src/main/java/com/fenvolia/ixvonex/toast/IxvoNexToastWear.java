/*
 * Shows the toast element as a card at the bottom of the screen each time it executes, with or
 * without a DataMap of extras. showToast wakes the screen, applies vibration and builds the card
 * from the inherited text, size, colour, background and offset. It adds an icon only when an icon
 * path is set and the extras supply an image under the toasticon key.
 */
package com.fenvolia.ixvonex.toast;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.TextView;

import ixvonex.app.IxvoNexHelper;

import com.fenvolia.common.CardViewHelper;
import com.fenvolia.common.web.ImageManager;

import com.google.android.gms.wearable.DataMap;

public class IxvoNexToastWear extends IxvoNexToast {
    @Override
    public void execute(Context context, boolean useSameThread) {
        super.execute(context, useSameThread);
        showToast(context, null);
    }

    @Override
    public void execute(Context context, DataMap extras, boolean forTemplate) {
        super.execute(context, extras, forTemplate);
        showToast(context, extras);
    }

    private void showToast(Context context, DataMap extras) {
        IxvoNexHelper.turnScreenOn();
        handleVibration(context);
        // The offset is passed as a string through setToastText; a length of 1 passes true to
        // setLongDuration, and any other value passes false.
        CardViewHelper.CardBuilder cardBuilder = new CardViewHelper.CardBuilder().setText(getText()).setTextSize(getTextSize()).setTextColor(getTextColor()).setHtml(Boolean.TRUE).setBackgroundColor(getBackgroundColor()).setCornerRadius("30").setToastText(Integer.toString(getOffsetY())).setGravity(Gravity.BOTTOM).setLongDuration(getToastLenght() == 1);
        if (getIconPath() != null) {
            BitmapDrawable bitmapDrawable = IxvoNexHelper.loadBitmapDrawable(extras, "toasticon");
            if (bitmapDrawable != null) {
                cardBuilder.setImage(ImageManager.drawableToBitmap(bitmapDrawable)).setImageSize("20").setImageMargin("10");

            }
        }
        cardBuilder.show();
    }

    /**
     * Text colour and size are delegated to IxvoNexHelper, with this element as the source.
     */
    protected void setTextColor(TextView textView) {
        IxvoNexHelper.applyTextColor(this, textView);
    }

    protected void setTextSize(TextView textView) {
        IxvoNexHelper.applyTextSize(this, textView);
    }
}
