/*
 * Accepts a plain-text response: onPtSucc casts the payload to String, and handleText hands it
 * straight to the base success handling, so no ActivityDetail state is changed.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class ActivityDetailTextRequest extends HttpCallback {
    final ActivityDetail activity;

    ActivityDetailTextRequest(ActivityDetail activityDetail, Context context) {
        super(context);
        this.activity = activityDetail;
    }

    @Override
    protected void onPtSucc(String oriurl, Object obj) {
        handleText(oriurl, (String) obj);
    }

    protected void handleText(String oriurl, String result) {
        super.onPtSucc(oriurl, result);
    }
}
