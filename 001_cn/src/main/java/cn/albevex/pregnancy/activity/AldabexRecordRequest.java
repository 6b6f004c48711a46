package cn.albevex.pregnancy.activity;

import android.support.annotation.NonNull;
import android.view.View;

import cn.albevex.activity.R;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.pregnancy.bean.AldabexRecordBean;
import cn.albevex.module.pregnancy.response.AldabexRecordResponse;

/**
 * 胎动记录列表的一页: days that came are added to the list; when the first page brings none, the
 * no-data view shows instead. The pull-to-refresh ends either way.
 */
class AldabexRecordRequest extends MMResponseRequest<AldabexRecordResponse> {
	AldabexRecordRequest(AldabexRecordActivity activity, String url, Class<AldabexRecordResponse> clazz) {
		super(url, clazz);
		this.activity = activity;
	}

	final AldabexRecordActivity activity;

	@Override
	protected void onSuccess(@NonNull AldabexRecordResponse response) {
		super.onSuccess(response);
		AldabexRecordBean page = response.data;
		boolean empty = page == null || page.getList() == null || page.getList().isEmpty();
		if (!empty) {
			activity.bindRecords(page);
		} else if (activity.page == 1) {
			activity.findViewById(R.id.ll_data).setVisibility(View.GONE);
			activity.findViewById(R.id.ll_nodata).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		activity.listView.onRefreshComplete();
	}
}
