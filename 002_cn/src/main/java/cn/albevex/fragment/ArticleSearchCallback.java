/*
 * Handles the article search response for ArticleSearchFragment. A successful response is cast to
 * ArticleSearchBean and handed to the fragment, which merges it into the list. When the network
 * call completes, the callback hides the history header, saves the keyword under
 * "search_article_key", hides the loading body and ends the pull-to-refresh state. An error shows
 * the footer with the article search tips text.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.activity.R;
import cn.albevex.bean.ArticleSearchBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.SearchHistory;

class ArticleSearchCallback extends HttpCallback {

    final ArticleSearchFragment fragment;

    ArticleSearchCallback(ArticleSearchFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onPtSucc(String s, Object obj) {
        // The cast holds because the request is built with ArticleSearchBean.class.
        ArticleSearchBean bean = (ArticleSearchBean) obj;
        onArticlesLoaded(s, bean);
    }

    protected void onArticlesLoaded(String s, ArticleSearchBean bean) {
        // The fragment updates its list before the base success handling runs.
        fragment.showArticles(bean);
        super.onPtSucc(s, bean);
    }

    @Override
    public void onNetworkComplete() {
        if (fragment.historyAdapter != null) {
            fragment.historyAdapter.hide();
        }


        fragment.notifyResult();
        // The keyword is saved under the same key that resetAndSearch passes to loadHistory.
        SearchHistory.addSearchHistory(fragment.getActivity(), fragment.selectedName, "search_article_key");
        fragment.bodyLayout.setVisibility(View.GONE);
        // Ends the pull animation so the list can be pulled again.
        fragment.listView.onRefreshComplete();
        super.onNetworkComplete();
    }

    @Override
    protected void onPtError(String s, Result.ErrorMsg error) {
        super.onPtError(s, error);
        fragment.showFooter(true);
        fragment.footerView.setDesc_tips(fragment.getActivity().getResources().getString(R.string.search_article_tips));
    }


}
