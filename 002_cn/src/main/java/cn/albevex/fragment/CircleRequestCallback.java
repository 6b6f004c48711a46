/*
 * Callback for a CircleListFragment's main circle request. A success parses the reply into circle
 * beans. An error reply or a failed call starts a CacheLoadTask so that stored data is loaded
 * instead. On completion, whatever the outcome, the result is persisted unless mode is 0, and the
 * list replaces the error view before a refresh.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.os.AsyncTask;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

class CircleRequestCallback extends HttpCallback {
    final CircleListFragment fragment;

    CircleRequestCallback(CircleListFragment circleListFragment, Context context) {
        super(context);
        this.fragment = circleListFragment;
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onPtSucc(String url, Object data) {
        handleSuccess(url, (String) data);
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        CircleListFragment.CacheLoadTask task = this.fragment.new CacheLoadTask();
        Object[] params = new Object[0];
        // A task that is an AsyncTask is run through the NetworkBench wrapper so it is traced; the
        // direct execute branch covers any other type.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    @Override // cn.albevex.http.HttpCallback
    public void onNetworkComplete() {
        if (this.fragment.mode != 0) {
            this.fragment.persistResult();
        }
        this.fragment.errorView.setVisibility(8);
        this.fragment.listView.setVisibility(0);
        this.fragment.refreshView();
        super.onNetworkComplete();
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onFail(int statusCode, String content) {
        // Only the fail path hides the header's loading view before falling back to the cache. The
        // error path leaves that view as it is.
        this.fragment.headerView.loadingView.setVisibility(8);
        CircleListFragment.CacheLoadTask task = this.fragment.new CacheLoadTask();
        Object[] params = new Object[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    protected void handleSuccess(String url, String data) {
        this.fragment.parseCircleBeans(data);
        super.onPtSucc(url, data);
    }
}
