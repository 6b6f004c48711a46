package cn.albevex.fragment;

import android.view.View;

import cn.albevex.bean.RemindListBeanResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;

import com.android.volley.VolleyError;

/**
 * Passes the outcomes of the reminder list request to the fragment.
 */
class RemindRequest extends MMResponseRequest<RemindListBeanResponse>{
	
	final RemindFragment owner;

	RemindRequest(RemindFragment owner, String url, Class<RemindListBeanResponse> clazz) {
		super(url, clazz);
		
		this.owner = owner;
	}

	@Override
	protected void onSuccess(RemindListBeanResponse data) {
		onDataReceived(data);
	}

	@Override
	protected void onErrorReceived(ErrorMsg msg, RemindListBeanResponse t) {
		// A server error and a network failure pass different codes to showStatus.
		owner.showStatus(11);
	}

	/**
	 * The base class handles the data before the fragment merges it.
	 */
	@Override
	protected void onDataReceived(RemindListBeanResponse data) {
		super.onDataReceived(data);
		owner.onRemindLoaded(data);

	}

	@Override
	protected void onFailure(VolleyError error) {
		owner.showStatus(1);

	}

	@Override
	protected void onFinish() {
		super.onFinish();
		// Hides the overlay that loadRemindList(true) may have shown.
		owner.dialogBody.setVisibility(View.GONE);
		owner.listView.onRefreshComplete();

	}

}
