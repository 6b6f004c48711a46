/*
 * HTTP callback for the clear-all request that MessageListFragment.clearAllMessages starts. On
 * success it hands the result to the fragment, which reloads the list. When the network call
 * completes it dismisses the fragment's loading dialog. On a server error or a network failure it
 * brings the clear header back into view.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class ClearMessagesCallback extends HttpCallback {
    final MessageListFragment messageFragment;

    ClearMessagesCallback(MessageListFragment fragment, Context pContext) {
        super(pContext);
        messageFragment = fragment;
    }

    @Override
    protected void onPtSucc(String pResult, Object pData){
        // The success payload is cast to String, matching the String.class response type that
        // clearAllMessages passes to its ApiRequest.
        this.handleClearResult(pResult, (String) pData);
    }

    protected void handleClearResult(String pResult, String pData){
        // The fragment is notified first, which reloads messages and hides the clear header; then
        // the base class finishes its own success handling.
        messageFragment.onClearComplete(pData);
        super.onPtSucc(pResult, pData);
    }

    @Override
    public void onNetworkComplete(){
        super.onNetworkComplete();
        if ((messageFragment.loadingDialog != null) && (messageFragment.loadingDialog.isShowing())) {
            messageFragment.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPtError(String pResult, Result.ErrorMsg pError){
        super.onPtError(pResult, pError);
        messageFragment.clearHeader.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFail(int result, String pError){
        super.onFail(result, pError);
        messageFragment.clearHeader.setVisibility(View.VISIBLE);
    }
}
