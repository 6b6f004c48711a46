/*
 * Handles the same-city thread search that SearchFragment.requestSameCitySearch sends, with
 * srchfid left empty. Cached and fresh data both pass through handleSameCityResponse, which keeps
 * the response sid and then gives the fragment its threads and any ad. Errors run the base error
 * handling and may show the footer. Finishing hides the history header and loading body, ends the
 * refresh and adds the keyword to history under "searchCirclekey".
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.bean.SameCityThreadListResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.SearchHistory;
import cn.albevex.util.StringUtil;

class SameCitySearchCallback extends MMResponseRequest {

    final SearchFragment owner;

    SameCitySearchCallback(SearchFragment fragment, boolean cacheEnable, String url,
                           Class<SameCityThreadListResponse> clazz) {
        super(cacheEnable, url, clazz);
        owner = fragment;
    }

    @Override
    protected void onError(ErrorMsg error, MMResponse rawResponse) {
        handleSameCityError(error, (SameCityThreadListResponse) rawResponse);
    }

    @Override
    protected void onDataReceived(MMResponse rawResponse) {
        handleSameCityResponse((SameCityThreadListResponse) rawResponse);
    }

    @Override
    protected void onSuccess(Object response) {
        handleSameCityResponse((SameCityThreadListResponse) response);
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

    protected void handleSameCityResponse(SameCityThreadListResponse response) {
        // Calls the base onDataReceived directly so the override here is not re-entered.
        super.onDataReceived(response);
        // Saved first, since a follow-up page request sends this sid back once pageNo has passed
        // 1.
        owner.sid = response.data.sid;
        owner.onSameCityResult(response);
        owner.showSameCityAd(response);
    }

    protected void handleSameCityError(ErrorMsg error, SameCityThreadListResponse rawResponse) {
        super.onError(error, rawResponse);
        // Footer and hidden tag view follow only when circleThreads is empty per
        // StringUtil.isNotEmpty; loaded rows stay as they are.
        if (!StringUtil.isNotEmpty(owner.circleThreads)) {
            owner.showFooter(true);
            owner.tagView.hide();
        }
    }
}
