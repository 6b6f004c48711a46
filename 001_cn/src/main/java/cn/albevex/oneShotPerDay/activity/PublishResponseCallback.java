package cn.albevex.oneShotPerDay.activity;

import android.content.Intent;

import cn.albevex.http.request.PostRequest;
import cn.albevex.module.oneShotPerDay.been.OneSPDEditPublishResponse;

/**
 * The saved record goes back to the caller with result 1001 ("type" and
 * "OneSPDEditPublishResult"), and the editor closes.
 */
class PublishResponseCallback extends PostRequest<OneSPDEditPublishResponse> {
    private final OneShotPerEditActivity activity;

    PublishResponseCallback(OneShotPerEditActivity activity, boolean post, String url, Class<OneSPDEditPublishResponse> clazz) {
        super(post, url, clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(OneSPDEditPublishResponse response) {
        if (response.data == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("type", activity.type);
        result.putExtra("OneSPDEditPublishResult", response.data);
        activity.setResult(1001, result);
        activity.finish();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
