package com.fenvolia.ixvonex.message;

import helpers.AppHelper;

import android.content.Context;
import android.os.Bundle;

import com.fenvolia.common.Util;

public class SetupShakeDoneDevice extends SetupShakeDone {
    @Override
    public void execute(Context context, boolean wear) {
        super.execute(context, wear);
        Bundle bundle = new Bundle();
        // The same value goes out with the action broadcast and is also saved. Both reads go
        // through getValue.
        bundle.putFloat("com.fenvolia.ixvonex.EXTRA_SHAKE_VALUE", getValue());
        Util.R1(context, "com.fenvolia.ixvonex.ACTION_SETUP_SHAKE_DONE", bundle);
        AppHelper.saveShakeValue(context, getValue());
    }
}
