/*
 * Decides what ReadFragment does after the initial subscription check. If the user is not
 * subscribed, it shows the list and opens the channel picker; otherwise it loads the first page
 * and then the identity status. It writes the fragment's static subscribeType and
 * subscriptionList, which the fragment keeps for later use.
 */
package cn.albevex.read;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.read.bean.ReadSubscribe;

class SubscribeCallback extends HttpCallback {
    final ReadFragment host;

    SubscribeCallback(ReadFragment host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void onPtSucc(String url, Object obj) {
        handleSubscribe(url, (ReadSubscribe) obj);
    }

    /**
     * 处理初始订阅
     *
     * @param url
     * @param readSubscribe
     */
    protected void handleSubscribe(String url, ReadSubscribe readSubscribe) {
        super.onPtSucc(url, readSubscribe);
        // A null payload only shows the list and leaves subscribeType unchanged.
        if (readSubscribe == null) {
            host.showList();
        }
        if (readSubscribe != null) {
            if ("0".equals(readSubscribe.getIssubscribe())) {
                host.showList();
                ReadFragment.subscribeType = 100;
                ReadFragment.subscriptionList = readSubscribe.getList();
                ReadSubscriptionActivity.startFromFragment(host, ReadFragment.subscriptionList, 1000);
            } else {
                ReadFragment.subscribeType = 200;
                host.loadFirstPage(false);
                //主动获取用户身份状态
                host.loadIdentity();
            }
        }
    }

    /**
     * Server errors and network failures also fall back to showing the list after the base
     * handling.
     */
    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        super.onPtError(url, errorMsg);
        host.showList();
    }

    @Override
    protected void onFail(int what, String url) {
        super.onFail(what, url);
        host.showList();
    }
}
