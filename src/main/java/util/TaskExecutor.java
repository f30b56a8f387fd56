package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small jobs (sorting, caching) off the UI thread, one after another.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
