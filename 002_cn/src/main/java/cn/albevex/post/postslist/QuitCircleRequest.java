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
        super(url, ps, clz);
        this.presenter = presenter;
        this.entry = entry;
    }


    @Override
    protected void onSuccess(Object response) {
        // Casting and calling handleResponse runs the base handling, then onQuitSuccess.
        handleResponse((MMResponse) response);
    }

    @Override
    protected void handleResponse(MMResponse response) {
        super.handleResponse(response);
        presenter.onQuitSuccess(entry);
    }

    @Override
    protected void onFinish() {
        // The dialog shown in loadPosts is dismissed here, and only if it is still showing.
        if (presenter.activity.progressDialog.isShowing()) {
            presenter.activity.progressDialog.dismiss();
        }
        super.onFinish();
    }
}
