package cn.albevex.pregnancy.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.pregnancy.bean.KnowledLibraryDetailResponse;

/**
 * Loads one page of a tag's threads: the first page replaces the list, later ones are appended.
 * The pull and the loading view end when the request ends either way.
 */
class LoadThreadsRequest extends MMResponseRequest<KnowledLibraryDetailResponse> {
    final KnowledgeDetailActivity activity;
    final boolean isInit;

    LoadThreadsRequest(KnowledgeDetailActivity activity, String url, Class<KnowledLibraryDetailResponse> clazz,
            boolean isInit) {
        super(url, clazz);
        this.activity = activity;
        this.isInit = isInit;
    }

    @Override
    protected void onDataReceived(KnowledLibraryDetailResponse response) {
        if (isInit) {
            activity.threads.clear();
        }
        if (response.data != null && response.data.getThreads() != null) {
            activity.threads.addAll(response.data.getThreads());
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.listView.onRefreshComplete();
        activity.hideLoading();
    }
}
