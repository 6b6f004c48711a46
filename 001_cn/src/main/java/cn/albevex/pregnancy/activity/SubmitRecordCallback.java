package cn.albevex.pregnancy.activity;

import android.view.View;

import cn.albevex.activity.R;
import cn.albevex.http.request.PostRequest;
import cn.albevex.pregnancy.bean.AldabexAddBean;
import cn.albevex.pregnancy.response.AldabexAddResponse;
import cn.albevex.util.ToastUtil;

import com.android.volley.VolleyError;

/**
 * 提交胎动记录: an answer with data shows the server's 12-hour estimate (and the unusual marks when
 * it says so) and clears the local record; an answer without data or a network failure keeps the
 * record and asks to submit again.
 */
class SubmitRecordCallback extends PostRequest<AldabexAddResponse> {
	SubmitRecordCallback(AldabexActivity activity, boolean post, String url, Class<AldabexAddResponse> clazz) {
		super(post, url, clazz);
		this.activity = activity;
	}

	/** The screen whose counters, dialogs and stored record the answer updates. */
	final AldabexActivity activity;

	@Override
	public void onResponse(AldabexAddResponse response) {
		AldabexAddBean added = response.data;
		if (added == null) {
			activity.showError72Dialog();
			return;
		}
		ToastUtil.show("保存成功");
		activity.reckonText.setText(added.getEstimate_num());
		int unusual = "1".equals(added.getException_status()) ? View.VISIBLE : View.GONE;
		activity.contentView.findViewById(R.id.reckon_unusual).setVisibility(unusual);
		activity.contentView.findViewById(R.id.valid_unusual).setVisibility(unusual);
		activity.clearRecord();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		activity.showError72Dialog();
	}

	@Override
	protected void onFinish() {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
