package com.veldania.priritor.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task with work off the main thread: execute(params) starts it, doInBackground does the work on
 * a background thread and onPostExecute gets its result on the main thread.
 */
public abstract class AsyncTask {

    /**
     * This one thread is shared by every task, so tasks run one at a time in the order of execute,
     * and a slow task holds up all later ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** The work, off the main thread. */
    protected abstract Object doInBackground(Object[] params);

    /** The result of the work, on the main thread. */
    protected void onPostExecute(Object result) {
    }

    public final void execute(final String[] params) {
        // The handler is bound to the main looper rather than the caller's, so execute may be
        // called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, this run ends without onPostExecute; the executor
                // starts a new thread for later tasks.
                final Object result = doInBackground((Object[]) params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
