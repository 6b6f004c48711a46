/*
 * Tencent UI listener for QqShareHelper; only completion is acted on, by calling the helper's
 * onShareDone hook.
 */
package cn.albevex.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

    final QqShareHelper helper;

    QqShareListener(QqShareHelper qqShareHelper) {
        this.helper=qqShareHelper;
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onComplete(Object o) {
        helper.onShareDone();
    }

    @Override
    public void onCancel() {
    }
}
