/*
 * Handles responses to AttentionListFragment2.loadPage. Data from onDataReceived or onSuccess runs
 * the base handling and then onPageLoaded. A server error runs the base error handling and then
 * updateStatus(3), and a transport failure calls updateStatus(1). onFinish hides the loading view
 * and ends the pull indicator, since loadPage may have started either one.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.bean.AttentionListBeanResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

import com.android.volley.VolleyError;

class LoadPageCallback extends MMResponseRequest {

	final AttentionListFragment2 fragment;

    LoadPageCallback(AttentionListFragment2 fragment, String url, Class clazz) {
        super(url, clazz);

		this.fragment = fragment;
    }

	@Override
    protected void onErrorReceived(ErrorMsg errormsg, MMResponse mmresponse) {
        onListError(errormsg, (AttentionListBeanResponse)mmresponse);
    }

    @Override
    protected void onDataReceived(MMResponse mmresponse) {
        onListResponse((AttentionListBeanResponse)mmresponse);
    }

    @Override
    protected void onSuccess(Object obj) {
        onListResponse((AttentionListBeanResponse)obj);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.onRefreshComplete();
    }

    @Override
    protected void onFailure(VolleyError volleyerror) {
        fragment.updateStatus(1);
    }

    /**
     * Unlike FollowListCallback, an error on any page keeps the loaded entries; updateStatus shows
     * the error only if the list is empty.
     */
    protected void onListError(ErrorMsg errormsg, AttentionListBeanResponse attentionlistbeanresponse) {
        super.onErrorReceived(errormsg, attentionlistbeanresponse);
        fragment.updateStatus(3);
    }

    protected void onListResponse(AttentionListBeanResponse attentionlistbeanresponse) {
        super.onDataReceived(attentionlistbeanresponse);
        fragment.onPageLoaded(attentionlistbeanresponse);
    }
}
