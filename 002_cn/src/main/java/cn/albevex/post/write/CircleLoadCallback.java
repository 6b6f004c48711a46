/*
 * Receives the circle list requested by ThreadWriter.requestCircles and hands the list and the
 * show flag back to the writer. Once the request completes, it clears the writer's loading flag.
 */
package cn.albevex.post.write;

import android.content.Context;

import cn.albevex.bean.CircleBean;
import cn.albevex.http.HttpCallback;

import java.util.List;

class CircleLoadCallback extends HttpCallback
{
    final ThreadWriter owner;
    /**
     * Passed to onCirclesLoaded as show: true opens the category dialog after loading.
     */
    final boolean refresh;

    CircleLoadCallback(ThreadWriter writer, Context activity, boolean s)
    {
        super(activity);
        owner = writer;
        refresh = s;
    }

    @Override
    protected void onPtSucc(String s, Object o)
    {
        handleCircles(s, (List<CircleBean>) o);
    }

    protected void handleCircles(String s, List<CircleBean> list)
    {
        owner.onCirclesLoaded(list, refresh);
        super.onPtSucc(s, list);
    }

    @Override
    public void onNetworkComplete()
    {
        // Cleared on completion, so ThreadWriter.onResume starts a new load instead of showing the
        // wait toast.
        owner.loadingClassify = false;
    }
}
