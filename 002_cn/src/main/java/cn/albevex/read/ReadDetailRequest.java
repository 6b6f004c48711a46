/*
 * Sends the request that cancels a collection and reports the result on the detail activity by
 * refreshing its collect state and showing a toast.
 */
package cn.albevex.read;

import cn.albevex.activity.R;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ToastUtil;

class ReadDetailRequest extends MMResponseRequest {

	private final ReadDetailActivity activity;

	public ReadDetailRequest(ReadDetailActivity activity, String url, Class clazz) {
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
        // The progress dialog is dismissed here, so it closes after success and after error alike.
        activity.progressDialog.dismiss();
	}

	@Override
	protected void onDataReceived(MMResponse response) {
        super.onDataReceived(response);
        activity.refreshCollectState();
        ToastUtil.showToast(activity.getString(R.string.read_collection_cancel_success));
	}

	@Override
	protected void handleError(ErrorMsg errorMsg, MMResponse response) {
        // An errno of -3 is handled the same way as success: the collect state is refreshed and
        // the success toast is shown. Any other error, or a null errorMsg, shows the failure
        // toast.
        if (errorMsg != null && errorMsg.errno == -3) {
            activity.refreshCollectState();
            ToastUtil.showToast(activity.getString(R.string.read_collection_cancel_success));
        } else {
            ToastUtil.showToast(activity.getString(R.string.read_collection_cancel_fail));
        }
	}


}
