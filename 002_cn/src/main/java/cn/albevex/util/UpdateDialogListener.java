/*
 * Receives the confirm and cancel callbacks of the up-to-date notice that VersionCheckCallback2
 * shows, holding that callback as its parent.
 */
package cn.albevex.util;

import cn.albevex.view.OperationDialogHelper;

class UpdateDialogListener implements
		OperationDialogHelper.OnOperationDialogListener {
	final VersionCheckCallback2 parent;

	UpdateDialogListener(VersionCheckCallback2 parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
	}
}
