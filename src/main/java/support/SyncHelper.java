package support;

import android.content.Context;

import ixvonex.app.IxvoNexHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import sensors.SensorSource;

/**
 * Sends "&WATCHRAISED&" each time the wrist-tilt gesture sensor (type 26) fires, while the
 * "watch raised" setting is on. refreshSync follows the current setting: it starts listening when
 * the setting is on and stops when it is off.
 */
public abstract class SyncHelper {
    private static final int TYPE_WRIST_TILT_GESTURE = 26;
    private static SensorSource raisedSource;
    private static Disposable raisedSubscription;

    public static void startSync(Context context) {
        refreshSync(context);
    }

    public static synchronized void refreshSync(Context context) {
        Context appContext = context.getApplicationContext();
        if (IxvoNexHelper.isWatchRaisedEnabled(appContext)) {
            if (raisedSubscription != null) return;
            raisedSource = new SensorSource(TYPE_WRIST_TILT_GESTURE);
            try {
                raisedSubscription = raisedSource.listen().subscribe(
                        event -> IxvoNexHelper.sendCommandDefault(appContext, "&WATCHRAISED&"),
                        error -> IxvoNexHelper.logServiceWarning("Watch raised events stopped: " + error.getMessage()));
            } catch (Throwable throwable) {
                raisedSource = null;
                IxvoNexHelper.logService("Watch raised events not supported: " + throwable.getMessage());
            }
        } else if (raisedSubscription != null) {
            raisedSubscription.dispose();
            raisedSubscription = null;
            raisedSource.stop();
            raisedSource = null;
        }
    }
}
