/*
 * Delivers a page of ToolsBean results to ToolsListFragment.showTools before the base success
 * handling, and ends the list's refresh animation when the network call completes.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.bean.ToolsBean;
import cn.albevex.http.HttpCallback;

import java.util.List;

class ToolsCallback extends HttpCallback {

    final ToolsListFragment fragment;

    ToolsCallback(ToolsListFragment fragment, Context ctx) {
        super(ctx);
        this.fragment = fragment;
    }

    @Override
    protected void onPtSucc(String msg, Object data) {
        // The cast relies on the request being built with ToolsBean.class, as loadPage does.
        handleToolsResult(msg, (List<ToolsBean>) data);
    }

    @Override
    public void onNetworkComplete() {
        fragment.listView.onRefreshComplete();
        super.onNetworkComplete();
    }

    protected void handleToolsResult(String msg, List<ToolsBean> tools) {
        fragment.showTools(tools);
        super.onPtSucc(msg, tools);
    }
}
