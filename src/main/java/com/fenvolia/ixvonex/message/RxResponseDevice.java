/*
 * Posts this response to the default EventBus for its subscribers, without calling the inherited
 * execute.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class RxResponseDevice extends RxResponse {
    @Override
    public void execute(Context context, boolean wear) {
        EventBus.getDefault().post(this);
    }
}
