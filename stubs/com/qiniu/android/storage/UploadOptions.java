// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not used here: the
// options of an upload.
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
    }
}
