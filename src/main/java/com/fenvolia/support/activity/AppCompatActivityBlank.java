package com.fenvolia.support.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolia.common.Util;

public class AppCompatActivityBlank extends AppCompatActivity {
    /**
     * Holds the most recently created instance. It is set in onCreate and set back to null in
     * onDestroy.
     */
    public static AppCompatActivityBlank instance;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new Thread() {
            @Override
            public void run() {
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the broadcast so that receivers reacting to it can already read the
        // instance.
        instance = this;
        Util.sendBroadcast(this, "gottenactivity");
        Intent intent = getIntent();
        // The extra defaults to true, so the lock-screen and screen-on flags apply unless a caller
        // passes false.
        if (intent.getBooleanExtra("com.fenvolia.common.EXTRA_TURN_SCREEN_ON", true)) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Sent after the instance is set to null.
        Util.sendBroadcast(this, "com.fenvolia.activity.ACTION_ACTIVITY_DESTROYED");
    }

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }

}
