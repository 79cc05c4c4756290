/*
 * One process-wide cached thread pool runs every submitted task. It creates threads as tasks need
 * them and reuses idle ones.
 */
package com.eldabex.framework;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager
{
    private static final ThreadManager instance = new ThreadManager();

    /**
     * A cached pool has no upper bound on threads, so many slow requests at once mean many
     * threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance()
    {
        return instance;
    }

    public void execute(Runnable task)
    {
        executor.execute(task);
    }
}
