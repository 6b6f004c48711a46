/*
 * Request that removes the user from a circle. On success the presenter's onQuitSuccess updates
 * state for the entry, and on finish the progress dialog opened by the presenter is closed if it
 * is still showing.
 */
package cn.albevex.post.postslist;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

import java.util.Map;

/**
 * 退出圈
 */

class QuitCircleRequest extends MMResponseRequest<MMResponse> {
    final PostsListEntry entry;
    final PostsListPresenter2 presenter;

    QuitCircleRequest(PostsListPresenter2 presenter, String url, Map<String, String> ps, Class<MMResponse> clz, PostsListEntry entry) {
        super(url, (Map) ps, clz);
        this.presenter = presenter;
        this.entry = entry;
    }


    @Override
    protected void onSuccess(MMResponse response) {
        onDataReceived(response);
    }

    @Override
    protected void onDataReceived(MMResponse response) {
        // Only the entry is passed on; the response body is not read here.
        super.onDataReceived(response);
        presenter.onQuitSuccess(entry);
    }

    @Override
    protected void onFinish() {
        if (presenter.activity.progressDialog.isShowing()) {
            presenter.activity.progressDialog.dismiss();
        }
        super.onFinish();
    }
}
