/*
 * Starts a refresh of the friend feed. It sets needRefresh, resets page to 1, starts
 * PraiseUtilsService and logs the "GF_refresh" event. It then requests user info; OnesInfoCallback
 * requests the dynamics afterwards, so a refresh loads info first and dynamics second.
 */
package cn.albevex.friends.fragment;

import android.content.Intent;

import cn.albevex.friends.view.ParallaxScollListView;
import cn.albevex.service.PraiseUtilsService;
import cn.albevex.util.AnalyticsUtil;

class RefreshListener implements ParallaxScollListView.RefreshListener {

	final FriendFragment fragment;

	RefreshListener(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.needRefresh = true;
		fragment.page = 1;
		Intent intent = new Intent(fragment.getActivity(), PraiseUtilsService.class);
		fragment.getActivity().startService(intent);
		AnalyticsUtil.onEvent(fragment.getActivity(), "GF_refresh");
		fragment.requestOnesInfo();
	}

}
