package ixvonex.app;

import android.content.Context;

/**
 * The watch application's shared instance. It is set as soon as the base context is attached, so
 * it is available before onCreate.
 */
public abstract class WearApplication extends IxvoNexAppBase {
    public static WearApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        instance = this;
        super.attachBaseContext(base);
    }
}
