// Stand-in for the stream player's (com.eldanex.player) thread pool, which no registry serves:
// the shared executor that player shutdowns (ForceStopTask) run on.
package com.eldanex.player;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class PlayerThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private PlayerThreadPool() {
    }

    static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
