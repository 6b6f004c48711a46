/*
 * Opens the detail screen for a tapped row of MyReplyFragment's reply list. The tapped reply's
 * siteflag, ids, subject, group name, author and reply time are copied into a DetailEntry, which
 * DetailActivity.start receives. The NBSEventTraceEngine enter and exit calls bracket the handler.
 */
package cn.albevex.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.bean.MyReplyListBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyReplyItemClickListener implements AdapterView.OnItemClickListener {
    final MyReplyFragment owner;

    MyReplyItemClickListener(MyReplyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // List positions count header rows, so subtracting the header count gives the replyList
        // index; with one header, position 3 maps to replyList.get(2).
        int index = position - owner.listView.getRefreshableView().getHeaderViewsCount();
        MyReplyListBean item = owner.replyList.get(index);

        DetailEntry entry = new DetailEntry(item.getSiteflag());
        entry.setFid(item.getFid());
        entry.setTid(item.getTid());
        entry.setTitle(item.getSubject());
        entry.setFname(item.getGroupname());
        entry.setAuthor(item.getAuthor());
        entry.setAuthorid(item.getAuthorid());
        entry.setDateline(item.getReplytime());
        DetailActivity.start(owner.getActivity(), entry);
        NBSEventTraceEngine.onItemClickExit();
    }
}
