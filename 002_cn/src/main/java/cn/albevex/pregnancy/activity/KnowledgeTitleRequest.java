package cn.albevex.pregnancy.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.pregnancy.bean.KnowledLibraryTitleResponse;

/**
 * Loads the knowledge library's identities; a tab is built for each, and the loading view goes away
 * when the request ends either way.
 */
class KnowledgeTitleRequest extends MMResponseRequest<KnowledLibraryTitleResponse> {
    final KnowledgeLibraryActivity activity;

    KnowledgeTitleRequest(KnowledgeLibraryActivity activity, String url, Class<KnowledLibraryTitleResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    protected void onDataReceived(KnowledLibraryTitleResponse response) {
        activity.bindIdentities(response.data);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.hideDialogBody();
    }
}
