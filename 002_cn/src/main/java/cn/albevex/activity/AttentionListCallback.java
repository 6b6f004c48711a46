/*
 * Receives the results of the attention-list request for an AttentionList screen and pushes them
 * into that activity's views. On success the list goes to setAttentions. Both error paths call
 * AttentionList.access$2800 with 2. onNetworkComplete swaps the loading view for the list and ends
 * the refresh animation.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.OtherAttentionBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class AttentionListCallback extends HttpCallback {
    final AttentionList activity;

    AttentionListCallback(AttentionList activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object bean) {
        // The cast is unchecked, so the element type of the list is assumed rather than verified
        // here.
        handleAttentions(tag, (List<OtherAttentionBean>) bean);
    }

    protected void handleAttentions(String tag, List<OtherAttentionBean> bean) {
        // The activity receives the list before the base class's success handling runs.
        activity.setAttentions(bean);
        super.onPtSucc(tag, bean);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg error) {
        AttentionList.access$2800(activity, 2);
        // After an error the list is limited to pull-from-start refresh.
        activity.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void onFail(int cmd, String msg) {
        AttentionList.access$2800(activity, 2);
    }

    @Override
    public void onNetworkComplete() {
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshListView.setVisibility(View.VISIBLE);
        activity.refreshListView.onRefreshComplete();
        super.onNetworkComplete();
    }
}
