package lib.audio.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the player bridge's small tasks one after another off the calling thread. */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
