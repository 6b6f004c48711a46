/*
 * Handles responses to AttentionListFragment's list request. Data, whether delivered through
 * onDataReceived or onSuccess, goes through the base handling and then to onListLoaded. A
 * transport failure calls showErrorView(1), and onFinish hides the loading body and ends the pull
 * indicator. A server error on page 1 empties the list and zeroes the count, while errors on later
 * pages go to the base error handling.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.bean.AttentionListBeanResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

import com.android.volley.VolleyError;

class FollowListCallback extends MMResponseRequest {

    final AttentionListFragment fragment;


    FollowListCallback(AttentionListFragment fragment, String url, Class clazz) {
        super(url, clazz);

        this.fragment = fragment;
    }


	@Override
    protected void onErrorReceived(ErrorMsg errormsg, MMResponse mmresponse) {
        handleListError(errormsg, (AttentionListBeanResponse)mmresponse);
    }

    @Override
    protected void onDataReceived(MMResponse mmresponse) {
        onListResponse((AttentionListBeanResponse)mmresponse);
    }

    @Override
    protected void onSuccess(Object obj) {
        onListResponse((AttentionListBeanResponse)obj);
    }

    protected void onListResponse(AttentionListBeanResponse attentionlistbeanresponse) {
        // The base onDataReceived runs before the fragment sees the data.
        super.onDataReceived(attentionlistbeanresponse);
        fragment.onListLoaded(attentionlistbeanresponse);
    }

    @Override
    protected void onFailure(VolleyError volleyerror) {
        fragment.showErrorView(1);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The loading body is hidden when the request finishes.
        fragment.dialogBody.setVisibility(View.GONE);
        fragment.listView.onRefreshComplete();
    }

    // An error on the first page means the list is empty: reset it and show the empty state
    protected void handleListError(ErrorMsg errormsg, AttentionListBeanResponse attentionlistbeanresponse) {
        if (fragment.page == 1) {
            fragment.attentions.clear();
            fragment.adapter.notifyDataSetChanged();
            // The count is zeroed and the optional listener told "0", so a shown total matches the
            // cleared list.
            fragment.followCount = "0";
            if (fragment.countListener != null) {
                fragment.countListener.onCountChanged("0");
            }
            // 12 is passed here, distinct from the 1 used for transport failures.
            fragment.showErrorView(12);
        } else {
            // On later pages the loaded entries stay, and only the base handling runs.
            super.onErrorReceived(errormsg, attentionlistbeanresponse);
        }
    }
}
