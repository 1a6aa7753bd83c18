/*
 * Starts a bare activity and hands the caller the live instance once it has been created.
 * LaunchTask registers for the "gottenactivity" broadcast and then starts ActivityBlank; onCreate
 * stores the new instance in the static current field and sends that broadcast, and its handler
 * sets current as the task's result. startWithFlags waits on the ActivityTask for that result,
 * applies an optional theme, and returns the instance, or null on failure. An intent extra
 * controls whether the window shows over the lock screen and turns the screen on, and onDestroy
 * clears current and announces the destruction.
 */
package com.fenvolia.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.CallbackTask;
import com.fenvolia.common.TaskArgs;
import com.fenvolia.common.Util;

import callbacks.ValueCallback;

import errors.ErrorNotifier;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class ActivityBlank extends Activity {
    /**
     * Set in onCreate before the broadcast is sent and cleared in onDestroy. It holds only the
     * latest instance, so overlapping launches share it.
     */
    public static ActivityBlank current;

    public static ActivityBlank start2(Context callingContext, Boolean showOverKeyguard, Integer theme) {
        return startWithFlags(callingContext, showOverKeyguard, theme, null);
    }

    /**
     * Waits in getWithExceptions for the launch result. An ExecutionException is shown to the user
     * and gives null, and a timeout gives null without a message. A null showOverKeyguard omits
     * the extra, which onCreate then reads as true.
     */
    public static ActivityBlank startWithFlags(Context callingContext, Boolean showOverKeyguard, Integer theme, Integer flags) {
        ActivityTask activityTask = new ActivityTask(new ActivityTask.LaunchTask(new ActivityTask.LaunchParams(callingContext, showOverKeyguard, flags)));
        try {
            ActivityBlank activity = (ActivityBlank) activityTask.getWithExceptions();
            if (theme != null && activity != null) {
                activity.setTheme(theme);
                return activity;
            }
            return activity;
        } catch (ExecutionException e) {
            e.printStackTrace();
            ErrorNotifier.showError(callingContext, e.toString(), "Error");
            return null;
        } catch (TimeoutException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static ActivityBlank startWithTheme(Context callingContext, Integer theme) {
        return start2(callingContext, null, theme);
    }

    /**
     * Runs startWithTheme on a new thread so the caller is not held while the launch completes.
     * The callback receives the activity, or null, on that thread.
     */
    public static void startAsync(final Context callingContext, final Integer theme, final ValueCallback callback) {
        new Thread() {
            @Override
            public void run() {
                ActivityBlank activity = ActivityBlank.startWithTheme(callingContext, theme);
                callback.run(activity);
            }
        }.start();
    }

    public static class ActivityTask extends CallbackFutureTask {
        public ActivityTask(LaunchTask passThrough) {
            super(passThrough);
        }

        public static class LaunchParams extends TaskArgs {
            public Context context;
            private Boolean turnScreenOn;
            private Integer flags;

            public LaunchParams(Context context2, Boolean turnScreenOn2) {
                this.context = context2;
                this.turnScreenOn = turnScreenOn2;
            }

            public LaunchParams(Context context2, Boolean turnScreenOn2, Integer flags2) {
                this(context2, turnScreenOn2);
                this.flags = flags2;
            }

            static Boolean getTurnScreenOn(LaunchParams x0) {
                return x0.turnScreenOn;
            }

            static Integer getFlags(LaunchParams x0) {
                return x0.flags;
            }
        }

        public static class LaunchTask extends CallbackTask {
            public LaunchTask(LaunchParams params) {
                super(params);
            }

            @Override
            protected boolean doOnStart(TaskArgs args) {
                return launch((LaunchParams) args);
            }

            /**
             * The receiver is registered before startActivity so that the broadcast sent from
             * onCreate cannot arrive before anyone is listening. The method returns true right
             * after starting the activity, and the result arrives later through the receiver.
             */
            protected boolean launch(LaunchParams params) {
                Util.onBroadcastReceived(params.context, "gottenactivity", new Runnable() {
                    @Override
                    public void run() {
                        // Reads the static field, which relies on onCreate setting current before
                        // it broadcasts.
                        LaunchTask.this.setResult(ActivityBlank.current);
                    }
                });
                Intent intent = new Intent(params.context, ActivityBlank.class);
                // Only a non-null value is put; a missing extra reads as true in onCreate.
                if (LaunchParams.getTurnScreenOn(params) != null) {
                    intent.putExtra("com.fenvolia.common.EXTRA_TURN_SCREEN_ON", LaunchParams.getTurnScreenOn(params));
                }
                if (LaunchParams.getFlags(params) != null) {
                    // These caller flags are intent flags, and addFlags ORs them with the fixed
                    // flag added next.
                    intent.addFlags(LaunchParams.getFlags(params).intValue());
                }
                intent.addFlags(268435456);
                params.context.startActivity(intent);
                return true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        Util.sendBroadcast(this, "gottenactivity");
        // Defaults to true, so the window flags apply unless false was passed explicitly.
        if (getIntent().getBooleanExtra("com.fenvolia.common.EXTRA_TURN_SCREEN_ON", true)) {
            Window window = getWindow();
            // Dismiss keyguard, show when locked and turn the screen on
            window.addFlags(4194304);
            window.addFlags(524288);
            window.addFlags(2097152);
            // A non-zero EXTRA_FLAGS extra adds further window flags; zero or a missing extra adds
            // none.
            int flags = getIntent().getIntExtra("com.fenvolia.common.EXTRA_FLAGS", 0);
            if (flags != 0) {
                window.addFlags(flags);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that later reads of current see null rather than this destroyed instance.
        current = null;
        Util.sendBroadcast(this, "com.fenvolia.activity.ACTION_ACTIVITY_DESTROYED");
    }

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new Thread() {
            @Override
            public void run() {
                ActivityBlank.this.getClass();
            }
        }.start();
    }
}
