package cn.albevex.pregnancy.activity;

import cn.albevex.view.DialogHelper;

/**
 * 提交失败的提示框 (record_error72): its confirm button submits the record again.
 */
class Error72DialogListener implements DialogHelper.DialogCallback {
	final AldabexActivity activity;

	Error72DialogListener(AldabexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.submitRecord();
	}

	@Override
	public void onCancel() {
	}
}
