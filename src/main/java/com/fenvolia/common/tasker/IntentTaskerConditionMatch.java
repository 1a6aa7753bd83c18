package com.fenvolia.common.tasker;

import android.content.Intent;

/**
 * A condition result carried in a REQUEST_QUERY intent.
 */
public interface IntentTaskerConditionMatch {
    void applyToIntent(Intent intent);
}
