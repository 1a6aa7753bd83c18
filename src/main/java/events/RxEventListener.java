package events;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.SubscriberMethod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.SingleSubject;

/**
 * Waits for one EventBus event: a subclass declares the @Subscribe method (with its thread mode)
 * and calls super.onReceiveEvent; observe registers it and emits the first event received.
 */
public abstract class RxEventListener<T> {
    private final SingleSubject<T> subject = SingleSubject.create();

    public void onReceiveEvent(T event) {
        EventBus.getDefault().unregister(this);
        subject.onSuccess(event);
    }

    public static <T> Single<T> observe(RxEventListener<T> listener) {
        EventBus.getDefault().register(listener);
        allowCalls(listener.getClass());
        return listener.subject.doOnDispose(() -> EventBus.getDefault().unregister(listener));
    }

    /**
     * A listener is usually an anonymous (non-public) class; ART lets EventBus call its public
     * @Subscribe method, a JVM host only once the method EventBus found is made accessible.
     */
    private static void allowCalls(Class<?> listenerClass) {
        try {
            Field cacheField = Class.forName("org.greenrobot.eventbus.SubscriberMethodFinder").getDeclaredField("METHOD_CACHE");
            cacheField.setAccessible(true);
            List<?> methods = (List<?>) ((Map<?, ?>) cacheField.get(null)).get(listenerClass);
            Field methodField = SubscriberMethod.class.getDeclaredField("method");
            methodField.setAccessible(true);
            if (methods != null) for (Object method : methods) ((Method) methodField.get(method)).setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
