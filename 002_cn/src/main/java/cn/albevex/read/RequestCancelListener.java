/*
 * Links ReadSubscriptionActivity's progress dialog to its request: cancelling the dialog cancels
 * the request it was built with.
 */
package cn.albevex.read;

import android.content.DialogInterface;

import cn.albevex.http.request.MMResponseRequest;

class RequestCancelListener implements DialogInterface.OnCancelListener {
    final ReadSubscriptionActivity activity;
    final MMResponseRequest request;
    RequestCancelListener(ReadSubscriptionActivity activity, MMResponseRequest request) {
        this.activity  = activity;
        this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Stops the pending subscription request when the dialog is dismissed by cancelling.
        request.cancel();
    }

}
