package cn.albevex.activity;

import android.support.annotation.NonNull;
import android.view.View;

import cn.albevex.bean.CirclePostListAllResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;

import com.android.volley.VolleyError;

/**
 * Circle posts of a city without its own boards; SameCityActivity.onPostsLoaded fills the list.
 */
class CirclePostsCallback extends MMResponseRequest<CirclePostListAllResponse> {
    final SameCityActivity activity;

    CirclePostsCallback(SameCityActivity activity, String url, Class<CirclePostListAllResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(@NonNull CirclePostListAllResponse response) {
        super.onSuccess(response);
        activity.isDataLoaded = true;
        activity.onPostsLoaded(response);
    }

    @Override
    protected void onError(ErrorMsg error, @NonNull CirclePostListAllResponse response) {
        super.onError(error, response);
        activity.updateErrorState(2);
    }

    @Override
    protected void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.updateErrorState(1);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.isRefreshing = false;
        activity.isLoadingMore = false;
        activity.mDialogBody.setVisibility(View.GONE);
        activity.mPullToRefreshListView.onRefreshComplete();
    }
}
