/*
 * Runs a report flow. startReport stores the type and parameters, adds a source flag and a token
 * computed from those parameters, and opens a confirmation dialog. The dialog's confirm action
 * calls submitReport, which posts the parameters to ApiUrls.reportUrl behind a loading dialog. On
 * success it shows any server error message as a toast and passes the report type to the callback.
 */
package cn.albevex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.view.DialogHelper;

import java.util.Map;

public class ReportManager {
    String reportLabel = "举报";
    String confirmMessage = "确认要举报吗?";
    int reportType = 0;
    private ReportCallback callback;
    Context context;
    LoadingDialog loadingDialog;
    Map<String, Object> reportParams;
    AlertDialog confirmDialog;
    public interface ReportCallback {
        void onReported(int reportType);
    }
    public ReportManager(Context ctx) {
        context = ctx;
    }

    /**
     * The dialog opens before startReport assigns the fields, but confirm reads them only when
     * tapped.
     */
    private void showConfirmDialog(Context activity) {
        DialogHelper helper = new DialogHelper(activity, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                submitReport();
            }

            @Override
            public void onCancel() {

            }
        });
        helper.createMessageDialog(reportLabel, confirmMessage, null, null, false, true);
    }

    public void submitReport() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setLoadingText("正在举报");
        // With no parameters, no request is sent.
        if (reportParams != null) {
            BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.reportUrl, MMResponse.class) {

                @Override
                protected void onFinish() {
                    // The dialog is closed in onFinish, so it closes on failure as well as on
                    // success.
                    super.onFinish();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                protected void onSuccess(@NonNull MMResponse mmResponse) {
                    super.onSuccess(mmResponse);
                    // The callback still fires when an errmsg is present.
                    if (mmResponse.errmsg != null) {
                        ToastUtil.show(context, mmResponse.errmsg.msg);
                    }
                    if (callback != null) {
                        callback.onReported(reportType);
                    }
                }
            };
            request.setPostParams(reportParams);
            RequestManager2.getInstance(context).addRequest(request);
        }
    }

    /**
     * The caller's map is modified in place, so it must be non-null and mutable.
     */
    public void startReport(int type, Map<String, Object> params) {
        showConfirmDialog(context);
        reportType = type;
        reportParams = params;
        reportParams.put("source", "1");
        // The token is computed after "source" is added, so it covers that key; "token" itself is
        // added afterwards.
        String token = Encrypt2.genToken(reportParams, 0, 0);
        reportParams.put("token", token);
        // show dialog
        if ((confirmDialog != null) && (!confirmDialog.isShowing())) {
            confirmDialog.show();
        }
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }
}
