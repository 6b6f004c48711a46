/*
 * Handles the fans list request for FansList. A successful payload is shown through showFans.
 * Completion hides the loading layout, ends the refresh and makes the list visible, and the two
 * failure paths switch the screen to an empty state.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.OtherFanBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class FansCallback extends HttpCallback {

	final FansList fansList;
	
	FansCallback(FansList fansList, Context context) {
		super(context);
		this.fansList = fansList;
	}
	/**
	 * 获取粉丝列表数据
	 */
	@Override
	protected void onPtSucc(String Tag, final Object object) {
		handleFans(Tag, (List<OtherFanBean>) object);
	}

	protected void handleFans(String Tag, List<OtherFanBean> list) {
		fansList.showFans(list);
		super.onPtSucc(Tag, list);
	}

	/**
	 * 网络数据获取完成
	 */
	@Override
	public void onNetworkComplete() {
		// 隐藏加载条
		fansList.loadingLayout.setVisibility(View.GONE);
		fansList.listView.onRefreshComplete();
		fansList.listView.setVisibility(View.VISIBLE);
		super.onNetworkComplete();
	}

	@Override
	protected void onFail(int action, String errmsg) {
		// Neither failure path calls the base handler: a request failure shows empty state 1, and
		// a server error shows state 2.
		fansList.showEmptyState(1);
	}

	@Override
	protected void onPtError(String Tag, Result.ErrorMsg object) {
		fansList.showEmptyState(2);
		// After a server error, the list is limited to pull-from-start refresh.
		fansList.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

}
