/*
 * Shared helpers for Robolectric tests. They start one in-process book server for the whole JVM
 * and write its base URL into the app's default preferences. They also drive the main looper until
 * background work has posted its results. The static server field is guarded by the synchronized
 * startServer, so every test class reuses one port. idleUntil and idleFor poll in 20 ms steps, and
 * they idle the main looper before each check so that posted callbacks have run.
 */
package com.sollalix.mohism;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sollalix.mohism.server.BookServer;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test support: the book server stand-in (one per run) and waiting for the app's background work. */
public final class TestApp {
    /**
     * Created on the first startServer call and never stopped, so it lives as long as the JVM.
     */
    private static BookServer server;

    private TestApp() {
    }

    /** Starts the server once and points this test's app setting at it; returns its base URL. */
    public static synchronized String startServer() {
        if (server == null) {
            try {
                // Given 0, and the port actually in use is read back through getPort.
                server = BookServer.start(0);
            } catch (java.io.IOException e) {
                // Wrapped so callers need no throws clause; server stays null, so a later call
                // tries again.
                throw new AssertionError(e);
            }
        }
        String base = "http://127.0.0.1:" + server.getPort();
        // Rewritten on every call, even when the server already runs, because tests change this
        // setting; commit writes it synchronously, before the caller's first request reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_base_url", base).commit();
        return base;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void idleUntil(BooleanSupplier condition) {
        // Ten-second deadline, checked only after the condition fails, so a condition that first
        // holds on the last idle still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything already posted to the main looper, such as AsyncTask results, before
            // the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until no plain worker thread (the reader's chapter loads) is alive and no
     * AsyncTask runs, so that none posts its result into the next test's looper.
     */
    public static void finishWorkers() {
        // Waits while any thread with a default name is alive: "Thread-3" matches, while "main" or
        // a named pool thread does not. It also waits while AsyncTask's shared pool has a running
        // or queued task.
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().matches("Thread-\\d+"))
                && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
                && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getQueue().isEmpty());
        // Runs results posted by workers that ended between the last idle and the check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, for work whose end shows no sign. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so the looper is idled at least once even when millis is 0 or negative.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
