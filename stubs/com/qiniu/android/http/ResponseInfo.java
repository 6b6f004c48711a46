// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not used here: the
// answer to an upload.
package com.qiniu.android.http;

public class ResponseInfo {

    /** The status of an upload that could not reach a server. */
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
