/*
 * Fragment base that creates its presenter in onCreate and attaches itself as the view, then
 * detaches it in onDestroy. If createPresenter returns null, both steps are skipped.
 */
package app.post.mvp;

import android.os.Bundle;

import app.active.ui.LazyVolleyFragment;

public abstract class PresenterFragment<V, T extends Presenter<V>>
        extends LazyVolleyFragment {

    protected T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // Under erasure this cast is unchecked, so the subclass must implement V itself; a
            // mismatch shows up only where the view is used as V.
            presenter.attachView((V) this);
        }
    }

    /**
     * 通过重写该方法，实例化Presenter
     * @return 实例化T类
     */
    protected abstract T createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }
}
