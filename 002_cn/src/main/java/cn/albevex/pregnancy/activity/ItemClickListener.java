package cn.albevex.pregnancy.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.pregnancy.bean.KnowledLibraryDetailBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * A tapped thread of the tag opens in the post detail screen.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final KnowledgeDetailActivity activity;

    ItemClickListener(KnowledgeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        int p = position - activity.listView.getRefreshableView().getHeaderViewsCount();
        if (p >= 0 && p < activity.threads.size()) {
            KnowledLibraryDetailBean.ThreadsBean thread = activity.threads.get(p);
            DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
            entry.setTid(thread.getTid());
            entry.setTitle(thread.getTitle());
            DetailActivity.start(activity, entry);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
