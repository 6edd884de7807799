package com.base.commonlib.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the common library's shared background threads.
 */
public class ThreadUtil {

    private static final Executor POOL = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "common-pool");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor getThreadPool() {
        return POOL;
    }
}
