/*
 * Posts the report parameters for ReportHelper. On success it shows the response's error message
 * as a toast when there is one, and it passes the helper's report type to the callback. On finish
 * it dismisses the helper's loading dialog.
 */
package cn.albevex.util;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

class ReportRequest extends MMResponseRequest {
	final ReportHelper helper;

	ReportRequest(ReportHelper reportHelper, boolean needLogin, String url,
			Class responseClass) {
		super(needLogin, url, responseClass);
		this.helper = reportHelper;
	}

	@Override
	protected void onSuccess(Object data) {
		onDataReceived((MMResponse) data);
	};

	@Override
	protected void onFinish() {
		super.onFinish();
		if (helper.progressDialog != null && helper.progressDialog.isShowing()){
			helper.progressDialog.dismiss();			
		}
	}

	@Override
	protected void onDataReceived(MMResponse data) {
		super.onDataReceived(data);
		if (data.errmsg!=null){
			ToastUtil.showMessage(helper.context, data.errmsg.msg);
		}
		if (helper.callback!=null){
			helper.callback.onReported(helper.reportType);
		}
	}
}
