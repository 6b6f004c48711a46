/*
 * Abstract contract for telling whether the caller runs on the main thread and for posting work to
 * that thread.
 */
package e.a.a.executor;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

/**
 * TaskExecutor抽象类，实现此类完成主线程判断和向主线程发布任务
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TaskExecutor {
    public abstract boolean isMainThread();

    /**
     * 发布一个Runnable 到主线程
     */
    public abstract void postToMainThread(@NonNull Runnable runnable);

}
