package threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool the chat screens run their uploads and downloads on; a screen shuts it down when it
 * closes and the next caller gets a new one.
 */
public class ExecutorManager {

    private static ExecutorManager instance;

    private ExecutorService mThreadPool;

    public static synchronized ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }

    public synchronized ExecutorService getmThreadPool() {
        if (mThreadPool == null || mThreadPool.isShutdown()) {
            mThreadPool = Executors.newFixedThreadPool(3);
        }
        return mThreadPool;
    }

    public synchronized void shutdown() {
        if (mThreadPool != null) {
            mThreadPool.shutdown();
            mThreadPool = null;
        }
    }
}
