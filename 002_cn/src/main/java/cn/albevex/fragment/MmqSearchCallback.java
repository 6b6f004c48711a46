/*
 * Handles one circle-thread search request for a SearchFragment. Cached and fresh data both pass
 * through handleMmqResponse, which stores the response sid and then hands the threads and any ad
 * to the fragment. Errors run the base error handling and then fall back to the footer. Finishing
 * hides the history header and loading body, ends the refresh and saves the keyword.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.bean.MMQSearchThreadListResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.SearchHistory;
import cn.albevex.util.StringUtil;

class MmqSearchCallback extends MMResponseRequest {

    final SearchFragment owner;

    MmqSearchCallback(SearchFragment fragment, boolean cacheEnable, String url,
                      Class<MMQSearchThreadListResponse> clazz) {
        super(cacheEnable, url, clazz);
        owner = fragment;
    }

    @Override
    protected void onError(ErrorMsg error, MMResponse rawResponse) {
        handleMmqError(error, (MMQSearchThreadListResponse) rawResponse);
    }

    @Override
    protected void onDataReceived(MMResponse rawResponse) {
        handleMmqResponse((MMQSearchThreadListResponse) rawResponse);
    }

    @Override
    protected void onSuccess(Object response) {
        handleMmqResponse((MMQSearchThreadListResponse) response);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (owner.historyAdapter != null) {
            owner.historyAdapter.hide();
        }
        owner.notifyResult();
        owner.bodyLayout.setVisibility(View.GONE);
        owner.listView.onRefreshComplete();
        SearchHistory.addSearchHistory(owner.getActivity(), owner.selectedName, "searchCirclekey");
    }

    protected void handleMmqResponse(MMQSearchThreadListResponse response) {
        // Calls the base onDataReceived directly so the override above is not re-entered.
        super.onDataReceived(response);
        // Stored before the fragment sees the data, because requestMmqSearch sends this sid back
        // once pageNo has moved past 1.
        owner.sid = response.data.sid;
        owner.onMmqResult(response);
        owner.showMmqAd(response);
    }

    protected void handleMmqError(ErrorMsg error, MMQSearchThreadListResponse rawResponse) {
        super.onError(error, rawResponse);
        // Footer and hidden tag view only when no circle threads are loaded yet, so rows already
        // shown are kept on a later-page error.
        if (!StringUtil.isNotEmpty(owner.circleThreads)) {
            owner.showFooter(true);
            owner.tagView.hide();
        }
    }
}
