package com.fenvolia.ixvonex.activity;

import android.content.Intent;

/**
 * A screen that gets the Tasker intents a picker hands it.
 */
public interface TaskerIntentCallback {
    void onIntentReceived(Intent intent);
}
