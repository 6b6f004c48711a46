package cn.albevex.activityparts.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.ActivityItem;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

/**
 * The joined-activities list answer: the items go to the fragment, any failure shows error
 * state 1, and the loading layout goes away once the request is done.
 */
class JoinedActivityHttpHandler extends HttpCallback {
	final JoinedActivityFragment fragment;

	JoinedActivityHttpHandler(JoinedActivityFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onPtSucc(String url, Object result) {
		fragment.onActivitiesLoaded((List<ActivityItem>) result);
		super.onPtSucc(url, result);
	}

	@Override
	protected void onPtError(String url, Result.ErrorMsg errorMsg) {
		fragment.showErrorState(1);
	}

	@Override
	protected void onFail(int errCode, String errMsg) {
		fragment.showErrorState(1);
	}

	@Override
	public void onNetworkComplete() {
		fragment.bodyLayout.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();
		super.onNetworkComplete();
	}
}
