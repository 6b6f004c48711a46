package cn.albevex.read;

import android.view.View;

import cn.albevex.module.read.bean.ReadDetail;

/** A related article under the article opens in a new detail screen. */
class RelationClickListener implements View.OnClickListener {
    private final ReadDetailActivity activity;
    private final ReadDetail.Article article;

    RelationClickListener(ReadDetailActivity activity, ReadDetail.Article article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ReadDetailActivity.start(activity, article.getId());
    }
}
