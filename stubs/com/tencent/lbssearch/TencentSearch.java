// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves: there
// is no search service, so every search ends, on the main thread, in onFailure.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;

public class TencentSearch {

    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, final HttpResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(-1, "no search service", null);
            }
        });
    }
}
