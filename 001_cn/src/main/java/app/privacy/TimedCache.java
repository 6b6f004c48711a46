/*
 * Holds one value with the time it was last set, so callers can tell whether it is older than a
 * timeout in milliseconds.
 */
package app.privacy;

import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class TimedCache<T> {

    private final AtomicReference<T> value = new AtomicReference<>(null);

    private final AtomicLong timeoutMillis = new AtomicLong(60 * 1000);

    private final AtomicLong lastUpdated = new AtomicLong(0);

    public TimedCache(long timeoutMillis) {
        this.timeoutMillis.set(timeoutMillis);
    }

    @Nullable
    public T getValue() {
        return value.get();
    }

    public long getLastUpdated() {
        return lastUpdated.get();
    }

    /**
     * A never-set cache (lastUpdated 0) is expired. With a 60000 ms timeout, a value set at time t
     * is still fresh at t+60000 and expired at t+60001.
     */
    public boolean isExpired() {
        long lastUpdated = getLastUpdated();
        return lastUpdated == 0 || (System.currentTimeMillis() - lastUpdated) > timeoutMillis.get();
    }

    /**
     * Storing null also refreshes the timestamp, so a null value counts as fresh until it times
     * out.
     */
    public void setValue(@Nullable T t) {
        value.set(t);
        lastUpdated.set(System.currentTimeMillis());
    }
}
