/*
 * HTTP callback for deleting one message, holding the MessageListBean being deleted. On success it
 * first subtracts that message's unread count from the badge, then has the fragment drop the
 * selected row and show a toast. When the request completes it dismisses the fragment's loading
 * dialog if it is still showing.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.bean.MessageListBean;
import cn.albevex.http.HttpCallback;

class DeleteMessageCallback extends HttpCallback {
    final MessageListFragment messageFragment;
    final MessageListBean message;

    DeleteMessageCallback(MessageListFragment fragment, Context pContext, MessageListBean pMessage) {
        super(pContext);
        messageFragment = fragment;
        message = pMessage;
    }

    @Override
    protected void onPtSucc(String pResult, Object pData){
        this.handleDeleteResult(pResult, (String) pData);
    }

    protected void handleDeleteResult(String pResult, String pData){
        // Badge counts are taken from this bean's newnum before onDeleteSuccess removes the row
        // from the list.
        messageFragment.markAsRead(message);
        messageFragment.onDeleteSuccess();
        super.onPtSucc(pResult, pData);
    }

    @Override
    public void onNetworkComplete(){
        super.onNetworkComplete();
        if ((messageFragment.loadingDialog != null) && (messageFragment.loadingDialog.isShowing())) {
            messageFragment.loadingDialog.dismiss();
        }
    }
}
