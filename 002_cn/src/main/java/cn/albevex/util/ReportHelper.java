/*
 * Runs a report in two steps. report adds to and signs the parameters and shows a confirmation
 * dialog, and the dialog's listener later calls submitReport. submitReport shows a loading dialog
 * and posts the parameters with ReportRequest. ReportRequest dismisses that dialog, shows any
 * server message and passes the stored report type to the callback.
 */
package cn.albevex.util;

import android.app.AlertDialog;
import android.content.Context;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.view.OperationDialogHelper;

import java.util.Map;

public class ReportHelper {

	Context context;
	ReportCallback callback;
	String reportTitle ="举报", reportMessage="确认要举报吗?";
	Map<String, Object> params;
	int reportType = 0;
	AlertDialog confirmDialog;
	LoadingDialog progressDialog;
	
	public ReportHelper(Context context) {
		this.context = context;
	}
	
	public void setCallback(ReportCallback callback){
		this.callback = callback;
	}
	
	public void report(int reportType,Map<String, Object> params){
		showConfirmDialog(context);
		this.reportType = reportType;
		this.params = params;
		// The caller's map is changed in place, so it must be non-null and writable. "source" is
		// added before the token is made, so genToken covers it.
		this.params.put("source", "1");
		this.params.put("token", Encrypt2.genToken(params,0,0));
		if (confirmDialog!=null && !confirmDialog.isShowing())
			confirmDialog.show();
	}
	
	public void submitReport(){
		
		// Each submit creates a new LoadingDialog, and ReportRequest.onFinish dismisses whichever
		// one this field holds at that moment.
		progressDialog= new LoadingDialog(context);
		progressDialog.show();
		progressDialog.hideSoftInput("正在举报");
 
		if (params!=null){
			MMResponseRequest<MMResponse> mmRequest = new ReportRequest(this, true, ApiConstants.REPORT_URL, MMResponse.class);
			mmRequest.setPostParams(params);
			RequestManager2.getInstance(context).addWithDefaultTag(mmRequest);
		}
	}
	
	//举报回调监听
	public interface ReportCallback{
		public void onReported(int reportType);
	}

	private void showConfirmDialog(Context context) {
		 OperationDialogHelper helper = new OperationDialogHelper(context, new ReportDialogListener(this));
		 helper.showOperationDialog(reportTitle, reportMessage, null, null,false, true);
	}
}
