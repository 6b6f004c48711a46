/*
 * Creates one presenter lazily from a factory, binds it to a view once, tears it down, and carries
 * its state through a nested Bundle. restoreState only stores the Bundle, and the presenter reads
 * it when getPresenter first creates it. So restoreState must come before attachView or any other
 * call that creates the presenter. The attached flag keeps attach and detach paired, and destroy
 * or destroyView drops the presenter, so a later call builds a fresh one from the same saved
 * Bundle.
 */
package app.mvp.presenter;

import android.content.Context;
import android.os.Bundle;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * <pre>
 * 管理P层，用于P层的获取、创建等。
 *
 * 用法：
 * 1. 在V层的onCreate等方法中创建实例。
 * -PresenterManager presenterManager = new PresenterManager(Context, PresenterFactory, 生命周期);
 *
 * 2. 处理savedInstanceState，然后接管V层。
 *     if (savedInstanceState != null) {
 *     -  presenterManager.restoreState(savedInstanceState.getBundle(SAVE_KEY));
 *     }
 *     -  presenterManager.attachView(V层的实例);
 *
 * 3. 在V层的onSaveInstanceState等方法中+1步骤。
 *     outState.putBundle(SAVE_KEY, presenterManager.saveState());
 *
 * 剩余事项：
 *
 * 1. 在V层各个合适的方法中调用{@link #destroy()}或{@link #destroyView()}以释放P层资源。
 * </pre>
 */
public class PresenterManager {

    private PresenterFactory presenterFactory;
    private MvpPresenter presenter;
    private boolean attached;
    private Context context;
    /**
     * Which of the two lifecycle fields is set depends on the constructor that ran; attachView
     * uses it to pick the presenter's attach method.
     */
    private LifecycleProvider<ActivityEvent> activityLifecycle;
    private LifecycleProvider<FragmentEvent> fragmentLifecycle;
    private Bundle savedState;


    public PresenterManager(Context context, PresenterFactory presenterFactory,LifecycleProvider<ActivityEvent> lifecycle) {
        this.presenterFactory = presenterFactory;
        this.context = context;
        this.activityLifecycle = lifecycle;
    }

    public PresenterManager(PresenterFactory presenterFactory,Context context,LifecycleProvider<FragmentEvent> lifecycle) {
        this.presenterFactory = presenterFactory;
        this.context = context;
        this.fragmentLifecycle = lifecycle;
    }

    /** 获取P层实例（无则创建） */
    public MvpPresenter getPresenter() {
        // A null factory leaves presenter null, so callers must handle a null result.
        if (presenterFactory != null && presenter == null) {
            presenter = presenterFactory.createPresenter();
            // The presenter's own state sits one level down under presenter_key, matching what
            // saveState writes.
            presenter.restoreState(savedState == null ? null : savedState.getBundle("presenter_key"));
        }
        return presenter;
    }

    public void destroy() {
        if (presenter != null) {
            detachPresenter();

            presenter.release();
            presenter = null;
        }
    }

    /**
     * Same as destroy, but also calls onViewDestroy between detaching and releasing.
     */
    public void destroyView() {
        if (presenter != null) {
            detachPresenter();
            presenter.onViewDestroy();
            presenter.release();
            presenter = null;
        }
    }

    /**
     * 接管V层，并获取P层实例（无则创建），注入P层依赖
     *
     * @param view V层的实现
     */
    public void attachView(MvpView view) {
        getPresenter();
        // attached blocks a second attach until detachPresenter clears it.
        if (presenter != null && !attached) {
            if (activityLifecycle != null){
                presenter.attachView(view,context, activityLifecycle);
            }
            if (fragmentLifecycle != null){
                presenter.attachFragment(view,context, fragmentLifecycle);
            }
            attached = true;
        }
    }

    /** 保存{@link MvpPresenter}的状态 */
    public Bundle saveState() {
        Bundle state = new Bundle();
        // Creates the presenter if needed, so a presenter entry is written whenever a factory
        // exists. Example: a view stores this result under presenter_save_key, giving outState,
        // then presenter_save_key, then presenter_key, then the presenter's own entries.
        getPresenter();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.saveState(presenterState);
            state.putBundle("presenter_key", presenterState);
        }
        return state;
    }

    /**
     * 设置Bundle，用于在presenter实例化时从中还原状态
     * @param savedState Bundle
     */
    public void restoreState(Bundle savedState) {
        this.savedState = savedState;
    }

    private void detachPresenter() {
        // Skips detachView when the presenter was never attached.
        if (presenter != null && attached) {
            presenter.detachView();
            attached = false;
        }
    }
}
