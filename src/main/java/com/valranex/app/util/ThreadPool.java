/*
 * Lazily created singleton, built with double-checked locking on a volatile field, that holds a
 * public executor field.
 */
package com.valranex.app.util;

import java.util.concurrent.ExecutorService;

public final class ThreadPool {

    private volatile static ThreadPool instance = null;
    public ExecutorService executor;

    private ThreadPool() {

    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }
}
