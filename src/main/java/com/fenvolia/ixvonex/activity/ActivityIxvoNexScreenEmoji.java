/*
 * Opens the watch's system emoji recognizer and forwards its result. bindScreen starts a
 * background thread that polls every 100 ms until the screen is on, then launches the recognizer
 * from the main thread with request code 123123. When the result is OK, onActivityResult sends the
 * recognised text as the command; in either case it then finishes the screen. finishScreen closes
 * the recognizer using the same request code, and pausing turns off shake handling in
 * ServiceIxvoNex.
 */
package com.fenvolia.ixvonex.activity;

import ixvonex.app.IxvoNexHelper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;

import androidx.wear.widget.BoxInsetLayout;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionEmojiWear;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.fenvolia.common.MainThreadHandler;

import gesture.ScreenModel;

public class ActivityIxvoNexScreenEmoji extends ActivityIxvoNexScreenBase {

    @Override
    public int getLayoutId() {
        return R.layout.auto_wear_screen_emoji;
    }

    @Override
    public Class getScreenDefinitionClass() {
        return IxvoNexScreenDefinitionEmojiWear.class;
    }

    @Override
    protected ScreenModel createGestureListener() {
        return new ScreenModel() {

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public void onDown(MotionEvent e) {

            }

            @Override
            public void onUp(MotionEvent e) {

            }
        };
    }

    @Override
    protected void bindScreen(BoxInsetLayout layout, IxvoNexScreenDefinition screenDefinition) {
        launchHandwriting(layout, (IxvoNexScreenDefinitionEmojiWear)screenDefinition);
    }

    private boolean launched = false;

    protected void launchHandwriting(BoxInsetLayout layout, IxvoNexScreenDefinitionEmojiWear screenDefinition) {
        new Thread() {
            @Override
            public void run() {
                try {
                    IxvoNexScreenDefinitionEmojiWear definition = (IxvoNexScreenDefinitionEmojiWear)getScreenDefinition();
                    // The loop has no time limit. It ends only when the screen turns on, or when
                    // the thread is interrupted, which lands in the catch below without launching
                    // anything.
                    while(!IxvoNexHelper.isScreenOn(activityRef)) {
                        Thread.sleep(100);
                    }
                    // The launch is posted to the main thread because the waiting happens on this
                    // background thread.
                    new MainThreadHandler().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.google.android.wearable.app", "com.google.android.clockwork.input.handwriting.EmojiRecognizerActivity"));
                            try {
                                // 123123 is the request code that finishScreen and
                                // onActivityResult rely on; changing it here means changing it
                                // there as well.
                                activityRef.startActivityForResult(intent, 123123);
                            }
                            catch (ActivityNotFoundException e) {}
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ServiceIxvoNex.setShouldHandleShake(false);
    }

    @Override
    protected void finishScreen() {
        // Using the same request code as the launch closes the recognizer started by this screen
        // before the screen itself finishes.
        finishActivity(123123);
        super.finishScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result sends the "result_text" extra as the command. Cancelled results finish
        // without sending, and finishWithResult(true) runs for both.
        if(resultCode == RESULT_OK) {
            String text = data.getStringExtra("result_text");
            sendCommand(text);
        }
        finishWithResult(true);
    }
}
