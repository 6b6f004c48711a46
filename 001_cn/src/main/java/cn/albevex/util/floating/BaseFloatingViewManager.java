package cn.albevex.util.floating;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * 浮窗管理器抽象类
 */
public abstract class BaseFloatingViewManager<T extends MagnetView> implements Application.ActivityLifecycleCallbacks {
    /**
     * Last resumed activity; attachIfAllowed checks isAllowed against this one.
     */
    protected Activity activity;
    /**
     * Held weakly because the manager is registered app-wide and must not keep a paused activity's
     * view tree reachable.
     */
    protected WeakReference<FrameLayout> containerRef; // 容器的弱引用
    /**
     * Runs during base construction, before subclass fields are initialized, so createLayoutParams
     * must not read subclass state.
     */
    protected ViewGroup.LayoutParams layoutParams = createLayoutParams();
    protected T contentView; // 浮窗内容

    /**
     * Content mode uses android.R.id.content; otherwise the decor view is cast to FrameLayout. Any
     * exception, such as a failed cast, yields null.
     */
    private FrameLayout findContainer(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            if (isContentMode()) {
                return activity.getWindow().getDecorView().findViewById(android.R.id.content);
            } else {
                return (FrameLayout) activity.getWindow().getDecorView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private FrameLayout getContainer() {
        return containerRef != null ? containerRef.get() : null;
    }

    /**
     * showWithAnimation does nothing when content already exists, so repeated calls add at most
     * one view.
     */
    public void attachIfAllowed() {
        if (isAllowed(activity)) {
            showWithAnimation();
        }
    }

    /**
     * No-op if no container was recorded or it has been collected.
     */
    protected void addToContainer(View view) {
        FrameLayout container = getContainer();
        if (container == null) {
            return;
        }

        if (isContentMode()) {
            ViewOrderHelper.INSTANCE.addViewInOrder(container, view);
        } else {
            ViewOrderHelper.INSTANCE.insertViewInOrder(container, view);
        }
    }

    public void attachToActivity(Activity activity) {
        FrameLayout container = findContainer(activity);
        attachToContainer(container);
    }

    /**
     * A view can have only one parent, so it is removed from the old one before being added. If it
     * is already in this container, nothing changes, including containerRef.
     */
    public void attachToContainer(FrameLayout container) {
        if (container != null && contentView != null) {
            if (contentView.getParent() != container) {
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                containerRef = new WeakReference<>(container);
                if (isContentMode()) {
                    ViewOrderHelper.INSTANCE.addViewInOrder(container, contentView);
                } else {
                    ViewOrderHelper.INSTANCE.insertViewInOrder(container, contentView);
                }
            }
        } else {
            // The container is remembered even without content so a later showWithAnimation can
            // add to it.
            containerRef = new WeakReference<>(container);
        }
    }

    public void detachFromActivity(Activity activity) {
        FrameLayout container = findContainer(activity);
        detachFromContainer(container);
    }

    /**
     * The view is removed only while attached to a window. The reference is cleared only when it
     * points to this same container, so pausing another activity keeps the current one.
     */
    public void detachFromContainer(FrameLayout container) {
        if (contentView != null && container != null) {
            if (ViewCompat.isAttachedToWindow(contentView)) {
                container.removeView(contentView);
            }
        }

        if (getContainer() == container) {
            containerRef = null;
        }
    }

    protected void showWithAnimation() {
        synchronized (this) {
            if (contentView != null) {
                return;
            }
            // Layout params are set before bindView and before adding, so both see the
            // final params.
            contentView = createContentView();
            contentView.setLayoutParams(layoutParams);
            bindView(contentView);
            addToContainer(contentView);
            // Added invisible and revealed in a posted task, so the show animator starts on a
            // later main-thread turn.
            contentView.setVisibility(View.INVISIBLE);

            contentView.post(() -> {
                // removeContent may have cleared contentView before this task runs.
                if (contentView == null) {
                    return;
                }
                contentView.setVisibility(View.VISIBLE);
                ObjectAnimator animator = createShowAnimator(contentView);
                if (animator != null) {
                    animator.start();
                }
            });
        }
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (!isIgnoredOnPause()) {
            detachFromActivity(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Stored first so attachIfAllowed checks this activity, and the container is recorded
        // before any content is created.
        this.activity = activity;
        attachToActivity(activity);

        if (isAllowed(activity)) {
            attachIfAllowed();
        } else {
            hideWithAnimation();
        }
    }

    protected Boolean isContentMode() {
        return false;
    }

    /**
     * With an animator, content is removed only on normal end; a cancelled animation leaves it
     * attached.
     */
    protected void hideWithAnimation() {
        if (contentView == null) {
            return;
        }
        ObjectAnimator animator = createHideAnimator(contentView);
        if (animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeContent();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        } else {
            removeContent();
        }
    }

    protected void removeContent() {
        if (contentView == null) {
            return;
        }

        FrameLayout container = getContainer();

        if (ViewCompat.isAttachedToWindow(contentView) && container != null) {
            container.removeView(contentView);
        }

        // Always cleared, so the next show creates a fresh view.
        contentView = null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /**
     * Null means the view appears with no animation.
     */
    protected ObjectAnimator createShowAnimator(T content) {
        return null;
    }

    protected ObjectAnimator createHideAnimator(T content) {
        return null;
    }

    /**
     * True keeps the view attached while the activity is paused.
     */
    protected abstract Boolean isIgnoredOnPause();

    public abstract FrameLayout.LayoutParams createLayoutParams();

    public abstract Boolean isAllowed(Activity activity);

    public abstract T createContentView();

    public abstract void bindView(T view);
}
