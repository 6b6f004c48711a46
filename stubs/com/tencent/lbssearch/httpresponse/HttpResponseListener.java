// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves: the
// callback of a search. Both the older (with headers) and the newer form are offered; the newer
// one hands on to the older, so a listener written for either is told.
package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

public interface HttpResponseListener {

    default void onSuccess(int statusCode, BaseObject object) {
        onSuccess(statusCode, null, object);
    }

    default void onFailure(int statusCode, String message, Throwable throwable) {
        onFailure(statusCode, null, message, throwable);
    }

    default void onSuccess(int statusCode, Header[] headers, BaseObject object) {
    }

    default void onFailure(int statusCode, Header[] headers, String message, Throwable throwable) {
    }
}
