// Stand-in for the MuPDF Android demo's com.artifex.mupdfdemo.AsyncTask (a copy of the platform AsyncTask), written from its callers.
package com.artifex.mupdfdemo;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on an executor and hands the result to onPostExecute on the main thread,
 * unless the task was cancelled.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;
    private volatile Thread worker;

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled() {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(DEFAULT_EXECUTOR, params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        onPreExecute();
        executor.execute(() -> {
            worker = Thread.currentThread();
            Result result = null;
            try {
                if (!cancelled)
                    result = doInBackground(params);
            } finally {
                worker = null;
            }
            final Result value = result;
            MAIN.post(() -> {
                if (cancelled)
                    onCancelled();
                else
                    onPostExecute(value);
            });
        });
        return this;
    }

    /**
     * Always true here; the platform returns false once the task finished or was cancelled.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        Thread t = worker;
        if (mayInterruptIfRunning && t != null)
            t.interrupt();
        return true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
