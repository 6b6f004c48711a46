/*
 * HTTP callback for one sent praise. On success, it removes the praise for this bean's feed id
 * from the service and then runs the base success handling. onNetworkComplete only forwards to the
 * base class.
 */
package cn.albevex.service;

import android.content.Context;

import cn.albevex.bean.PraiseUtilsBean;
import cn.albevex.http.HttpCallback;

class PraiseCallback extends HttpCallback {

    final PraiseUtilsService service;
    final PraiseUtilsBean bean;

    PraiseCallback(PraiseUtilsService service, Context context, PraiseUtilsBean bean) {
        super(context);
        this.service = service;
        this.bean = bean;
    }

    protected void onPtSucc(String url, Object obj) {
        // The response body is expected as a String; any other type throws ClassCastException
        // here.
        onPraiseSuccess(url, (String) obj);
    }

    protected void onPraiseSuccess(String url, String result) {
        service.removePraise(bean.getFeed_id());
        super.onPtSucc(url, result);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }
}
