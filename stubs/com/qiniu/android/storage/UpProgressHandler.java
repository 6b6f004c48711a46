// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not used here: the
// callback told an upload's progress.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
