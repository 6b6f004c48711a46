/*
 * Second step of a feed refresh. The user-info result goes to onOnesInfoLoaded. The dynamics
 * request is chained in onNetworkComplete rather than in onPtSucc, with needRefresh set true first
 * so the list callback treats it as a refresh.
 */
package cn.albevex.friends.fragment;

import android.content.Context;

import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.HttpCallback;

class OnesInfoCallback extends HttpCallback {

	final FriendFragment fragment;

	OnesInfoCallback(FriendFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onPtSucc(String tag, Object object) {
		// The cast assumes the response was parsed as a OnesInfoBean.
		handleOnesInfo(tag, (OnesInfoBean) object);
	}

	@Override
	public void onNetworkComplete() {
		fragment.needRefresh = true;
		fragment.requestDynamics();
		super.onNetworkComplete();
	}

	protected void handleOnesInfo(String tag, OnesInfoBean bean) {
		fragment.onOnesInfoLoaded(bean);
		super.onPtSucc(tag, bean);
	}
}
