/*
 * Opens a user's profile when a row in the fans list is tapped. It records an analytics event,
 * builds a UserInfoActivity intent carrying the fan's uid and name, and hands it to
 * ActivityNavigator, which starts it through FanItemClickAction.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.OtherFanBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FanItemClickListener implements AdapterView.OnItemClickListener {

	final FansList fansList;
	
	FanItemClickListener(FansList fansList) {
		this.fansList = fansList;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Adapter positions count the list's header rows, so the header count is subtracted: with
		// one header, a tap at position 1 reads fans index 0.
		OtherFanBean bean = fansList.fans.get(position - fansList.listView.getRefreshableView().getHeaderViewsCount());
		AnalyticsUtil.onEvent(fansList, "my_followdetail");
		Intent intent = new Intent(fansList, UserInfoActivity.class);
		intent.putExtra("onesuid", bean.getUid());
		intent.putExtra("onesname",bean.getMy_name());
		ActivityNavigator.getInstance().checkExpertThenStart(fansList, intent, fansList.getVolleyTag(), new FanItemClickAction(this, intent));
		NBSEventTraceEngine.onItemClickExit();
	}

}
