/*
 * Network request that asks the server to add the user to a circle. On success it hands the parsed
 * CircleBeanResponse and the originating entry to the presenter's onJoinSuccess, and on finish it
 * closes the progress dialog the presenter opened when queuing it.
 */
package cn.albevex.post.postslist;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.response.CircleBeanResponse;

import java.util.Map;

/**
 * 加入圈
 */

class JoinCircleRequest extends MMResponseRequest<CircleBeanResponse> {
    final PostsListPresenter2 presenter;
    final PostsListEntry entry;
    JoinCircleRequest(PostsListPresenter2 presenter, String url, Map<String, String> ps, Class<CircleBeanResponse> clz, PostsListEntry entry) {
        super(url, (Map) ps, clz);
        this.presenter = presenter;
        this.entry = entry;
    }

    @Override
    protected void onSuccess(CircleBeanResponse response) {
        onDataReceived(response);
    }

    @Override
    protected void onFinish() {
        // The dialog is checked before dismissing because it may already be closed.
        if (presenter.activity.progressDialog.isShowing()) {
            presenter.activity.progressDialog.dismiss();
        }
        super.onFinish();
    }

    @Override
    protected void onDataReceived(CircleBeanResponse response) {
        // The base handling runs first, then the presenter updates the join state and broadcasts
        // the change.
        super.onDataReceived(response);
        presenter.onJoinSuccess(response,entry);
    }
}
