/*
 * Opens MustBuyReplyComment for a tapped reply, passing that reply's id as the comment_id extra
 * and starting the screen for a result; the chosen index is kept in owner.selectedPosition.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.bean.MustBuyReplyBean;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyReplyItemClickListener implements AdapterView.OnItemClickListener {
	final MustBuyReply owner;

	MustBuyReplyItemClickListener(MustBuyReply owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Positions include the list's header views, so the header count is subtracted to index
		// replyList; for example, with one header, position 3 becomes reply 2.
		int p=position-((ListView)owner.listView.getRefreshableView()).getHeaderViewsCount();
		owner.selectedPosition=p;
		Intent intent=new Intent(owner, MustBuyReplyComment.class);
		intent.putExtra("comment_id", ((MustBuyReplyBean) owner.replyList.get(p)).getId());
		ActivityNavigator.getInstance().startActivityWithIntentForResult(owner, intent);
		NBSEventTraceEngine.onItemClickExit();
	}
}
