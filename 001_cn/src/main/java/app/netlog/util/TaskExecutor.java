package app.netlog.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The net log's background thread: DNS list fetches, settings and log file writes run on it one
 * after another, off the calling thread.
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
