/*
 * Handles the Volley praise-list request for PostPraiseList. onDataReceived and onSuccess both
 * cast their result to PraisePostResponse and pass it to handleResponse, which runs the base data
 * handling and then showData. onErrorReceived and onFailure both call showError with 2. onFinish
 * runs after the base finish and always hides the loading view and shows the refresh list.
 */
package cn.albevex.activity;

import android.view.View;

import com.android.volley.VolleyError;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.response.PraisePostResponse;

class PostPraiseResponse extends MMResponseRequest {
    final PostPraiseList list;

    @Override
    protected void onErrorReceived(ErrorMsg msg, MMResponse mmresponse) {
        PraisePostResponse response = (PraisePostResponse) mmresponse;
        handleError(msg, response);
    }
    @Override
    protected void onDataReceived(MMResponse mmresponse) {
        PraisePostResponse response = (PraisePostResponse) mmresponse;
        handleResponse(response);
    }
    @Override
    protected void onSuccess(Object obj) {
        PraisePostResponse response = (PraisePostResponse) obj;
        handleResponse(response);
    }

    protected void handleResponse(PraisePostResponse response) {
        // The base data handling runs before showData, so the base class has processed the
        // response before the list displays it. A direct onSuccess call also goes through
        // super.onDataReceived.
        super.onDataReceived(response);
        list.showData(response);
    }

    @Override
    protected void onFinish() {
        super.onFinish();

        // The loading view is hidden and the list shown whatever the outcome, so an error state
        // still reveals the list container.
        list.loadingView.setVisibility(View.GONE);
        list.refreshListView.setVisibility(View.VISIBLE);
        list.refreshListView.h();
    }

    protected void handleError(ErrorMsg msg, PraisePostResponse response) {
        list.showError(2);
    }

    @Override
    protected void onFailure(VolleyError e) {
        list.showError(2);
    }

    PostPraiseResponse(PostPraiseList postpraiselist, String s, Class class1) {
        super(s, class1);
        list = postpraiselist;
    }
}
