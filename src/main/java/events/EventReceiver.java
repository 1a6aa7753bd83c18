package events;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * Receives one event from the app's EventBus. A subclass declares the @Subscribe methods (and may
 * filter); each passes what it accepts to onReceiveEvent, which hands it to the Single from listen.
 */
public abstract class EventReceiver {
    private volatile SingleEmitter<Object> emitter;

    public void onReceiveEvent(Object event) {
        SingleEmitter<Object> current = emitter;
        if (current != null) current.onSuccess(event);
    }

    /**
     * Registers the receiver on subscription and unregisters it once the first event arrived, or
     * on disposal (e.g. a timeout).
     */
    public static Single<Object> listen(EventReceiver receiver) {
        return Single.create(emitter -> {
            receiver.emitter = emitter;
            emitter.setCancellable(() -> {
                receiver.emitter = null;
                EventBus.getDefault().unregister(receiver);
            });
            EventBus.getDefault().register(receiver);
        });
    }
}
