// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not used here: there is
// no upload server, so every upload ends, on the main thread, with a network-error answer.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;

public class UploadManager {

    public UploadManager() {
    }

    public UploadManager(Configuration configuration) {
    }

    public void put(File file, final String key, String token, final UpCompletionHandler completionHandler,
                    UploadOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, new ResponseInfo(ResponseInfo.NetworkError, "no upload server"), null);
            }
        });
    }
}
