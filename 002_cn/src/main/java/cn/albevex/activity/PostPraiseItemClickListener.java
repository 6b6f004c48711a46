/*
 * Opens the profile of the user who made the tapped praise entry in PostPraiseList. It logs
 * "my_followdetail", removes the header offset from the position to index into praises, and puts
 * that user's uid and name into a UserInfoActivity intent as "onesuid" and "onesname".
 * ActivityNavigator.checkExpertThenStart then decides when to start it, with
 * PostPraiseLoginCallback doing the start.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.bean.PraisePostBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostPraiseItemClickListener implements AdapterView.OnItemClickListener {

	final PostPraiseList list;

	PostPraiseItemClickListener(PostPraiseList postpraiselist) {
		list = postpraiselist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		AnalyticsUtil.onEvent(list, "my_followdetail");
		ListView listview = list.listView.getRefreshableView();
		// The headers of the refreshable list count toward position. For example, with one header,
		// position 1 maps to praises.get(0).
		int pos = position - listview.getHeaderViewsCount();
		PraisePostBean praisebean = list.praises.get(pos);
		Intent intent = new Intent(list, UserInfoActivity.class);
		intent.putExtra("onesuid", praisebean.getUid());
		intent.putExtra("onesname", praisebean.getUname());
		ActivityNavigator.getInstance().checkExpertThenStart(list, intent, list.getVolleyTag(),
				new PostPraiseLoginCallback(this, intent));
		NBSEventTraceEngine.onItemClickExit();
	}
}
