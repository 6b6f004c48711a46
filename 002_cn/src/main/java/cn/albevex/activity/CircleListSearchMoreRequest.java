/*
 * Handles a next-page response for circle search. Results are appended to the activity's circle
 * list and the adapter is refreshed. Pull-up is turned off when no further page is expected, and
 * the progress bar is hidden when the request ends.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.bean.CircleListSearchResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CircleListSearchMoreRequest extends MMResponseRequest {
	final CircleListSearchActivity activity;
    CircleListSearchMoreRequest(CircleListSearchActivity activity, boolean refresh, String tag, Class clazz) {
		super(refresh, tag, clazz);
		this.activity = activity;
	}

	@Override
	protected void onDataReceived(MMResponse resp)
	{
		handleMoreResponse((CircleListSearchResponse) resp);
	}
	
	@Override
	protected void onSuccess(Object obj)
	{
		handleMoreResponse((CircleListSearchResponse) obj);
	}

	@Override
	protected void onFinish(){
		super.onFinish();
		activity.progressBar.setVisibility(View.GONE);
	}
	
	protected void handleMoreResponse(CircleListSearchResponse result)
	{
		super.onDataReceived(result);
		// An empty page stops further loading. The empty layout replaces the list only when no
		// circles have been loaded at all.
		if (result.data.list.isEmpty()) {
			activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
			if (activity.circles.isEmpty()) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			return;
		}
		
		activity.circles.addAll(result.data.list);
		
		activity.adapter.notifyDataSetChanged();
		// The check treats a page as 20 items. For example, with pageNo 3 and fewer than 60
		// circles, the last page came back short, so pull-up is disabled.
		if(activity.circles.size()<activity.pageNo*20){
			activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		
		activity.listView.setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.GONE);
	}
	
}
