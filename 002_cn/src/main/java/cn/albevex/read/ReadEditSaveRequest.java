/*
 * Handles the reply to a subscription save and then updates the edit activity's state, hiding the
 * save dialog once the call finishes.
 */
package cn.albevex.read;

import android.text.TextUtils;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ToastUtil;

class ReadEditSaveRequest extends MMResponseRequest {

	private final ReadEditActivity activity;

	public ReadEditSaveRequest(ReadEditActivity activity, String url, Class clazz) {
		super(url, clazz);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object data) {
		onDataReceived((MMResponse) data);
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		activity.saveDialog.dismiss();
	}

	@Override
	protected void onDataReceived(MMResponse response) {
		super.onDataReceived(response);
		// Any server message is shown as a toast, but the save is still treated as a success.
		if (response.errmsg != null && !TextUtils.isEmpty(response.errmsg.msg)) {
			ToastUtil.showToast(response.errmsg.msg);
		}
		activity.onSaveSuccess();
		// subscribedList is replaced with the edited list, so the last saved state now matches
		// what was just sent.
		activity.subscribedList.clear();
		activity.subscribedList.addAll(activity.editSubscribedList);
		if (!activity.modified) {
			activity.modified = true;
		}
	}

}
