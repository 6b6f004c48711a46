package cn.albevex.pregnancy.activity;

import cn.albevex.view.DialogHelper;

/**
 * 停止记录时的提示框 (record_error70): its confirm button starts the count over; cancel keeps
 * counting.
 */
class RecordErrorDialogListener implements DialogHelper.DialogCallback {
	final AldabexActivity activity;

	RecordErrorDialogListener(AldabexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.resetTimer();
	}

	@Override
	public void onCancel() {
	}
}
