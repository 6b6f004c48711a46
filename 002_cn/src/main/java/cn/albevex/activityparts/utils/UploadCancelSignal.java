/*
 * Cancellation signal that reports the owning PhotoUploader's cancelled flag; UploadHandler sets
 * that flag to false when each batch starts.
 */
package cn.albevex.activityparts.utils;

import com.qiniu.android.storage.UpCancellationSignal;

class UploadCancelSignal implements UpCancellationSignal {
    final UploadHandler handler;

    UploadCancelSignal(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean isCancelled() {
        if (handler.uploader.cancelled) {
            return true;
        } else {
            return false;
        }
    }
}
