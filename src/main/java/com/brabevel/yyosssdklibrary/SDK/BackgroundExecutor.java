package com.brabevel.yyosssdklibrary.SDK;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the OSS requests off the main thread.
 */
class BackgroundExecutor {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
