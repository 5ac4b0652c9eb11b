// Stand-in for the obfuscated Otto bus of com.d.a: register/unregister/post (register and post also as
// obfuscated a and c), delivering each event on the main thread to every method marked @Subscribe or @k
// whose parameter type accepts it.
package com.d.a;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Bus {

    private final Set<Object> subscribers = new LinkedHashSet<Object>();
    /** Events posted while a dispatch runs wait here and are delivered after it, as Otto does. */
    private final ArrayDeque<Object> queue = new ArrayDeque<Object>();
    private boolean dispatching;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Registers the object; registering it again changes nothing. */
    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void a(Object subscriber) {
        register(subscriber);
    }

    /** Unregisters the object; an unknown object is ignored. */
    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void c(Object event) {
        post(event);
    }

    /** Delivers the event on the main thread; a post from another thread is handed over to it. */
    public void post(final Object event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                public void run() {
                    post(event);
                }
            });
            return;
        }
        queue.add(event);
        if (dispatching) return;
        dispatching = true;
        try {
            Object next;
            while ((next = queue.poll()) != null) deliver(next);
        } finally {
            dispatching = false;
            queue.clear();
        }
    }

    private void deliver(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<Object>(subscribers);
        }
        for (Object target : targets) {
            Set<String> seen = new HashSet<String>();
            for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Method m : cls.getDeclaredMethods()) {
                    Class<?>[] params = m.getParameterTypes();
                    if (params.length != 1 || !params[0].isInstance(event)
                            || (!m.isAnnotationPresent(Subscribe.class) && !m.isAnnotationPresent(k.class))
                            || !seen.add(m.getName() + params[0].getName()))
                        continue;
                    synchronized (this) {
                        if (!subscribers.contains(target)) break;
                    }
                    try {
                        m.setAccessible(true);
                        m.invoke(target, event);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
