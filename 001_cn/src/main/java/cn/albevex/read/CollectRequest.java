package cn.albevex.read;

import android.support.annotation.NonNull;

import cn.albevex.activity.R;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ToastUtil;

/** Adds the article to the collection; once done the collect button shows it collected. */
class CollectRequest extends MMResponseRequest<MMResponse> {
    private final ReadDetailActivity activity;
    private final int doneText;

    CollectRequest(ReadDetailActivity activity, String url, Class<MMResponse> clazz) {
        this(activity, url, clazz, R.string.read_collection_add_success);
    }

    CollectRequest(ReadDetailActivity activity, String url, Class<MMResponse> clazz, int doneText) {
        super(url, clazz);
        this.activity = activity;
        this.doneText = doneText;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    protected void onSuccess(@NonNull MMResponse response) {
        super.onSuccess(response);
        activity.toggleCollectedState();
        ToastUtil.show(activity.getString(doneText));
    }
}
