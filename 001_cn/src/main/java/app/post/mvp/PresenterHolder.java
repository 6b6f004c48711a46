/*
 * Holds a PostDetailLoadCallback and forwards request calls to it from lifecycle-named hooks. Each
 * hook, and addRequest, does nothing until setPresenter supplies a non-null callback.
 */
package app.post.mvp;

import com.android.volley.Request;

import cn.albevex.post.detail.callback.PostDetailLoadCallback;

public class PresenterHolder {

    protected PostDetailLoadCallback presenter;

    protected void addRequest(Request request) {
        if ( presenter!= null) {
            presenter.setRequest(request);
        }
    }

    protected void onPause() {
        if (presenter != null) {
            presenter.onRequestFinish();
        }
    }

    protected void onStop() {
        if (presenter != null) {
            presenter.cancelRequest();
        }
    }

    protected void onDestroy() {
        if (presenter != null) {
            presenter.onRequestStart();
        }
    }

    public void setPresenter(PostDetailLoadCallback presenter) {
        this.presenter = presenter;
    }
}
