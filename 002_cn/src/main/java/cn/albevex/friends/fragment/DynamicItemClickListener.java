/*
 * Opens the target of a tapped entry in FriendFragment's dynamics list, choosing the screen by the
 * entry's object type. Type 10 opens talk detail for result code 1007. Types 1, 2, 3, 6, 7 and 8
 * open post detail, and types 4, 5 and 11 open activity detail. Type 9 opens user info after an
 * expert check, type 12 opens must-buy detail, and types 13 and 14 open a web page. Other types
 * open nothing. The tapped index is saved in fragment.pendingPosition.
 */
package cn.albevex.friends.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.MustBuyDetail;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activity.web.BuyWapActivity;
import cn.albevex.activityparts.activity.ActivityDetail;
import cn.albevex.friends.activity.TalkDetailActivity;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {

	final FriendFragment fragment;
	
	DynamicItemClickListener(FriendFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Header rows produce a negative index, which is skipped. For example, with one header,
		// position 0 gives -1 and opens nothing, while position 3 gives index 2.
		fragment.pendingPosition = position - fragment.listView.getHeaderViewsCount();
		if (fragment.pendingPosition >= 0) {
			FriendDynamic dynamic = fragment.dynamics.get(fragment.pendingPosition);
			// A talk detail is started for a result with request code 1007, and its list index is
			// passed as itemId.
			if (dynamic.getObject_type() == 10) {
				AnalyticsUtil.onEvent(fragment.context, "GF_skipto_DetailPages");
				Intent i = new Intent(fragment.getActivity(), TalkDetailActivity.class);
				i.putExtra("feed_id", dynamic.getFeed_id());
				i.putExtra("itemId", fragment.pendingPosition);
				ActivityNavigator.getInstance().startFragmentActivityForResult(fragment, fragment.getActivity(), i, 1007, 0);
			} else if (dynamic.getObject_type() == 1 || dynamic.getObject_type() == 2 || dynamic.getObject_type() == 3 || dynamic.getObject_type() == 6 || dynamic.getObject_type() == 7 || dynamic.getObject_type() == 8) {
				
				// The post detail entry is built from the extension's siteflag, with the author
				// id, the forum fid, and the object id as tid.
				DetailEntry extra = new DetailEntry(dynamic.getExt().getSiteflag());
				
				extra.setAuthorid(dynamic.getAuthor_id());
				extra.setFid(dynamic.getExt().getFid());
				extra.setTid(dynamic.getObject_id());
				extra.setSite(dynamic.getExt().getSiteflag());
				
				DetailActivity.start(fragment.getActivity(), extra);
				
			} else if (dynamic.getObject_type() == 4 || dynamic.getObject_type() == 5 || dynamic.getObject_type() == 11) {//活动
				// For activities, the object id is sent as activity_id and the extension's fid as
				// city_id.
				Intent intent = new Intent(fragment.context, ActivityDetail.class);
				intent.putExtra("activity_id", dynamic.getObject_id());
				intent.putExtra("city_id", dynamic.getExt().getFid());
				ActivityNavigator.getInstance().startActivityWithIntent(fragment.getActivity(), intent);
			} else if (dynamic.getObject_type() == 9) {
				// pendingType is set before the check. The launch itself happens in
				// StartActivityCallback.onChecked, using the intent prepared here.
				fragment.pendingType = 1;
				final Intent intent = new Intent(fragment.context, UserInfoActivity.class);
				intent.putExtra("onesuid", dynamic.getObject_id());
				intent.putExtra("onesname", dynamic.getExt().getTo_uname());
				intent.putExtra("from", FriendFragment.class.getSimpleName());
				ActivityNavigator.getInstance().checkExpertThenStart(((Activity) fragment.context), intent, fragment.getRequestTag(),
						new StartActivityCallback(this, intent));
			} else if (dynamic.getObject_type() == 12) {//必买
				// For must-buy entries, the object id is sent as rid and the entry's content as
				// the title.
				String rid = dynamic.getObject_id();
				String title = dynamic.getContent();
				String intro = dynamic.getExt().getIntro();
				Intent intent = new Intent(fragment.getActivity(), MustBuyDetail.class);
				intent.putExtra("rid", rid);
				intent.putExtra("title", title);
				intent.putExtra("intro", intro);
				ActivityNavigator.getInstance().startActivityWithIntent(fragment.getActivity(), intent);
			} else if (dynamic.getObject_type() == 13 || dynamic.getObject_type() == 14) {//跳转wap页
				Intent intent = new Intent(fragment.getActivity(), BuyWapActivity.class);
				// The target page address comes from the extension's url field.
				intent.putExtra("urlpath", dynamic.getExt().getUrl());
				ActivityNavigator.getInstance().startActivityWithIntent(fragment.getActivity(), intent);
			} else if (dynamic.getObject_type() == 15) {
			}
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}
