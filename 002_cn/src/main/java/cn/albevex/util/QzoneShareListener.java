/*
 * Receives the Qzone share result and closes the manager's loading dialog if it is showing. It
 * then passes the result's "ret" string to handleLoginResult.
 */
package cn.albevex.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QzoneShareListener implements IUiListener {

    final QzoneShareRunnable task;

    QzoneShareListener(QzoneShareRunnable task) {
        this.task=task;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(UiError e) {

    }


    /**
     * If "ret" is missing, the stack trace is printed and no callback fires.
     */
    protected void handleResult(JSONObject jsonObject) {
        try {
            task.manager.handleLoginResult(jsonObject.getString("ret"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onComplete(Object response) {
        if(task.manager.loadingDialog.isShowing()){
            task.manager.loadingDialog.dismiss();
        }
        // A response that is not a JSONObject causes a ClassCastException here.
        handleResult((JSONObject) response);
    }

}
