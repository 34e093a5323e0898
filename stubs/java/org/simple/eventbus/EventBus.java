/* Stand-in for the AndroidEventBus library (org.simple.eventbus): tag-based publish/subscribe,
   delivered on the main thread to @Subscriber methods of registered objects. */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    private static final EventBus sDefault = new EventBus();

    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<>();

    static {
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(double.class, Double.class);
        BOXES.put(short.class, Short.class);
        BOXES.put(byte.class, Byte.class);
        BOXES.put(char.class, Character.class);
    }

    /** Registered objects and their @Subscriber methods, in registration order. */
    private final Map<Object, List<Method>> mSubscribers = new IdentityHashMap<>();
    private final List<Object> mOrder = new ArrayList<>();
    private Handler mMainHandler;

    public static EventBus getDefault() {
        return sDefault;
    }

    /**
     * Holds each registered object strongly until unregister; AndroidEventBus keeps its
     * subscribers through weak references, so one that is never unregistered can still be
     * collected there.
     */
    public synchronized void register(Object subscriber) {
        if (subscriber == null || mSubscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        if (!methods.isEmpty()) {
            mSubscribers.put(subscriber, methods);
            mOrder.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        if (mSubscribers.remove(subscriber) != null) {
            for (int i = 0; i < mOrder.size(); i++) {
                if (mOrder.get(i) == subscriber) {
                    mOrder.remove(i);
                    break;
                }
            }
        }
    }

    public void post(final Object event, final String tag) {
        final List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(mOrder);
        }
        // Every subscriber is called on the main thread: at once when posted from it, and through
        // a main-looper Handler otherwise. AndroidEventBus does this only for its default MAIN
        // mode and honours a subscriber's POST or ASYNC mode.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(targets, event, tag);
        } else {
            synchronized (this) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(targets, event, tag);
                }
            });
        }
    }

    private void deliver(List<Object> targets, Object event, String tag) {
        for (Object target : targets) {
            List<Method> methods;
            synchronized (this) {
                // Skips objects unregistered since the post, e.g. by an earlier subscriber.
                methods = mSubscribers.get(target);
            }
            if (methods == null) {
                continue;
            }
            for (Method m : methods) {
                if (tag.equals(m.getAnnotation(Subscriber.class).tag()) && accepts(m.getParameterTypes()[0], event)) {
                    invoke(m, target, event);
                }
            }
        }
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (event == null) {
            return !type.isPrimitive();
        }
        Class<?> boxed = type.isPrimitive() ? BOXES.get(type) : type;
        return boxed.isInstance(event);
    }

    private static void invoke(Method m, Object target, Object event) {
        try {
            m.invoke(target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("android.");
    }
}
