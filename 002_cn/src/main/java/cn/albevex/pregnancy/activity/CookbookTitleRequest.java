package cn.albevex.pregnancy.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.pregnancy.response.CookbookTitleResponse;

/**
 * Loads the cookbook's tab titles; the tabs are built from the answer, and the loading view goes
 * away when the request ends either way.
 */
class CookbookTitleRequest extends MMResponseRequest<CookbookTitleResponse> {
    final CookbookActivity activity;

    CookbookTitleRequest(CookbookActivity activity, String url, Class<CookbookTitleResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    protected void onDataReceived(CookbookTitleResponse response) {
        if (response.data != null) {
            activity.onTitlesLoaded(response.data);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
