/*
 * ResultCallback with an extra onFail path, which loadDetail maps to the detail error view.
 */
package app.shopping.detail.view;

import app.net.callback.ResultCallback;

public interface RequestCallback<T> extends ResultCallback<T> {

    void onFail(String msg);
}
