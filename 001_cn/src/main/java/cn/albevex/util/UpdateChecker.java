/*
 * Asks the update endpoint whether a newer version exists for this platform, channel and version
 * name, and shows an update dialog when the reply says so. The dialog goes through the shared
 * DialogSystemUtils.INSTANCE, so every flag and the listener are set on it before showDialog. When
 * an update is forced, the back key cannot cancel the dialog and its close button is hidden. The
 * update button starts UpdateService with the download URL. checkUpdate serves a background check
 * that reports back through a dismiss listener, while checkUpdateManually shows progress and tells
 * the user when no update exists.
 */
package cn.albevex.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.VersionBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.service.UpdateService;
import cn.albevex.view.DialogHelper;

import java.util.HashMap;
import java.util.Map;

public class UpdateChecker
{


    /**
     * The listener is called on every path that shows no dialog: an error, a failure, or a reply
     * without an update. When a dialog is shown, the listener is handed to the dialog instead, so
     * the caller hears back once either way.
     */
    public static void checkUpdate(final Context context, final DialogSystemUtils.DismissListener listener)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "android");
        params.put("c_source", MMApplication.getInstance().getChannelCode());
        params.put("v", "" + VersionHelper.getInstance(context).getVersionName());
        String url = UrlBuilder.buildUrl(LocalBackend.url("https://mapi.app.example/updateversion.php", "/mapi/updateversion.php"), params);
        HttpRequest<VersionBean> request = new HttpRequest(url, VersionBean.class, new HttpCallback2<VersionBean>(context) {
            @Override
            public void onPtError(String tag, Result.ErrorMsg error) {
                if (listener != null) {
                    listener.onDismiss();
                }
                super.onPtError(tag, error);
            }


            @Override
            public void onFail(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onDismiss();
                }
                super.onFail(errCode, errMsg);
            }


            @Override
            public void onPtSucc(String tag, VersionBean bean) {
                // An update is offered only when is_update is exactly the string "true". Any other
                // value, or a null bean, counts as no update.
                if (bean != null && bean.getIs_update() != null && "true".equals(bean.getIs_update())) {
                    DialogSystemUtils.INSTANCE.setCanceledOnTouchOutside(false);
                    DialogSystemUtils.INSTANCE.setAutoDismiss(false);
                    DialogSystemUtils.INSTANCE.setIsFloat(false);
                    DialogSystemUtils.INSTANCE.setListener(listener);
                    if ("1".equals(bean.getForce_update())) {
                        DialogSystemUtils.INSTANCE.setCanceledOnTouchBackKey(false);
                    } else {
                        DialogSystemUtils.INSTANCE.setCanceledOnTouchBackKey(true);
                    }
                    // The update view is built per reply, so the close button's visibility matches
                    // this reply's force_update value.
                    DialogSystemUtils.INSTANCE.showDialog(context, buildUpdateView(context, bean), null, true);
                } else {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
                super.onPtSucc(tag, bean);
            }
        });
        // Caching is turned off so each check reaches the server and never reuses an older version
        // reply.
        request.setShouldCache(false);

        // The request is queued under the tag "update", as is the manual check.
        RequestManager2.getInstance(context).add(request, "update");

    }

    public static void checkUpdateManually(final Context context) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setMessage("检查中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "android");
        params.put("c_source", MMApplication.getInstance().getChannelCode());
        params.put("v", "" + VersionHelper.getInstance(context).getVersionName());
        String url = UrlBuilder.buildUrl(LocalBackend.url("https://mapi.app.example/updateversion.php", "/mapi/updateversion.php"), params);
        HttpRequest<VersionBean> request = new HttpRequest(url, VersionBean.class, new HttpCallback2<VersionBean>(context) {
            @Override
            public void onPtSucc(String tag, VersionBean bean) {
                if (bean != null && bean.getIs_update() != null && bean.getIs_update().equals("true")) {
                    DialogSystemUtils.INSTANCE.setCanceledOnTouchOutside(false);
                    // The listener is cleared because the shared dialog may still hold one from an
                    // earlier automatic check. A manual check needs no callback when the dialog
                    // closes.
                    DialogSystemUtils.INSTANCE.setListener((DialogSystemUtils.DismissListener) null);
                    DialogSystemUtils.INSTANCE.setAutoDismiss(false);
                    DialogSystemUtils.INSTANCE.setIsFloat(false);
                    if ("1".equals(bean.getForce_update())) {
                        DialogSystemUtils.INSTANCE.setCanceledOnTouchBackKey(false);
                    } else {
                        DialogSystemUtils.INSTANCE.setCanceledOnTouchBackKey(true);
                    }
                    DialogSystemUtils.INSTANCE.showDialog(context, buildUpdateView(context, bean), null, true);
                } else {
                    // With no update available, a message dialog says the app is already the
                    // latest version. Neither of its callbacks takes any action.
                    new DialogHelper(context, new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {

                        }


                        @Override
                        public void onCancel() {

                        }
                    }).createMessageDialog("软件升级", "已经是最新版本.", "取消", "确定", false, true);
                }
                super.onPtSucc(tag, bean);
            }


            @Override
            public void onNetworkComplete() {
                // The loading dialog shown at the start of the check is closed here, in the
                // completion callback, rather than in the success branch.
                loadingDialog.dismiss();
                super.onNetworkComplete();
            }
        });
        RequestManager2.getInstance(context).add(request, "update");
    }

    static View buildUpdateView(final Context context, final VersionBean bean)
    {
        // The layout is inflated with the application context, not the Context passed in. The
        // Context passed in is kept only for starting the service.
        View view = View.inflate(MMApplication.getAppContext(), R.layout.layout_dialog_version_update,null);
        ImageView iv_close = (ImageView)view. findViewById(R.id.iv_close);
        TextView updateTV = (TextView)view. findViewById(R.id.version_text);
        ImageView updateBtn = (ImageView)view. findViewById(R.id.update);
        updateTV.setText(bean.getTitle());
        updateBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The service is started before the shared dialog is dismissed.
                startUpdateService(context, bean);
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });
        // A force_update of "1" hides the close button, so the update button is the only control
        // left in the view. Because the literal comes first, a null value counts as not forced.
        if ("1".equals(bean.getForce_update())) {
            iv_close.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Passes the app's display name, the download URL from the reply as apkpath, and the version
     * string as extras to UpdateService.
     */
    static void startUpdateService(Context context, VersionBean bean)
    {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction("cn.albevex.UPDATE_SERVICE");
        intent.putExtra("apkname", context.getResources().getString(R.string.app_name) );
        intent.putExtra("apkpath", bean.getUrl());
        intent.putExtra("apkversion", bean.getVersion());
        context.startService(intent);
    }

}
