package e.a.a.executor;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

/**
 * TaskExecutor that posts to the main looper.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DefaultTaskExecutor extends TaskExecutor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }
}
