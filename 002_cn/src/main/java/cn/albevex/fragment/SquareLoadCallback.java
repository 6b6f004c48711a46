/*
 * Retry hook for the error view helper. It shows the list again and reloads the first page with
 * isFirst true.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

class SquareLoadCallback implements ErrorViewHelper.ResultCallback {
    final SquareFragment f;
    SquareLoadCallback(SquareFragment f) {
        this.f = f;
    }
    @Override
    public void Result() {
        f.listView.setVisibility(View.VISIBLE);
        f.loadSquare(true);
    }
}
