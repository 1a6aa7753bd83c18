package com.fenvolia.common;

import android.content.Intent;
import android.net.Uri;

public abstract class IntentUtil {
    public static Intent getOpenUrlIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
