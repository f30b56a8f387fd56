package albumutil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the album's sorting and grouping; shut down with the screen and made
 * again on the next use.
 */
public class BackgroundExecutor {
    private static BackgroundExecutor instance;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null || instance.executor.isShutdown()) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void shutdown() {
        executor.shutdown();
    }
}
