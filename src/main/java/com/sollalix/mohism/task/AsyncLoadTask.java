/*
 * Runs app background loads on AsyncTask's shared thread pool instead of the default serial
 * executor. Subclasses get the constructor's context in the protected field, override
 * doInBackground and onPostExecute, and are started only through the final start overloads.
 */
package com.sollalix.mohism.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Base of the app's background loads. start(...) runs the task on the thread pool and hands the
 * very array it gets to doInBackground, so a task may cast its params to String[].
 */
public abstract class AsyncLoadTask extends AsyncTask<Object, Object, Object> {
    protected Context context;

    public AsyncLoadTask() {
    }

    public AsyncLoadTask(Context context) {
        this.context = context;
    }

    public final AsyncTask<Object, Object, Object> start(Object... params) {
        // executeOnExecutor passes this exact array to doInBackground, so the runtime type of
        // params is kept.
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    /** A single String argument also reaches doInBackground as a String[]. */
    public final AsyncTask<Object, Object, Object> start(String... params) {
        // The (Object[]) cast only selects the other overload; the array stays a String[] at
        // runtime, which is what makes the cast in doInBackground valid.
        return start((Object[]) params);
    }
}
