/*
 * Click handler for the ad header bound from a SameCityThreadListResponse. A click first queues a
 * request to click_monitor_link, with the toast for unexpected responses disabled and no wait for
 * the reply. It then opens ad_link as a web page via ActivityNavigator with the header's context.
 * Tracing enter and exit calls wrap the whole handler.
 */
package cn.albevex.view;

import android.content.Intent;
import android.view.View;

import cn.albevex.bean.SameCityThreadListResponse;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.HttpRequest;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SameCityAdClickListener implements View.OnClickListener {
    final SearchAdHeadView owner;
    final SameCityThreadListResponse response;

    SameCityAdClickListener(SearchAdHeadView searchAdHeadView, SameCityThreadListResponse res) {
        owner = searchAdHeadView;
        response = res;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        HttpRequest<String> request = new HttpRequest<String>(response.data.ad.click_monitor_link, String.class);
        request.setShowToastOnUnexpected(false);
        RequestManager2.getInstance().addWithDefaultTag(request);
        Intent intent = new Intent();
        // The URL is handed over in the "urlpath" extra of an otherwise empty intent.
        intent.putExtra("urlpath", response.data.ad.ad_link);
        ActivityNavigator.getInstance().openWebPage(owner.context, intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
