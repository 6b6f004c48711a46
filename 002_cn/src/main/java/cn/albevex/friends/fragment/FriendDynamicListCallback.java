/*
 * Hands a page of friend dynamics to FriendFragment.onDynamicsLoaded. On completion it shows the
 * list and either calls loadMore or finishes the load-more state, depending on
 * fragment.needRefresh. RefreshListener and OnesInfoCallback set needRefresh true before a
 * refresh, and LoadMoreListener clears it before a load-more.
 */
package cn.albevex.friends.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class FriendDynamicListCallback extends HttpCallback {

	final FriendFragment fragment;

	FriendDynamicListCallback(FriendFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onPtSucc(String tag, Object object) {
		handleDynamics(tag, (List<FriendDynamic>) object);
	}

	@Override
	public void onNetworkComplete() {
		fragment.listView.setVisibility(View.VISIBLE);
		// After a refresh needRefresh is true and loadMore is called; after a load-more it is
		// false and finishLoadMore is called.
		if (fragment.needRefresh) {
			fragment.listView.loadMore();
		} else {
			fragment.listView.finishLoadMore();
		}
		super.onNetworkComplete();
	}

	protected void handleDynamics(String tag, List<FriendDynamic> dynamics) {
		fragment.onDynamicsLoaded(dynamics);
		super.onPtSucc(tag, dynamics);
	}

	@Override
	protected void onFail(int code, String msg) {
		super.onFail(code, msg);
	}

	@Override
	protected void onPtError(String tag, Result.ErrorMsg object) {
		super.onPtError(tag, object);
	}

}
