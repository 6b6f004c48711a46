/*
 * Renders pinned topics in the topic list as one title line with a leading icon, and opens the
 * topic detail screen when the title is tapped. The icon depends on the topic's istopad flag.
 * openDetail builds a DetailEntry from the tapped topic plus the forum id and name held by the
 * TopicListEntry given at construction, and logs one event before opening the screen and one
 * after.
 */
package cn.albevex.post.postslist.view;
import cn.albevex.activity.R;
import cn.albevex.bean.BaseSortBean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.bean.TopicListBean;
import cn.albevex.util.EventUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class TopicStickDelegate implements ItemViewDelegate<TopicListBean> {

	private Context context;
	/**
	 * Supplies the current forum's fid and name, which are sent as the previous fid and forum name
	 * when opening a detail.
	 */
	private TopicListEntry topicListEntry;
	public TopicStickDelegate(Context context, TopicListEntry topicListEntry) {
		this.context = context;
		this.topicListEntry = topicListEntry;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_top_list;
	}

	@Override
	public void convert(RecyclerViewHolder holder, final TopicListBean bean, int i) {
		TextView tv_title = holder.getView(R.id.item_topic_top_title);
		tv_title.setText(bean.getSubject());
		// Only istopad equal to 1 gets the top_sticky icon; any other value gets top_stick.
		if (1 == bean.getIstopad()) {
			tv_title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.top_sticky),
					null, null, null);
		} else {
			tv_title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.top_stick),
					null, null, null);
		}
		tv_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bean is final, so each tap opens the topic that was bound to this row when the
				// listener was set.
				openDetail(bean);
			}
		});
	}

	private void openDetail(TopicListBean top) {
		EventUtil.onEvent(context, "topicstick_click");
		DetailEntry detailEntry = new DetailEntry(top.getSiteflag());
		// hasPic is set only for a non-empty image list; otherwise it keeps the DetailEntry
		// default.
		if (top.getAttachedimages() != null && top.getAttachedimages().size() > 0) {
			detailEntry.hasPic = true;
		}
		detailEntry.setSite(top.getSiteflag());
		detailEntry.setFid(top.getFid());
		detailEntry.setPreviousFid(String.valueOf(topicListEntry.getFid()));
		detailEntry.setTid(top.getTid());
		detailEntry.setFname(topicListEntry.getFidName());
		detailEntry.setAuthor(top.getAuthor());
		detailEntry.setAuthorid(top.getAuthorid());
		detailEntry.setTitle(top.getSubject());
		detailEntry.setViews(String.valueOf(top.getViews()));
		detailEntry.setReplies(String.valueOf(top.getReplies()));
		detailEntry.setSite(top.getSiteflag());
		detailEntry.setDateline(top.getDateline());
		DetailActivity.start(context, detailEntry);
		// The second event is labelled with the forum name from the list entry, not with the
		// topic.
		EventUtil.onEventWithLabel(context, "quan322_intoDetail", (topicListEntry.getFidName()));
	}

	@Override
	public boolean isForViewType(TopicListBean item, int position) {
		// Matches only TYPE_TOPIC_LIST_TOP items.
		return item.getObject_type() == BaseSortBean.TYPE_TOPIC_LIST_TOP;
	}

}
