// Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: a working tag bus.
// register() collects the @Subscriber methods of an object (and its superclasses); post(event, tag) calls
// each one whose tag equals the tag and whose parameter type accepts the event, on the thread its mode asks.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";
    private static volatile EventBus sDefault;

    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();
    private final ExecutorService mAsync = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "EventBus-async");
        thread.setDaemon(true);
        return thread;
    });
    private Handler mMainHandler;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s == null || m.getParameterTypes().length != 1) {
                    continue;
                }
                m.setAccessible(true);
                mSubscriptions.add(new Subscription(subscriber, m, s.tag(), s.mode(), wrap(m.getParameterTypes()[0])));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Subscription s : mSubscriptions) {
            if (s.target == subscriber) {
                mSubscriptions.remove(s);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        for (final Subscription s : mSubscriptions) {
            if (!s.tag.equals(tag) || !s.type.isInstance(event)) {
                continue;
            }
            final Object e = event;
            Runnable call = () -> s.invoke(e);
            switch (s.mode) {
                case POST:
                    call.run();
                    break;
                case ASYNC:
                    mAsync.execute(call);
                    break;
                default:
                    mainHandler().post(call);
                    break;
            }
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : mSubscriptions) {
            if (s.target == subscriber) {
                return true;
            }
        }
        return false;
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }

    private final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final ThreadMode mode;
        final Class<?> type;

        Subscription(Object target, Method method, String tag, ThreadMode mode, Class<?> type) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.mode = mode;
            this.type = type;
        }

        void invoke(Object event) {
            if (!mSubscriptions.contains(this)) {
                return;
            }
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                Log.e(TAG, "subscriber " + method, cause);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "subscriber " + method, e);
            }
        }
    }
}
