/*
 * Sends an error report on a worker thread, handing HttpErrorReporter the request's context and
 * the list parameters that UrlSigner builds from it.
 */
package cn.albevex.http.request;

import cn.albevex.http.UrlSigner;
import cn.albevex.httpext.HttpErrorReporter;

class ReportRunnable implements Runnable {
    final HttpRequest request;

    ReportRunnable(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        HttpErrorReporter.report(request.mContext, UrlSigner.buildListParams(request.mContext));
    }
}
