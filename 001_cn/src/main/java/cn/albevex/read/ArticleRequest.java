package cn.albevex.read;

import android.support.annotation.NonNull;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.read.bean.ReadDetail;
import cn.albevex.module.read.bean.ReadDetailResponse;

/** Loads the article: shows it, its related articles and its share, then closes the loading dialog. */
class ArticleRequest extends MMResponseRequest<ReadDetailResponse> {
    private final ReadDetailActivity activity;

    ArticleRequest(ReadDetailActivity activity, String url, Class<ReadDetailResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    protected void onSuccess(@NonNull ReadDetailResponse response) {
        super.onSuccess(response);
        ReadDetail detail = response.data;
        if (detail != null) {
            activity.showArticle(detail.getArticle());
            activity.showRelations(detail.getRelationlist());
            activity.shareArticle(detail.getShare());
        }
    }
}
