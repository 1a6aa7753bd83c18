/*
 * After the inherited handling, sends an app broadcast with no extras, announcing that the screens
 * were updated.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

import com.fenvolia.common.Util;

public class ScreensUpdatedDevice extends ScreensUpdated {
    @Override
    public void execute(Context context, boolean wear) {
        super.execute(context, wear);
        Util.sendBroadcast(context, "com.fenvolia.ixvonex.ACTION_SCREENS_UPDATED");
    }
}
