/*
 * Receives the status list requested by GdtStatusLoader and publishes it in that class's static
 * field, where any code in the package can read it.
 */
package cn.albevex.ads;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class GdtStatusCallback extends HttpCallback<List<GdtStatusBean>> {
    final GdtStatusLoader loader;

    GdtStatusCallback(GdtStatusLoader loader, Context context) {
        super(context);
        this.loader = loader;
    }

    @Override
    protected void onPtSucc(String item, List<GdtStatusBean> gdtStatusList) {
        super.onPtSucc(item, gdtStatusList);
        GdtStatusLoader.gdtStatusList = gdtStatusList;
    }

    /**
     * Errors and failures leave the previously stored list in place, or null if no list has
     * arrived yet.
     */
    @Override
    protected void onPtError(String item, Result.ErrorMsg errorMsg) {

    }

    @Override
    protected void onFail(int status, String msg) {

    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }
}
