/*
 * Connects ReportHelper's confirmation dialog to the report request: the dialog's onCancel
 * callback is the one that calls submitReport.
 */
package cn.albevex.util;

import cn.albevex.view.OperationDialogHelper;

class ReportDialogListener implements OperationDialogHelper.OnOperationDialogListener {
	final ReportHelper helper;

	ReportDialogListener(ReportHelper reportHelper) {
		this.helper = reportHelper;
	}

	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onCancel() {
		helper.submitReport();
	}
}
