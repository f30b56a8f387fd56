package network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The queue upload requests run on, a few at a time, off the main thread.
 */
public class UploadRequestQueue {

    private final ExecutorService executor;

    public UploadRequestQueue(int parallel) {
        executor = Executors.newFixedThreadPool(parallel);
    }

    public void add(Runnable request) {
        executor.execute(request);
    }
}
