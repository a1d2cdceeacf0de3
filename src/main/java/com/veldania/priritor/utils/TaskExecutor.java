package com.veldania.priritor.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background thread pool for the app's small jobs (reading the IM store and the like). */
public final class TaskExecutor {

    /**
     * At most two jobs run at once. Further jobs wait in the pool's queue behind them.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private TaskExecutor() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
