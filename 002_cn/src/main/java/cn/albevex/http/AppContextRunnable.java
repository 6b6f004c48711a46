/*
 * Builds the list report parameters from the callback's context and hands both to
 * HttpErrorReporter.report when run.
 */
package cn.albevex.http;

import cn.albevex.httpext.HttpErrorReporter;

class AppContextRunnable implements Runnable{
    final HttpCallback owner;
    AppContextRunnable(HttpCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 上报列表参数
        HttpErrorReporter.report(owner.mContext, UrlSigner.buildListParams(owner.mContext));
    }

}
