/*
 * Handles the result of a feed cover change for FriendFragment. A cover with a non-empty link logs
 * an analytics event, is loaded into the fragment and is saved in preferences under
 * "fri_background". A null cover or an empty link dismisses the loading dialog and shows a failure
 * toast. The error and failure paths also dismiss the dialog before delegating to the base class.
 */
package cn.albevex.friends.fragment;

import android.content.Context;

import cn.albevex.activity.R;
import cn.albevex.module.friends.bean.Cover;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

class CoverCallback extends HttpCallback {

	final FriendFragment fragment;

	CoverCallback(FriendFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onPtSucc(String tag, Object object) {
		// The cast assumes the response was parsed as a Cover.
		handleCover(tag, (Cover) object);
	}

	protected void handleCover(String tag, Cover cover) {
		if (cover == null || StringUtil.isEmpty(cover.getLink())) {
			fragment.loadingDialog.dismiss();
			ToastUtil.showToastRes(R.string.network_return_fail);
		} else {
			AnalyticsUtil.onEvent(fragment.context, "GF_changeBG_success");
			fragment.loadCover(cover.getLink());
			PrefUtil.put(fragment.context, "fri_background", cover.getLink());
		}
		// The base success handling runs in both branches, including the case where the cover is
		// null.
		super.onPtSucc(tag, cover);

	}

	@Override
	public void onNetworkComplete() {
		super.onNetworkComplete();
	}

	@Override
	protected void onPtError(String tag, Result.ErrorMsg object) {
		fragment.loadingDialog.dismiss();
		super.onPtError(tag, object);
	}

	@Override
	protected void onFail(int code, String msg) {
		fragment.loadingDialog.dismiss();
		super.onFail(code, msg);
	}

}
