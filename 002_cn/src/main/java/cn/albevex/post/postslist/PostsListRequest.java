/*
 * Request for one page of posts; a parsed response goes through onDataReceived to the presenter's
 * onPostsLoaded, together with the entry that started it. The error and failure paths set the
 * activity state, and onFinish clears the loading flag, hides the loading view and completes the
 * pull-to-refresh.
 */
package cn.albevex.post.postslist;

import android.view.View;

import cn.albevex.bean.PostsListResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 帖子列表请求
 */

class PostsListRequest extends MMResponseRequest<PostsListResponse> {
    final PostsListEntry entry;
    final PostsListPresenter2 presenter;

    PostsListRequest(PostsListPresenter2 presenter, String url, Class<PostsListResponse> clz, PostsListEntry entry) {
        super(url, clz);
        this.presenter = presenter;
        this.entry = entry;
    }

    @Override
    protected void onSuccess(PostsListResponse response) {
        onDataReceived(response);
    }

    @Override
    protected void onDataReceived(PostsListResponse response) {
        super.onDataReceived(response);
        presenter.onPostsLoaded(response, entry);

    }

    @Override
    protected void onErrorReceived(ErrorMsg errorMsg, PostsListResponse response) {
        // Error number -1 is handled here by ending the refresh and allowing only pull-from-start,
        // without the base error handling; any other error goes to the base class.
        if (-1 == errorMsg.errno) {
            presenter.listView.onRefreshComplete();
            presenter.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            super.onErrorReceived(errorMsg, response);
        }

        // After either error branch, the same state code is shown as when a normal page has
        // loaded.
        presenter.activity.showState(2);
    }

    @Override
    protected void onFinish() {
        presenter.activity.isLoading = false;
        presenter.activity.loadingView.setVisibility(View.GONE);
        presenter.listView.onRefreshComplete();
        super.onFinish();
    }

    @Override
    protected void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        presenter.activity.showState(1);
    }

}
