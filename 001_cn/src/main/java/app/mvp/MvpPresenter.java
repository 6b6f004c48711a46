/*
 * Presenter contract driven by PresenterManager: attachView or attachFragment binds a view
 * together with a context and the matching lifecycle provider. detachView and release undo that on
 * teardown, and saveState and restoreState carry state through a Bundle.
 */
package app.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 *
 * <pre>
 *
 *  P层接口。
 *  P层能直接持有Activity/Fragment引用，所以在其实现中要注意释放资源！
 *
 *  P层用{@link #attachView}或{@link #attachFragment}
 *  与V层相关联。
 *
 * </pre>
 */
public interface MvpPresenter<T> {

    void attachView(T view, Context context, LifecycleProvider<ActivityEvent> lifecycle);
    void attachFragment(T view, Context context, LifecycleProvider<FragmentEvent> lifecycle);
    void detachView();
    void onViewDestroy();
    void release();
    void saveState(Bundle outState);
    void restoreState(@Nullable Bundle inState);
}
