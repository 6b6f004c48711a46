/*
 * HTTP callback for MustBuyReply's reply list. A successful List<MustBuyReplyBean> is passed to
 * owner.addReplies before base handling; completion hides the loading view and calls listView.h()
 * before the base completion runs.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MustBuyReplyBean;
import cn.albevex.http.HttpCallback;

import java.util.List;

class MustBuyReplyCallback extends HttpCallback<List<MustBuyReplyBean>> {
	final MustBuyReply owner;

	MustBuyReplyCallback(MustBuyReply owner, Context context) {
		super(context);
		this.owner = owner;
	}

	protected void onPtSucc(String method, List<MustBuyReplyBean> response) {
		handleReplies(method, response);
	}

	public void onNetworkComplete() {
		if (owner.loadingView.getVisibility() == View.VISIBLE)
			owner.loadingView.setVisibility(View.GONE);
		owner.listView.h();
		super.onNetworkComplete();
	}

	protected void handleReplies(String method, List<MustBuyReplyBean> list) {
		owner.addReplies(list);
		super.onPtSucc(method, list);
	}
}
