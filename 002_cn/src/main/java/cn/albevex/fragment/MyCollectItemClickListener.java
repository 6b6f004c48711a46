package cn.albevex.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.MyCollectListBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Opens the tapped saved post in DetailActivity.
 */
class MyCollectItemClickListener implements AdapterView.OnItemClickListener{
	
	final MyCollectFragment owner;
	
	MyCollectItemClickListener(MyCollectFragment owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		AnalyticsUtil.onEvent(owner.getActivity(), "my_collectiondetail");
		// The position includes list header views, so their count is subtracted to index
		// collectList.
		MyCollectListBean answer = owner.collectList.get(position - owner.listView.getRefreshableView().getHeaderViewsCount());
		// The siteflag goes to the DetailEntry constructor and fid is passed through unchanged.
		// Views and replies carry the saved item's values.
		DetailEntry entry = new DetailEntry(answer.getSiteflag());
		entry.setFid(answer.getFid());
		entry.setTid(answer.getTid());
		entry.setTitle(answer.getSubject());
		entry.setViews(answer.getViews());
		entry.setReplies(answer.getReplies());
		entry.setAuthor(answer.getAuthor());
		entry.setAuthorid(answer.getAuthorid());
		entry.setDateline(answer.getDateline());
		DetailActivity.start(owner.getActivity(), entry);
		NBSEventTraceEngine.onItemClickExit();

	}

}
