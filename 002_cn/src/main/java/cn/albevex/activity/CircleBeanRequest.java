/*
 * Request callback for a circle join started from search results. Both the data-received path and
 * the success path cast the response to CircleBeanResponse. They pass it to the activity's join
 * handler with the row position captured at construction.
 */
package cn.albevex.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.response.CircleBeanResponse;

class CircleBeanRequest extends MMResponseRequest {
	final CircleListSearchActivity activity;
	final int position;
    CircleBeanRequest(CircleListSearchActivity activity, boolean refresh, String tag, Class clazz, int position) {
		super(refresh, tag, clazz);
		this.activity = activity;
        this.position = position;
    }

	@Override
	protected void onDataReceived(MMResponse resp)
	{
		handleCircleBeanResponse((CircleBeanResponse) resp);

	}
	
	@Override
	protected void onSuccess(Object obj)
	{
		handleCircleBeanResponse((CircleBeanResponse) obj);
	}

	
	/**
	 * The base onDataReceived runs first, then the activity gets the result and the row it belongs
	 * to.
	 */
	protected void handleCircleBeanResponse(CircleBeanResponse result)
	{
		super.onDataReceived(result);
		activity.handleJoinResponse(result, position);
	}

	@Override
	protected void onFinish(){
		super.onFinish();
		// The activity's loading dialog is dismissed only if it is still showing, whatever the
		// outcome.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
	
}
