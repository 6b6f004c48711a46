/*
 * Links ReadDetailActivity's progress dialog to its request: cancelling the dialog cancels the
 * request it was built with.
 */
package cn.albevex.read;

import android.content.DialogInterface;

import cn.albevex.http.request.MMResponseRequest;

class DetailCancelListener implements DialogInterface.OnCancelListener {
    final ReadDetailActivity activity;
    final MMResponseRequest request;
    DetailCancelListener(ReadDetailActivity activity, MMResponseRequest request) {
        this.activity  = activity;
        this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Stops the pending request when the dialog is dismissed by cancelling.
        request.cancel();
    }

}
