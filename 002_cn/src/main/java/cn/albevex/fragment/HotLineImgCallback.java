/*
 * Handles the reply to the headline-image request. onPtSucc casts the result to a list of
 * HotLineImgBean and passes it to the fragment's onHotLinesLoaded before the base success handling
 * runs.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.bean.HotLineImgBean;
import cn.albevex.http.HttpCallback;

import java.util.List;

class HotLineImgCallback extends HttpCallback {
    final SquareFragment f;
    HotLineImgCallback(SquareFragment f, Context context) {
        super(context);
        this.f = f;
    }

    @Override
    protected void onPtSucc(String actionUrl, Object result) {
        onHotLinesSucceeded(actionUrl, (List<HotLineImgBean>) result);
    }

    protected void onHotLinesSucceeded(String actionUrl, List<HotLineImgBean> result) {
        f.onHotLinesLoaded(result);
        super.onPtSucc(actionUrl, result);
    }
}
