/*
 * Singleton that runs background tasks on a cached thread pool created on first use, and posts
 * tasks to the main looper. If no pool is available, it starts a new Thread for each task instead.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池.
 */
public final class ThreadPool {

    public static final ThreadPool INSTANCE = new ThreadPool();
    private ExecutorService executor;

    private ThreadPool() {
    }

    /**
     * 执行异步任务.
     *
     * @param command 任务.
     */
    public void execute(Runnable command) {
        ExecutorService executor = obtainExecutor();
        if (executor != null) {
            executor.execute(command);
        } else {
            new Thread(command).start();
        }
    }

    /**
     * 在主线程执行.
     *
     * @param command 任务.
     */
    public void runOnMainThread(Runnable command) {
        // The handler is bound to the main looper, so this works from any thread. The command
        // always runs later, even when called on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(command);
    }

    /**
     * Synchronized so that concurrent first calls create only one pool; a cached pool reuses idle
     * threads and otherwise adds new ones.
     */
    private synchronized ExecutorService obtainExecutor() {
        if (executor == null) {
            try {
                executor = Executors.newCachedThreadPool();
            } catch (Exception e) {
            }
        }
        return executor;
    }

}
