/*
 * Handles the circle thread search response for SearchThreadFragment. Both onDataReceived and
 * onSuccess go to onSearchResponse. onSearchResponse runs the base handling, stores the server's
 * sid for later pages, lets the fragment merge the threads, then binds or hides the ad tag view.
 * onFinish hides the history header and the loading body, ends the pull state, and saves the
 * keyword under "searchCirclekey". An error shows the footer and hides the tag view only when no
 * circle threads are listed yet.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.bean.MMQSearchThreadListResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.util.SearchHistory;
import cn.albevex.util.StringUtil;

class CircleSearchCallback extends MMResponseRequest<MMQSearchThreadListResponse> {

    final SearchThreadFragment fragment;

    CircleSearchCallback(SearchThreadFragment fragment, boolean flag, String s, Class<MMQSearchThreadListResponse> mmqsearchthreadlistresponseClass) {
        super(flag, s, mmqsearchthreadlistresponseClass);
        this.fragment = fragment;
    }

    @Override
    protected void onErrorReceived(ErrorMsg errorMsg, MMQSearchThreadListResponse data) {
        onSearchError(errorMsg, data);
    }

    @Override
    protected void onDataReceived(MMQSearchThreadListResponse data) {
        onSearchResponse(data);
    }

    @Override
    protected void onSuccess(MMQSearchThreadListResponse obj) {
        // Same path as onDataReceived, so either callback updates the list.
        MMQSearchThreadListResponse mmqsearchthreadlistresponse = obj;
        onSearchResponse(mmqsearchthreadlistresponse);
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

    protected void onSearchResponse(MMQSearchThreadListResponse data) {
        super.onDataReceived(data);
        // The sid must be stored before the fragment advances pageNo, because the next page
        // request sends it.
        fragment.searchId = data.data.sid;
        fragment.showCircleThreads(data);
        // The ad is handled after the threads, because showCircleThreads reads whether an ad
        // exists to choose its empty-result toast.
        fragment.reportCircleAd(data);
    }

    protected void onSearchError(ErrorMsg msg, MMQSearchThreadListResponse data) {
        super.onErrorReceived(msg, data);
        // An error on a later page leaves the rows already shown, and the footer stays hidden.
        if (!StringUtil.isNotEmpty(fragment.circleThreads)) {
            fragment.showFooter(true);
            fragment.tagView.hide();
        }
    }


}
