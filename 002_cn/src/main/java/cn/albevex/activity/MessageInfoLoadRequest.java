/*
 * HTTP callback for loading chat messages: the result, cast to a DataBean list, goes to
 * MessageInfo.handleLoadResult before the base success hook, and completion hides the loading
 * layout and stops the pull-to-refresh.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.DataBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class MessageInfoLoadRequest extends HttpCallback {
	final MessageInfo info;
	MessageInfoLoadRequest(MessageInfo info,Context context){
		super(context);
		this.info = info;
	}
	@Override
	protected void onPtSucc(String ps, Object o) {
		handleDataList(ps, (List<DataBean>) o);
	}
	@Override
	public void onNetworkComplete() {
		info.loadingLayout.setVisibility(View.GONE);
		// Ending the refresh here returns the pull header to rest after every request.
		info.refreshListView.onRefreshComplete();
		super.onNetworkComplete();
	}
	protected void handleDataList(String ps,List<DataBean> list){
		info.handleLoadResult(list);
		super.onPtSucc(ps, list);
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
