/*
 * On a successful version check, shows either a floating update dialog built by UpdateChecker that
 * ignores outside touches and does not auto-dismiss, or an "already latest version" operation
 * dialog, then runs the parent's success handling; the loading dialog is dismissed when the
 * network call completes.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.VersionBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.view.OperationDialogHelper;

final class VersionCheckCallback2 extends
		HttpCallback {
	final Context appContext;
	final LoadingDialog loadingDialog;

	VersionCheckCallback2(Context context, Context appContext,
			LoadingDialog loadingDialog) {
		super(context);
		this.appContext = appContext;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onPtSucc(String url, Object object) {
		// The object is cast to VersionBean, so another type throws ClassCastException.
		handleVersionResult(url, (VersionBean) object);
	}

	protected void handleVersionResult(String url, VersionBean bean) {
		// A null bean, or is_update missing or anything but "true", takes the no-update branch.
		if (bean != null && bean.getIs_update() != null
				&& bean.getIs_update().equals("true")) {
			DialogSystemUtils.INSTANCE.setCanceledOnTouchOutside(false);
			DialogSystemUtils.INSTANCE.setAutoDismiss(false);
			DialogSystemUtils.INSTANCE.setIsFloat(true);
			DialogSystemUtils.INSTANCE.showDialog(MMApplication.getInstance(),
					UpdateChecker.buildUpdateView(appContext, bean), null,
					true);
		} else { // 没有新版本
			OperationDialogHelper dilaog = new OperationDialogHelper(
					appContext, new UpdateDialogListener(this));
			dilaog.showOperationDialog("软件升级", "已经是最新版本.", "取消", "确定", false,
					true);
		}
		super.onPtSucc(url, bean);
	}

	@Override
	public void onNetworkComplete() {
		loadingDialog.dismiss();
		super.onNetworkComplete();
	}

}
