/*
 * Links the collection-removal progress dialog to its request: cancelling the dialog cancels the
 * request it was built with.
 */
package cn.albevex.read;

import android.content.DialogInterface;

import cn.albevex.http.request.MMResponseRequest;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final CollectionFragment fragment;
    final MMResponseRequest request;
    CancelDialogListener(CollectionFragment fragment, MMResponseRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Stops the pending removal request when the user dismisses the dialog.
        request.cancel();
    }

}
