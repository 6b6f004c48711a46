/*
 * Activity base that creates its presenter in onCreate and attaches itself as the view, then
 * detaches it in onDestroy. If createPresenter returns null, both steps are skipped.
 */
package app.post.mvp;

import android.os.Bundle;

import cn.albevex.activity.SwipeBackActivity;

public abstract class PresenterActivity<V, T extends Presenter<V>>
        extends SwipeBackActivity {

    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }
}
