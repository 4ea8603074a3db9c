/*
 * Stand-in for de.greenrobot.event.EventBus (EventBus 2), under its real names and the obfuscated
 * ones the code also calls: c = getDefault, m = register, p = unregister, i = post. Registering
 * looks up the subscriber's public one-argument methods named onEvent (delivered on the posting
 * thread) and onEventMainThread (delivered on the main thread: at once when posted there, through
 * a main-looper Handler otherwise). post delivers an event to every method whose parameter type
 * it is an instance of, in registration order. Registering an object twice keeps the first
 * registration.
 */
package de.greenrobot.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final String TAG = "Event";

    private static volatile EventBus defaultInstance;

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * getDefault.
     */
    public static EventBus c() {
        return getDefault();
    }

    public synchronized void register(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                return;
            }
        }
        for (Method method : subscriber.getClass().getMethods()) {
            int modifiers = method.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isAbstract(modifiers)
                    || method.getParameterTypes().length != 1) {
                continue;
            }
            if (method.getName().equals("onEvent")) {
                subscriptions.add(new Subscription(subscriber, method, false));
            } else if (method.getName().equals("onEventMainThread")) {
                subscriptions.add(new Subscription(subscriber, method, true));
            }
        }
    }

    /**
     * register.
     */
    public void m(Object subscriber) {
        register(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                subscription.active = false;
                subscriptions.remove(subscription);
            }
        }
    }

    /**
     * unregister.
     */
    public void p(Object subscriber) {
        unregister(subscriber);
    }

    public void post(final Object event) {
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription subscription : subscriptions) {
            if (!subscription.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (!subscription.mainThread || mainThread) {
                invokeSubscriber(subscription, event);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A subscriber unregistered before the handler runs gets nothing.
                        if (subscription.active) {
                            invokeSubscriber(subscription, event);
                        }
                    }
                });
            }
        }
    }

    /**
     * post.
     */
    public void i(Object event) {
        post(event);
    }

    private void invokeSubscriber(Subscription subscription, Object event) {
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final boolean mainThread;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, boolean mainThread) {
            this.subscriber = subscriber;
            this.method = method;
            this.mainThread = mainThread;
        }
    }
}
