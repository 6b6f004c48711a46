/*
 * HTTP callback for a topic list in ReadTopicActivity. A non-null ReadList is shown with
 * showTopics after the base handling, and network completion stops the pull-to-refresh indicator.
 */
package cn.albevex.read;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.module.read.bean.ReadList;

class TopicCallback extends HttpCallback {
    final ReadTopicActivity activity;

    TopicCallback(ReadTopicActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object data) {
        ReadList readList = (ReadList) data;
        handleTopicList(url, readList);
    }

    protected void handleTopicList(String url, ReadList readList) {
        super.onPtSucc(url, readList);
        if (readList != null) {
            // A null list shows nothing; the refresh indicator is still stopped in
            // onNetworkComplete.
            activity.showTopics(readList);
        }
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        // Stops the refresh indicator after the base completion handling, whatever the outcome.
        activity.listView.onRefreshComplete();
    }

}
