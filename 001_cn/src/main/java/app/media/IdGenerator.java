/*
 * Hands out increasing int ids from a process-wide atomic counter: 0, then 1, then 2.
 */
package app.media;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {

    private static final AtomicInteger counter = new AtomicInteger();

    public static int nextId() {
        return counter.getAndIncrement();
    }
}
