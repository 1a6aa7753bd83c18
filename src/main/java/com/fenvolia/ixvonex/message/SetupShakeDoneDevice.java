/*
 * After the inherited handling, broadcasts the measured shake value as a float extra and also
 * passes the same value to ServiceIxvoNex.saveShakeValue.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;
import android.os.Bundle;

import com.fenvolia.common.Util;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;

public class SetupShakeDoneDevice extends SetupShakeDone {
    @Override
    public void execute(Context context, boolean wear) {
        super.execute(context, wear);
        Bundle bundle = new Bundle();
        bundle.putFloat("com.fenvolia.ixvonex.EXTRA_SHAKE_VALUE", getValue());
        Util.sendBroadcast(context, "com.fenvolia.ixvonex.ACTION_SETUP_SHAKE_DONE", bundle);
        ServiceIxvoNex.saveShakeValue(context, getValue());
    }
}
