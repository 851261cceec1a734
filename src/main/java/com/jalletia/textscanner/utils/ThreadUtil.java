/*
 * Shares one cached pool of daemon threads among all tasks. executeByIo submits a task and stores
 * its Future on it, so cancel can both flag the task and interrupt it. The flag is checked before
 * the work starts and again on the main thread before each callback, because an interrupt does not
 * stop a doInBackground that ignores it.
 */
package com.jalletia.textscanner.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a Task's doInBackground on a worker thread, then its onSuccess or onFail on the main
 * thread. A cancelled task gets neither callback.
 */
public class ThreadUtil {

    /**
     * Threads are created on demand and reused; daemon threads do not keep the process's JVM
     * alive.
     */
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ThreadUtil-io");
        thread.setDaemon(true);
        return thread;
    });

    public static <T> void executeByIo(Task<T> task) {
        // future is set only after submit returns, so a cancel arriving before then finds it null
        // and only sets the flag, which run still honours.
        task.future = IO_POOL.submit(task);
    }

    public static void cancel(Task task) {
        if (task != null) {
            task.cancelled = true;
            Future<?> future = task.future;
            if (future != null) {
                // true interrupts the worker if doInBackground is running; it is the flag, not the
                // interrupt, that suppresses the callbacks.
                future.cancel(true);
            }
        }
    }

    public static void cancel(List<Task> tasks) {
        for (Task task : tasks) {
            cancel(task);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once and synchronously; from any other thread it
        // is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public abstract static class Task<T> implements Runnable {

        /**
         * Volatile because the cancelling thread writes it while the worker and the main thread
         * read it.
         */
        private volatile boolean cancelled;
        private volatile Future<?> future;

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onFail(Throwable t);

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                // Any Throwable from doInBackground, including one caused by the interrupt, goes
                // to onFail unless the task was cancelled.
                final T result = doInBackground();
                runOnUiThread(() -> {
                    if (!cancelled) {
                        onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                runOnUiThread(() -> {
                    if (!cancelled) {
                        onFail(t);
                    }
                });
            }
        }
    }

    /**
     * A Task whose failure is only logged unless the caller overrides onFail.
     */
    public abstract static class SimpleTask<T> extends Task<T> {

        @Override
        public void onFail(Throwable t) {
            Log.e("ThreadUtil", "task failed", t);
        }
    }
}
