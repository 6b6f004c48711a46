/*
 * Request for the message list tied to MessageListFragment. Data arriving through onDataReceived
 * or onSuccess goes to handleMessages, which fills the list and updates badge counts. A server
 * error shows the empty state. A network failure hides the follower header and shows the type 1
 * empty state. onFinish hides the loading panel and ends the refresh animation.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.bean.MessageListBeanResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

import com.android.volley.VolleyError;

class MessageListRequest extends MMResponseRequest {
    final MessageListFragment messageFragment;

    MessageListRequest(MessageListFragment fragment, String url, Class clazz) {
        super(url, clazz);
        messageFragment = fragment;
    }

    @Override
    protected void onErrorReceived(ErrorMsg pError, MMResponse mmResponse){
        this.onErrorResponse(pError, (MessageListBeanResponse) mmResponse);
    }

    @Override
    protected void onDataReceived(MMResponse mmResponse){
        this.handleMessages((MessageListBeanResponse) mmResponse);
    }

    @Override
    protected void onSuccess(Object response){
        this.handleMessages((MessageListBeanResponse) response);
    }

    @Override
    protected void onFinish(){
        super.onFinish();
        messageFragment.dialogBody.setVisibility(View.GONE);
        messageFragment.listView.onRefreshComplete();
        // Sets the fragment's adapter on the list again only when the inner list has no footer
        // views.
        if (messageFragment.listView.getRefreshableView().getFooterViewsCount() == 0) {
            messageFragment.listView.setAdapter(messageFragment.adapter);
        }
    }

    protected void handleMessages(MessageListBeanResponse response){
        // Calls the base onDataReceived directly; calling this class's override would lead back
        // into handleMessages.
        super.onDataReceived(response);
        messageFragment.onMessagesLoaded(response);
        messageFragment.updateUnreadCounts(response);
    }

    protected void onErrorResponse(ErrorMsg pError, MessageListBeanResponse response){
        messageFragment.showEmptyState(0);
    }

    @Override
    protected void onFailure(VolleyError volleyError){
        messageFragment.attentionHeader.setVisibility(View.GONE);
        // Type 1 marks a network failure, unlike the type 0 used by the other paths.
        messageFragment.showEmptyState(1);
    }
}
