/*
 * Handles the post detail ads response: on success the result is cast to PostDetailAdsBean and
 * stored on the activity before the base handler runs, and on error the activity's ads bean is
 * cleared.
 */
package cn.albevex.post.detail;

import android.content.Context;

import cn.albevex.bean.PostDetailAdsBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class AdsRequestCallback extends HttpCallback {
    private final DetailActivity activity;

    AdsRequestCallback(DetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object result) {
        onAdsSuccess(tag, (PostDetailAdsBean) result);
    }

    protected void onAdsSuccess(String tag, PostDetailAdsBean result) {
        activity.setAdsData(result);
        super.onPtSucc(tag, result);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg error) {
        // With adsBean null, BannerClickListener ignores banner taps until ads load again.
        activity.adsBean = null;
    }
}
