package com.fenvolia.ixvonex.activity;

import app.wear.ui.ScreenHost;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.rotary.RotaryInputModifierKt;
import androidx.compose.ui.input.rotary.RotaryScrollEvent;
import androidx.wear.widget.BoxInsetLayout;

import com.fenvolia.ixvonex.LifecycleState;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;

import gesture.ScreenModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class ScreenActivity extends ComponentActivity implements View.OnTouchListener {
    /**
     * The anonymous ScreenHost below calls through this reference; an unqualified getScreenClass()
     * inside it would resolve to the host's own method and recurse forever.
     */
    private final ScreenActivity self = this;

    /**
     * Must stay declared before screenHelper: that field's initializer calls getResourceHolder(),
     * which would find this field still null if the order were swapped.
     */
    private final Lazy<CoroutineScope> resourceHolderLazy = LazyKt.lazy(ScreenActivity::createResourceHolder);
    /**
     * Host mapping: refresh, which the delegate calls on timeout, finishes the screen;
     * isSwipeEnabled reports isDismissable, which makes the delegate skip view setup; isVisible
     * reports shouldInterceptTouch, which decides whether the touch view gets a listener.
     */
    private final ScreenDelegate screenHelper = new ScreenDelegate(this, this, new ScreenHost() {
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public Class<?> getScreenClass() {
            return self.getScreenClass();
        }

        @Override
        public ScreenModel getViewModel() {
            return self.getTouchHandler();
        }

        @Override
        public void refresh() {
            self.finishScreen();
        }

        @Override
        public void bindLayout(BoxInsetLayout stub, IxvoNexScreenDefinition screenDefinition) {
            self.onScreenLayout(stub, screenDefinition);
        }

        @Override
        public boolean isSwipeEnabled() {
            return self.isDismissable();
        }

        @Override
        public boolean isVisible() {
            return self.shouldInterceptTouch();
        }
    }, getResourceHolder());

    private final MutableStateFlow<LifecycleState> lifecycleState;
    private final MutableStateFlow<IxvoNexScreenDefinition> screenDefinitionFlow = StateFlowKt.MutableStateFlow(null);

    public ScreenActivity() {
        MutableStateFlow<LifecycleState> flow = StateFlowKt.MutableStateFlow(LifecycleState.Unset);
        // The collection is tied to the resource holder, which onDestroy closes after emitting
        // Destroyed.
        FlowKt.launchIn(flow, getResourceHolder());
        lifecycleState = flow;
    }

    private static boolean filterGivenEvent(ScreenActivity screen, RotaryScrollEvent it) {
        return screen.handleGivenEvent(it);
    }

    private static CoroutineScope createResourceHolder() {
        return CoroutineScopeKt.MainScope();
    }

    // ---- public/protected API ----

    public final BitmapDrawable getBackgroundDrawable() {
        return screenHelper.getBackgroundDrawable();
    }

    protected final CoroutineScope getResourceHolder() {
        return resourceHolderLazy.getValue();
    }



    protected final IxvoNexScreenDefinition getScreenDefinition() {
        IxvoNexScreenDefinition def = screenHelper.getScreenDefinition();
        return def;
    }

    public abstract Class<?> getScreenClass();

    protected final MutableStateFlow<IxvoNexScreenDefinition> getScreenDefinitionFlow() {
        return screenDefinitionFlow;
    }

    protected abstract ScreenModel getTouchHandler();

    protected final MutableStateFlow<LifecycleState> getLifecycleState() {
        return lifecycleState;
    }

    protected final Modifier applyTouchFilter(final Modifier filter) {
        // Rotary input seen by the filter is turned into a synthetic MotionEvent by
        // handleGivenEvent.
        return RotaryInputModifierKt.onRotaryScrollEvent(filter, it -> filterGivenEvent(this, it));
    }

    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        return this.screenHelper.handleRotaryEvent(motionEvent);
    }

    // Forwards the event as a synthetic rotary MotionEvent carrying the scroll delta on the Y axis
    public final boolean handleGivenEvent(RotaryScrollEvent event) {
        float value = event.getVerticalScrollPixels();
        // The delta rides in the y coordinate because the delegate reads AXIS_Y for this custom
        // action; times and meta state are zero.
        MotionEvent motionEvent = MotionEvent.obtain(0L, 0L, ScreenDelegate.rotaryInputAction, 0.0f, value, 0);
        return handleTouchEvent(motionEvent);
    }

    protected abstract void onScreenLayout(BoxInsetLayout stub, IxvoNexScreenDefinition screenDefinition);

    public void finishScreen() {
        this.finish();
    }

    public final void runCommand(String command) {
        screenHelper.runCommandIfNotEmpty(command);
    }

    public boolean shouldInterceptTouch() {
        return false;
    }

    protected abstract boolean isDismissable();

    // ---- overrides ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When intercepting, the delegate's gesture detector sees every touch first, with no view;
        // its result is ignored and normal dispatch always follows.
        if (!shouldInterceptTouch()) {
            return super.dispatchTouchEvent(ev);
        }
        screenHelper.handleViewTouch(null, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate reads the intent's screen definition before running super.onCreate through
        // this callback.
        screenHelper.startScreen(savedInstanceState, (Bundle bundle) -> {
            super.onCreate(bundle);
        });
        // Unlike the rest of the lifecycle states, Created is emitted only after the whole
        // delegate setup has finished.
        lifecycleState.tryEmit(LifecycleState.Created);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenHelper.destroyScreen();
        lifecycleState.tryEmit(LifecycleState.Destroyed);
        // Closed last, so the Destroyed state is emitted while its collector is still attached.
        CoroutineScopeKt.cancel(getResourceHolder(), null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifecycleState.tryEmit(LifecycleState.NewData);
        // Only this path publishes to screenDefinitionFlow, so the flow stays null until the first
        // new intent arrives.
        this.screenHelper.loadScreenDefinition(intent);
        screenDefinitionFlow.tryEmit(getScreenDefinition());
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenHelper.pauseScreen();
        lifecycleState.tryEmit(LifecycleState.Paused);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenHelper.resumeScreen();
        lifecycleState.tryEmit(LifecycleState.Resumed);
    }

    @Override
    protected void onStart() {
        super.onStart();
        screenHelper.registerReceivers();
        lifecycleState.tryEmit(LifecycleState.Started);
    }

    @Override
    protected void onStop() {
        super.onStop();
        screenHelper.unregisterReceivers();
        lifecycleState.tryEmit(LifecycleState.Stopped);
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        return this.screenHelper.handleViewTouch(v, motionEvent);
    }
}
