/*
 * Base for fragments that create their presenter from the @CreatePresenter annotation and adds a
 * hook that loads once the fragment is visible. onCreateView inflates the layout once and reuses
 * it on later calls. onViewCreated builds a PresenterManager, restores and attaches it, then runs
 * onViewReady, initViews and a lazy-load check. onLazyLoad needs both viewCreated and
 * visibleToUser, and fires from whichever of onViewCreated and setUserVisibleHint sets its flag
 * last. onDestroyView releases the presenter, so each new view gets a new one, and
 * onSaveInstanceState stores the manager's state under the key onViewCreated reads.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;
import app.mvp.presenter.PresenterFactoryImpl;
import app.mvp.presenter.PresenterManager;

import cn.albevex.util.QqShare;

/**
 * <pre>
 * 所有Fragment的基类
 * <p>
 * 实现了以下功能：
 * 1. V层的部分功能。
 * 2. {@link MvpPresenter#attachFragment}
 * <p>
 * 实现了双重懒加载。
 * </pre>
 */
public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter> extends com.trello.rxlifecycle2.components.support.RxFragment implements MvpView {

    private PresenterManager presenterManager;
    protected Activity activity;
    protected Context context;
    /**
     * Inflated once and kept across view recreation; onCreateView returns this same instance each
     * time.
     */
    protected View rootView;

    /**
     * Fragment的View加载完毕的标记
     */
    protected boolean viewCreated;

    /**
     * Fragment对用户可见的标记
     */
    protected boolean visibleToUser;

    /**
     * 在{@link #initViews()}之前调用
     */
    protected void onViewReady(Bundle savedInstanceState) {}

    /**
     * Runs after onViewReady and before the lazy-load check, once per onViewCreated.
     */
    protected abstract void initViews();

    /**
     * 返回Fragment的布局资源id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 只有Fragment的View加载完毕并且对用户可见才会调用
     */
    protected void onLazyLoad() {}

    /**
     * View已创建且对用户可见时调用{@link #onLazyLoad()}
     */
    private void lazyLoad() {
        // Example: the hint turns true before the view exists, so visibleToUser is true but
        // viewCreated false and nothing runs; onViewCreated then sets viewCreated and this call
        // fires onLazyLoad. Clearing viewCreated afterwards stops later visibility changes from
        // loading again until the next onViewCreated.
        if (viewCreated && visibleToUser) {
            onLazyLoad();
            viewCreated = false;
        }
    }

    protected void onSaveExtraState(Bundle outState) {}

    public View findViewById(@IdRes int id) {
        // Searches only the cached root view, so it returns null until onCreateView has inflated
        // it.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /**
     * 返回对应Presenter的实例。
     * <p>使用该方法代替field。
     * presenter为空时会尝试创建新实例。
     * <p>当有Bundle参数时，会先调用{@link MvpPresenter#restoreState(Bundle)}
     *
     * @return Presenter
     */
    @Nullable
    public P getPresenter() {
        // Null until onViewCreated creates the manager, and also when no @CreatePresenter
        // annotation is found.
        if (presenterManager != null) {
            return (P) presenterManager.getPresenter();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same QqShare hand-off as in BaseActivity, using the context stored in onAttach.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("key_action")) {
            QqShare.handleResult(context, requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fragment的View有可能被缓存，同时重复构建View可能会出错，这里处理下
        if (rootView != null) {
            // A View can have only one parent, so the cached root is removed from its old
            // container before being returned for reuse.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // activity and context are reset from getActivity only on first inflation.
            activity = getActivity();
            context = activity;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenterManager != null) {
            // onDestroyView has already released and cleared the presenter, so this acts only on
            // one created by a later getPresenter call.
            presenterManager.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenterManager != null) {
            // Detaches, calls onViewDestroy and releases the presenter; the next onViewCreated
            // builds a new manager and presenter.
            presenterManager.destroyView();
        }
    }

    @Override
    public void onDetach() {
        // Only the activity reference is cleared; context keeps pointing at the host.
        this.activity = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_save_key", presenterManager.saveState());
        // Runs after the presenter state is stored, letting subclasses add their own entries to
        // the same Bundle.
        onSaveExtraState(outState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Putting the factory first and the context second selects the FragmentEvent constructor,
        // so the presenter is bound through attachFragment.
        presenterManager = new PresenterManager(
                PresenterFactoryImpl.fromAnnotation(getClass()),
                getActivity(), this);
        if (savedInstanceState != null) {
            // Must precede attachView, where the presenter is created and reads this Bundle once.
            presenterManager.restoreState(savedInstanceState.getBundle("presenter_save_key"));
        }
        presenterManager.attachView(this);
        // Set before the hooks so the lazyLoad call below can fire if the fragment is already
        // visible.
        viewCreated = true;
        onViewReady(savedInstanceState);
        initViews();
        lazyLoad();
    }

    /**
     * Fragment显示时调用{@link #setUserVisibleHint(boolean)}
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * Fragment隐藏时调用{@link #setUserVisibleHint(boolean)}
     */
    protected void onInvisible() {}

    /**
     * Fragment的可见标志发生改变后调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super rather than using the argument; both branches update
        // visibleToUser before calling their hook.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            onVisible();
        } else {
            visibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public void showProgress(boolean shown) {}

    @Override
    public void showMessage(String msg, boolean success) {}
}
