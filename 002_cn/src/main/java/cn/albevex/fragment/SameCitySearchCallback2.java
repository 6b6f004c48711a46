/*
 * Handles the same-city thread search response for SearchThreadFragment, with the same flow as the
 * circle callback but using SameCityThreadListResponse. Success and data callbacks both store the
 * returned sid, pass the threads to showSameCityThreads and update the ad tag view. onFinish hides
 * the history header and the loading body, ends the pull state, and saves the keyword under
 * "searchCirclekey".
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.bean.SameCityThreadListResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.util.SearchHistory;
import cn.albevex.util.StringUtil;

class SameCitySearchCallback2 extends MMResponseRequest<SameCityThreadListResponse> {

    final SearchThreadFragment fragment;

    SameCitySearchCallback2(SearchThreadFragment fragment, boolean flag, String s, Class<SameCityThreadListResponse> samecitythreadlistresponseClass) {
        super(flag, s, samecitythreadlistresponseClass);
        this.fragment = fragment;
    }

    @Override
    protected void onErrorReceived(ErrorMsg errorMsg, SameCityThreadListResponse data) {
        onSearchError(errorMsg, data);

    }

    @Override
    protected void onDataReceived(SameCityThreadListResponse data) {
        onSearchResponse(data);
    }

    @Override
    protected void onSuccess(SameCityThreadListResponse obj) {
        // Same path as onDataReceived, so either callback updates the list.
        SameCityThreadListResponse samecitythreadlistresponse = obj;
        onSearchResponse(samecitythreadlistresponse);
    }

    @Override
    protected void onFinish() {
        // Base completion runs before the fragment's views are reset.
        super.onFinish();

        if (fragment.historyAdapter != null) {
            fragment.historyAdapter.hide();
        }


        fragment.notifyResult();
        fragment.bodyLayout.setVisibility(View.GONE);
        fragment.listView.onRefreshComplete();

        SearchHistory.addSearchHistory(fragment.getActivity(), fragment.selectedName, "searchCirclekey");
    }

    protected void onSearchResponse(SameCityThreadListResponse data) {
        // Base handling runs before the fragment reads data.data.
        super.onDataReceived(data);
        // Stored for the next page request, which sends it as sid once pageNo is above 1.
        fragment.searchId = data.data.sid;
        fragment.showSameCityThreads(data);
        // The ad tag view is bound or hidden after the thread list is updated.
        fragment.reportSameCityAd(data);
    }

    protected void onSearchError(ErrorMsg errorMsg, SameCityThreadListResponse data) {
        super.onErrorReceived(errorMsg, data);
        if (!StringUtil.isNotEmpty(fragment.circleThreads)) {
            fragment.showFooter(true);
            fragment.tagView.hide();
        }
    }


}
