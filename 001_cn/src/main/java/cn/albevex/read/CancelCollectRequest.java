package cn.albevex.read;

import cn.albevex.activity.R;
import cn.albevex.http.response.MMResponse;

/** Removes the article from the collection; once done the collect button shows it not collected. */
class CancelCollectRequest extends CollectRequest {

    CancelCollectRequest(ReadDetailActivity activity, String url, Class<MMResponse> clazz) {
        super(activity, url, clazz, R.string.read_collection_cancel_success);
    }
}
