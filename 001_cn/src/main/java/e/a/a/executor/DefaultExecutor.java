/*
 * Process-wide singleton TaskExecutor that forwards main-thread checks and main-thread posting to
 * a delegate. The delegate starts out as a DefaultTaskExecutor.
 */
package e.a.a.executor;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

/**
 * Default TaskExecutor.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DefaultExecutor extends TaskExecutor {

    private static volatile DefaultExecutor instance;
    @NonNull
    private TaskExecutor defaultExecutor = new DefaultTaskExecutor();
    @NonNull
    private TaskExecutor delegate = defaultExecutor;

    private DefaultExecutor() {
    }

    @NonNull
    public static DefaultExecutor getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized fast read see a fully
        // built instance. The second check inside the lock stops two threads from each creating an
        // instance.
        if (instance != null) {
            return instance;
        }
        synchronized (DefaultExecutor.class) {
            if (instance == null) {
                instance = new DefaultExecutor();
            }
            return instance;
        }
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }
}
