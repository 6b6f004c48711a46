/*
 * Handles the first-page response of a circle search. The activity's circle list is replaced with
 * the results and the adapter is refreshed. Pull-up is turned off when less than a full page
 * arrived, and the progress bar is hidden at the end.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.bean.CircleListSearchResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CircleListSearchRequest2 extends MMResponseRequest {
	final CircleListSearchActivity activity;
    CircleListSearchRequest2(CircleListSearchActivity activity, boolean refresh, String tag, Class clazz) {
		super(refresh, tag, clazz);
		this.activity = activity;
	}

	@Override
	protected void onDataReceived(MMResponse resp)
	{
		handleSearchResponse((CircleListSearchResponse) resp);
	}
	
	@Override
	protected void onSuccess(Object obj)
	{
		handleSearchResponse((CircleListSearchResponse) obj);
	}
	
	@Override
	protected void onFinish(){
		super.onFinish();
		activity.progressBar.setVisibility(View.GONE);
	}

	protected void handleSearchResponse(CircleListSearchResponse result)
	{
		super.onDataReceived(result);
		// An empty result returns before the clear, so earlier circles stay on screen. The empty
		// layout shows only when nothing was loaded before.
		if (result.data.list.isEmpty()) {
			activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
			if (activity.circles.isEmpty()) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			return;
		}
		
		/**
		 * 清空列表
		 */
		activity.circles.clear();
		activity.circles.addAll(result.data.list);
		activity.adapter.notifyDataSetChanged();
		// For example, with pageNo 1, fewer than 20 results means there is no second page, so
		// pull-up loading is turned off.
		if(activity.circles.size()<activity.pageNo*20){
			activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}

		activity.listView.setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.GONE);

	}
}
