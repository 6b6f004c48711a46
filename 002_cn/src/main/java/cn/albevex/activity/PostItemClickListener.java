/*
 * Opens the post detail screen when a post in MoreCreamDetailPosts' list is tapped. The tapped
 * position becomes a postList index, two analytics events are sent, and a DetailEntry is filled
 * from the post bean and the owner's forum before DetailActivity.start runs.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.bean.CirclePostListBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostItemClickListener implements AdapterView.OnItemClickListener {
	final MoreCreamDetailPosts owner;

	PostItemClickListener(MoreCreamDetailPosts owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Header views are counted in position, so they are subtracted; the result is stored on
		// owner.selectedPosition even when it is out of range.
		owner.selectedPosition=position-((ListView)owner.listView.getRefreshableView()).getHeaderViewsCount();
		// Header taps and positions past postList are rejected, and the trace exit is called
		// before returning so the enter and exit calls stay paired.
		if(owner.selectedPosition<0||owner.selectedPosition>=owner.postList.size()){
			NBSEventTraceEngine.onItemClickExit();
			return;
		}
		AnalyticsUtil.onEvent(owner, "quan_detail");
		AnalyticsUtil.onEventWithLabel(owner, "quan322_intoDetail", owner.forumName);
		CirclePostListBean bean=owner.postList.get(owner.selectedPosition);
		DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
		// posts from other sites open in site mode with their site forum id
		if(bean.getSiteflag()!=null && !"mmq".equals(bean.getSiteflag())){
			entry.setMode(DetailEntry.MODE_CITY_DETAILS);
			entry.setFid(bean.getSfid());
		}else {
			// Posts marked mmq, and posts with no siteflag, keep the MMQ details mode and their
			// own fid.
			entry.setFid(bean.getFid());
		}
		// The owner's fid is recorded as the previous forum, separate from the fid chosen above.
		entry.setPreviousFid(owner.fid);
		entry.setFname(owner.forumName);
		entry.setTid(bean.getTid());
		entry.setAuthorid(bean.getAuthorid());
		entry.setAuthor(bean.getAuthor());
		entry.setTitle(bean.getSubject());
		entry.setViews(bean.getViews());
		entry.setSite(bean.getSiteflag());
		entry.setReplies(bean.getReplies());
		entry.setDateline(bean.getDateline());
		DetailActivity.start(owner, entry);
		NBSEventTraceEngine.onItemClickExit();
	}
}
