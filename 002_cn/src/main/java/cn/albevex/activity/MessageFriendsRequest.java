/*
 * HTTP callback for the friend list: a successful result is cast to a MessageFriendsBean list and
 * passed to onFriendsLoaded, and completion hides the loading view and ends the pull-to-refresh.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MessageFriendsBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class MessageFriendsRequest extends HttpCallback {
	final MessageFriendsActivity activity;
	MessageFriendsRequest(MessageFriendsActivity activity,Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onPtSucc(String ps, Object o) {
		handleFriendList(ps, (List<MessageFriendsBean>) o);
	}
	protected void handleFriendList(String ps,List<MessageFriendsBean> list){
		// The base success hook runs before the activity receives the list.
		super.onPtSucc(ps, list);
		activity.onFriendsLoaded(list);
	}
	@Override
	public void onNetworkComplete() {
		// Base completion runs before the views are updated.
		super.onNetworkComplete();
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
	}
	@Override
	protected void onPtError(String ps, Result.ErrorMsg em) {
		super.onPtError(ps, em);
	}
	@Override
	protected void onFail(int failType, String errmsg) {
		super.onFail(failType, errmsg);
	}
}
