/*
 * Handles the server reply to deleting one topic. On success it logs an analytics event, removes
 * the held topic from MyTopicFragment's list, refreshes the adapter, updates the empty state and
 * shows a success toast, then runs the base success handling. On completion it dismisses the
 * loading dialog that deleteTopic opened.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.activity.R;
import cn.albevex.bean.PublishPostsBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ToastUtil;

class MyTopicDeleteRequestCallback extends HttpCallback {
    final MyTopicFragment fragment;
    final PublishPostsBean topic;

    MyTopicDeleteRequestCallback(MyTopicFragment fragment, Context context, PublishPostsBean bean) {
        super(context);
        this.fragment = fragment;
        this.topic = bean;
    }

    @Override
    protected void onPtSucc(String tag, Object data) {
        handleSuccess(tag, (String) data);
    }

    @Override
    public void onNetworkComplete() {
        fragment.loadingDialog.dismiss();
        super.onNetworkComplete();
    }

    protected void handleSuccess(String tag, String result) {
        AnalyticsUtil.onEvent(fragment.getActivity(), "myDeleteThread");
        // The held bean is removed by equality rather than by index, so the row is found wherever
        // it now sits in topics.
        fragment.topics.remove(topic);
        fragment.adapter.notifyDataSetChanged();
        fragment.showEmptyState(8);
        ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.delete_success));
        super.onPtSucc(tag, result);
    }
}
