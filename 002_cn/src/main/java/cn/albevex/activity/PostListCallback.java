/*
 * Request callback for MoreCreamDetailPosts' post list. A success arriving through either
 * onSuccess or onDataReceived goes to handleSuccess, which then calls owner.onPostListLoaded. A
 * server error shows error view 2, and a request failure shows error view 1.
 */
package cn.albevex.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.response.CirclePostListBeanResponse;

import com.android.volley.VolleyError;

class PostListCallback extends MMResponseRequest {
	final MoreCreamDetailPosts owner;

	PostListCallback(MoreCreamDetailPosts owner, boolean cache, String url, Class class1) {
		super(cache, url, class1);
		this.owner = owner;
	}

	@Override
	protected void onErrorReceived(ErrorMsg error, MMResponse response) {
		handleFailure(error, (CirclePostListBeanResponse) response);
	}

	@Override
	protected void onDataReceived(MMResponse response) {
		handleSuccess((CirclePostListBeanResponse) response);
	}

	@Override
	protected void onSuccess(Object object) {
		handleSuccess((CirclePostListBeanResponse) object);
	}

	@Override
	protected void onFinish() {
		// When a request finishes, isLoading is cleared, the loading footer is hidden and the
		// pull-to-refresh state is completed.
		super.onFinish();
		owner.isLoading = false;
		owner.showLoadingFooter(false);
		owner.listView.onRefreshComplete();
	}

	protected void handleSuccess(CirclePostListBeanResponse response) {
		// Base onDataReceived is called through super directly, because this class's
		// onDataReceived calls handleSuccess, and going through it would loop.
		super.onDataReceived(response);
		owner.onPostListLoaded(response);
	}

	// error view type 1: request failed
	@Override
	protected void onFailure(VolleyError error) {
		owner.showErrorView(1);
	}

	// error view type 2: server returned an error message
	protected void handleFailure(ErrorMsg error, CirclePostListBeanResponse response) {
		super.onErrorReceived(error, response);
		owner.showErrorView(2);
	}
}
