/*
 * HTTP callback for a report submission: success shows a toast confirming the report, and
 * completion hides the progress bar and loading layout and ends the pull-to-refresh.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;
import cn.albevex.util.ToastUtil;

class MessageReportRequest extends HttpCallback {
	final MessageInfo info;
	MessageReportRequest(MessageInfo info,Context context){
		super(context);
		this.info = info;
	}
	@Override
	protected void onPtSucc(String ps, Object o) {
		handleReportSuccess(ps, (String) o);
	}
	protected void handleReportSuccess(String ps,String str){
        ToastUtil.show(info, "举报成功！");
		super.onPtSucc(ps, str);
	}
	@Override
	public void onNetworkComplete() {
		info.progressBar.setVisibility(View.GONE);
		info.loadingLayout.setVisibility(View.GONE);
		info.refreshListView.onRefreshComplete();
		super.onNetworkComplete();
	}
}
