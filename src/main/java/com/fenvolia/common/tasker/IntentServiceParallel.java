package com.fenvolia.common.tasker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Like IntentService, but each start is handled on its own thread, so a slow intent doesn't hold
 * back the next; the service stops once every start has been handled.
 */
public abstract class IntentServiceParallel extends Service {
    private final String name;
    private int running = 0;
    private int lastStartId;

    public IntentServiceParallel(String name) {
        this.name = name;
    }

    protected abstract void onHandleIntent(Intent intent);

    @Override
    public void onStart(Intent intent, int startId) {
        synchronized (this) {
            running++;
            lastStartId = startId;
        }
        new Thread(() -> {
            try {
                if (intent != null) onHandleIntent(intent);
            } finally {
                synchronized (IntentServiceParallel.this) {
                    if (--running == 0) stopSelf(lastStartId);
                }
            }
        }, name).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
