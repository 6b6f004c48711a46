/*
 * Routes the result of one ActiveBeanResponse request back to an ActiveListFragment. Cached and
 * fresh data both go through handleResponse, which runs the base data handling and then passes the
 * bean to the fragment. Errors and network failures set two different fragment states, and the
 * finish step swaps the loading layout for the list.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.response.ActiveBeanResponse;

import com.android.volley.VolleyError;

class ActiveCallback extends MMResponseRequest {

    ActiveCallback(ActiveListFragment fragment, String url, Class<ActiveBeanResponse> clazz) {
        super(url, clazz);
        owner = fragment;
    }

    final ActiveListFragment owner;

    @Override
    protected void onError(ErrorMsg error, MMResponse rawResponse) {
        handleError(error, (ActiveBeanResponse) rawResponse);
    }

    @Override
    protected void onFailure(VolleyError error) {
        owner.updateState(1);
    }

    @Override
    protected void onDataReceived(MMResponse rawResponse) {
        handleResponse((ActiveBeanResponse) rawResponse);
    }

    @Override
    protected void onSuccess(Object response) {
        handleResponse((ActiveBeanResponse) response);
    }

    protected void handleError(ErrorMsg error, ActiveBeanResponse response) {
        owner.updateState(2);
    }

    protected void handleResponse(ActiveBeanResponse response) {
        // Calling the base onDataReceived, not this class's override, keeps the base processing
        // without looping back into handleResponse.
        super.onDataReceived(response);
        owner.onDataLoaded(response);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Runs on every outcome: hides the loading body, shows the list and ends the
        // pull-to-refresh animation.
        owner.bodyLayout.setVisibility(View.GONE);
        owner.listView.setVisibility(View.VISIBLE);
        owner.listView.onRefreshComplete();
    }
}
