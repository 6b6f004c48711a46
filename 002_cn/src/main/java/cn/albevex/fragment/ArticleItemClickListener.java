/*
 * Opens an article detail screen when a row in the article search list is tapped. The tapped
 * position is shifted past the list's header views to find the entry in the fragment's articles
 * list. That entry's id is passed to the detail activity.
 */
package cn.albevex.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.ArticleSearchBean;
import cn.albevex.read.ReadDetailActivity;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Reads the fragment's list view and articles list on every click, so it always sees the current
 * results.
 */
class ArticleItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ArticleSearchFragment fragment;

    ArticleItemClickListener(ArticleSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position counts header views, so subtracting their number gives the index into
        // articles; with one header, position 1 maps to index 0.
        int index = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
        // A tap on a header gives a negative index and opens nothing. Each return path calls
        // onItemClickExit so it stays paired with onItemClickEnter.
        if (index < 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        ArticleSearchBean.Entry bean = fragment.articles.get(index);
        if (bean == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        ReadDetailActivity.start(fragment.getActivity(), bean.id);
        NBSEventTraceEngine.onItemClickExit();

    }
}
