/*
 * Opens ActivityDetail for the activity that a tapped comment belongs to. It passes the comment's
 * activity id and title, and the city id from UserSession rather than from the comment.
 */
package cn.albevex.activityparts.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activityparts.activity.ActivityDetail;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.UserSession;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CommentItemClickListener implements AdapterView.OnItemClickListener{

	final CommentListFragment fragment;
	CommentItemClickListener(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Shifting to a list index first lets one bounds check reject header rows, which become
		// negative, and positions past the end. For example, with one header, position 3 becomes
		// index 2.
		position -= fragment.listView.getRefreshableView().getHeaderViewsCount();
		if (position < 0 || position >= fragment.comments.size()) {
			NBSEventTraceEngine.onItemClickExit();
			return;
		}
		CommentBean bean = fragment.comments.get(position);
		
		Intent intent = new Intent(fragment.getActivity(), ActivityDetail.class);
		intent.putExtra("activity_id", bean.getActivity_id());
		intent.putExtra("title", bean.getTitle());
		intent.putExtra("cityID", UserSession.getInstance(fragment.getActivity()).getCityId());
		ActivityNavigator.getInstance().startActivityWithIntent(fragment.getActivity(), intent);
		 NBSEventTraceEngine.onItemClickExit();
	}
}
