// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not used here: how
// the app tells an upload to stop.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
