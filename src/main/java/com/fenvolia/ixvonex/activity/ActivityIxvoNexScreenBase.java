/*
 * Hosts a wear screen activity whose work is done by a ScreenDelegate, which receives the
 * forwarded lifecycle callbacks, touch and generic motion events, command sends, text binding and
 * color lookups. The delegate calls back through an anonymous ScreenHost that reads the subclass's
 * layout id, definition class, binding, gesture model and flags, so subclasses only implement
 * those hooks. Start and stop register and unregister the delegate's receivers, and pause and
 * resume are forwarded after the framework calls. Destroy tears down the delegate and then cancels
 * the coroutine scope it was given.
 */
package com.fenvolia.ixvonex.activity;

import callbacks.AppFilter;

import app.wear.ui.ScreenHost;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.wear.widget.BoxInsetLayout;

import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;

import gesture.ScreenModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Base for IxvoNex screens. Lifecycle, touch and command calls go through ScreenDelegate, while
 * subclasses supply the layout, definition class, binding and gestures.
 */
public abstract class ActivityIxvoNexScreenBase extends Activity implements View.OnTouchListener {

    /**
     * Gives the anonymous ScreenHost and subclass listeners a handle on this activity; field
     * initializers run in declaration order, so it is set before screenHelper is built.
     */
    protected ActivityIxvoNexScreenBase activityRef = this;
    /**
     * Main-thread coroutine scope shared with the delegate; it must stay declared above
     * screenHelper, because a field declared later would still be null when passed to the
     * constructor.
     */
    private CoroutineScope subscription = CoroutineScopeKt.MainScope();
    private ScreenDelegate screenHelper = new ScreenDelegate(this, this, new ScreenHost() {
        @Override
        public Class getScreenClass() {
            return activityRef.getScreenDefinitionClass();
        }

        @Override
        public int getLayoutId() {
            return activityRef.getLayoutId();
        }

        @Override
        public void bindLayout(BoxInsetLayout boxInsetLayout, IxvoNexScreenDefinition ixvoNexScreenDefinition) {
            activityRef.bindScreen(boxInsetLayout, ixvoNexScreenDefinition);
        }

        // The delegate's swipe flag is answered by isAmbientEnabled, which is false unless a
        // subclass overrides it.
        @Override
        public boolean isSwipeEnabled() {
            return activityRef.isAmbientEnabled();
        }

        // The visibility flag comes from isKeepOpen, which is true here and false on the voice
        // screen.
        @Override
        public boolean isVisible() {
            return activityRef.isKeepOpen();
        }

        @Override
        public ScreenModel getViewModel() {
            return activityRef.createGestureListener();
        }

        // A refresh from the delegate finishes the screen through finishScreen, so subclass
        // overrides of that method, such as the voice screen's, run too.
        @Override
        public void refresh() {
            ActivityIxvoNexScreenBase.this.activityRef.finishScreen();
        }
    }, subscription);

    /**
     * Called only from the startup callback in onCreate, and it is the one place super.onCreate
     * runs.
     */
    private void onCreateBase(Bundle savedInstanceState, Bundle b2) {
        super.onCreate(savedInstanceState);
    }

    public void sendCommand(String command) {
        screenHelper.runCommandIfNotEmpty(command);
    }

    public void sendCommandPair(String command, String arg) {
        screenHelper.runCommandWithArg(command, arg);
    }

    protected boolean isKeepOpen() {
        return true;
    }

    public void bindText(final TextView textView, final AppFilter action) {
        screenHelper.showScreenText(textView, action);
    }

    protected void applyTextStyle(TextView textView) {
        screenHelper.bindTextView(textView);
    }

    protected void applyTextColor(TextView textView) {
        screenHelper.bindTextViewAlt(textView);
    }

    protected boolean isAmbientEnabled() {
        return false;
    }

    public void deliverResult(String command, boolean success) {
        screenHelper.sendCommandWithConfirm(command, success);
    }

    public int getBackgroundColor() {
        return screenHelper.getBackgroundColor();
    }

    public int getAccentColor() {
        return screenHelper.getAccentColor();
    }

    public abstract int getLayoutId();

    protected IxvoNexScreenDefinition getScreenDefinition() {
        return screenHelper.getScreenDefinition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs only if startScreen invokes the callback; Android throws if onCreate
        // returns without it having run, so startScreen must keep making that call.
        screenHelper.startScreen(savedInstanceState, given -> onCreateBase(savedInstanceState, (Bundle) given));
    }

    @Override
    protected void onDestroy() {
        // Framework teardown runs first, then the delegate's, then the scope is cancelled so
        // coroutines launched on it stop once the screen is gone.
        super.onDestroy();
        screenHelper.destroyScreen();
        if (subscription != null) {
            CoroutineScopeKt.cancel(subscription, null);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion events go to handleTouch, while touches on views that use this activity
        // as OnTouchListener go to handleGestureEvent.
        return screenHelper.handleTouch(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenHelper.pauseScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenHelper.resumeScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Receivers are registered while the screen is started and removed again in onStop,
        // pairing each start with one stop.
        screenHelper.registerReceivers();
    }

    @Override
    protected void onStop() {
        super.onStop();
        screenHelper.unregisterReceivers();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return screenHelper.handleGestureEvent(event);
    }

    public abstract Class getScreenDefinitionClass();

    public BitmapDrawable loadImage(String drawable) {
        return screenHelper.getAttachmentDrawable(drawable);
    }

    protected abstract ScreenModel createGestureListener();

    protected View getRootView() {
        return screenHelper.getTouchView();
    }

    /**
     * Reports the delegate's background-image flag; the single screen skips its color changes
     * while it is true.
     */
    protected boolean isUiBlocked() {
        return screenHelper.hasBackgroundImage();
    }

    protected void finishWithResult(boolean shouldSendResult) {
        screenHelper.finishActivity(shouldSendResult);
    }

    public boolean isHidden() {
        return screenHelper.isEmbedded();
    }

    protected abstract void bindScreen(BoxInsetLayout boxInsetLayout, IxvoNexScreenDefinition screenDefinition);

    protected void finishScreen() {
        finish();
    }
}
