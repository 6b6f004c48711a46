/*
 * A ClickableSpan that resolves a tapped link through the server and opens the screen the answer
 * names. onClick fills macros into the URL with the user's uid, and requestRedirectUrl posts it to
 * the thread-by-URL API. handleLink then branches on data.urlType to a web page, credit page,
 * topic list, message dialog, toast, user profile or post detail. Request failures and parse
 * errors fall back to openUrl with the link itself. The context is unwrapped to an Activity at
 * construction, and several routes only act when that succeeded.
 */
package cn.albevex.util.url;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activity.web.CreditActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.adsdk.util.MacroReplacer;
import cn.albevex.bean.PostUrlBean;
import cn.albevex.http.Result;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.live.views.customviews.CustomDialog;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.Toaster;
import cn.albevex.util.UrlEncodeUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.android.volley.VolleyError;

import java.util.HashMap;

public class UrlClickableSpan extends ClickableSpan {
    private String url;
    private Context context;
    private boolean openInWebView;

    public UrlClickableSpan(Context context, String url) {
        this(context, url, false);
    }

    /**
     * Only "1" changes openUrl, which then opens the web screen with this mode ahead of the
     * openInWebView choice.
     */
    private String mode = "-1";

    public UrlClickableSpan(Context context, String url, boolean openInWebView) {
        // When no Activity is found, the application context is used, and openUrl and openCredit
        // then do nothing.
        this.context = findActivity(context);
        if (this.context == null )
            this.context = MMApplication.getAppContext();

        this.url = url;
        if (!StringUtil.isEmpty(url))
            this.url = this.url.trim();

        this.openInWebView = openInWebView;
    }

    private void requestAndShowDialog(String url) {
        // The dialog appears before the request is sent; onError and onSuccess both fill it with
        // response.msg, while onFailure shows only a toast and leaves it open.
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setStyle("12");
        dialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        BaseGsonRequest<MMResponse> req = new MMResponseRequest<MMResponse>(url, MMResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull MMResponse response) {
                super.onError(error, response);
                dialog.setMessage(response.msg);
                if (!dialog.isShowing())
                    dialog.show();
            }

            @Override
            protected void onFailure(VolleyError e) {
                super.onFailure(e);
                ToastUtil.showToast(mContext.getString(2131624194));
            }

            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);
                dialog.setMessage(response.msg);
                if (!dialog.isShowing())
                    dialog.show();
            }
        };

        // 自行处理
        req.setShowToastOnUnexpected(false);

        RequestManager2.getInstance(context).add(req);
    }

    private void openUrl(String url) {
        if (TextUtils.isEmpty(url))
            return;
        // The decoded URL gets extra parameters; that result is both the "urlpath" extra for
        // ActivityStack and the address for the web screen.
        url = StringUtil.decodeUrl(url);
        Intent intent = new Intent();
        String str = StringUtil.appendParams(context, url);
        intent.putExtra("urlpath", str);
        if (context instanceof Activity) {
            if ("1".equals(mode)) {
                MMWebActivity.toStartActivity((Activity) context, "", str, mode, 99);
            } else {
                if (openInWebView) {
                    MMWebActivity.toStartActivity((Activity) context, null, str, 99);
                } else {
                    ActivityStack.getInstance().openUrl((Activity) context, intent);
                }
            }
        }
    }

    /**
     * 查找context对应的activity实例
     */
    public Activity findActivity(Context context) {
        // Walks the getBaseContext chain and returns null once it reaches a context that is
        // neither an Activity nor a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


    public void openCredit(String url) {
        if (StringUtil.isEmpty(url))
            return;

        if (context instanceof Activity) {
            // The link goes in as "redirect", with "firstIn" set to "0".
            Intent intent = new Intent(context, CreditActivity.class);
            intent.putExtra("firstIn", "0");
            intent.putExtra("redirect", url);
            ActivityStack.getInstance().startActivityNoResult((Activity) context, intent);
        }
    }

    /**
     * @param content JSON returned for the link, carrying its "data"
     * @param url     url in html, it's maybe redirection url. must parse the actual url.
     */
    public void handleLink(final Context context, String content, final String url) {
        try {
            // Fields are read from the "data" object; a type not matched below goes to the default
            // branch, which reads the whole content as a post.
            String data = JsonUtil.getStringOrEmpty(content, "data");
            String type = JsonUtil.getStringOrEmpty(data, "urlType");
            switch (type) {
                case "3":
                    openUrl(url);
                    break;
                case "8":           // 充值页面
                    openCredit(url);
                    break;
                case "9":
                    openUrl(url);
                    break;
                case "12":          // 点“更多”打开版块
                    String siteflag = JsonUtil.getStringOrEmpty(data, "siteflag");
                    String fid = JsonUtil.getStringOrEmpty(data, "fid");

                    TopicListEntry entry = new TopicListEntry(fid, "", siteflag, "0", "0");
                    TopicListActivity.start(this.context, entry);
                    break;
                case "14":          // 积分反馈
                    requestAndShowDialog(url);
                    break;
                case "15":
                    ignore(data);
                    break;
                case "16":
                    String id = JsonUtil.getStringOrEmpty(data, "id");
                    // A null id is shown as an empty toast instead of being passed on.
                    if (StringUtil.isNull(id)) {
                        id = "";
                    }
                    Toaster.show(this.context, id);
                    break;
                case "13": // 普通用户User类型ID
                    String jumpType = JsonUtil.getStringOrEmpty(data, "type");
                    String onesuid;
                    // Jump type "2" opens the URL from the data, not the tapped one. "1" opens the
                    // profile after checkExpert calls onDone, and any other value does nothing.
                    if ("2".equals(jumpType)) {
                        String formLink = JsonUtil.getStringOrEmpty(data, "url");
                        openUrl(formLink);
                    } else if ("1".equals(jumpType)) {
                        onesuid = JsonUtil.getStringOrEmpty(data, "uid");
                        final Intent intent = new Intent(this.context, UserInfoActivity.class);
                        intent.putExtra("onesuid", onesuid);

                        ActivityStack.getInstance().checkExpert((Activity) this.context, intent, null, new ActivityStack.CheckExpertListener() {
                            @Override
                            public void onDone() {
                                UrlClickableSpan.this.context.startActivity(intent);
                            }
                        });
                    }

                    break;
                default: {
                    // The post branch; an exception from parsing or a missing bean reaches the
                    // catch, which opens the raw URL.
                    PostUrlBean postUrlBean = new JsonUtil<>(PostUrlBean.class).parseBean(content, "data");
                    String siteId = postUrlBean.getSiteid();

                    DetailEntry detail = new DetailEntry(siteId);
                    detail.setFid(postUrlBean.getFid());
                    detail.setTid(postUrlBean.getTid());
                    detail.setPage(postUrlBean.getPage());
                    detail.setPid(postUrlBean.getPid());
                    detail.setTitle(postUrlBean.getSubject());
                    DetailActivity.start(context, detail);
                    break;
                }
            }

        } catch (Exception ex) {
            // 解析失败时，要能打开的话，尽量打开。
            openUrl(url);
        }
    }

    public void requestRedirectUrl(final String url) {
        // 请求服务端解析链接对应的跳转数据
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The URL is sent encoded, together with a timestamp from TimeUtil2.
        map.put("url", UrlEncodeUtil.encode(url));
        map.put("t", TimeUtil2.getTimestamp(context));
        HttpRequest params = new HttpRequest<String>(true, ApiUrls.threadParamByUrl, String.class, new HttpCallback2<String>(context) {
            @Override
            public void onFail(int what, String error) {
                openUrl(url);
            }

            @Override
            public void onPtError(String result, Result.ErrorMsg msg) {
                // With a message, only non-empty text is opened, treated as a URL; an empty
                // message opens nothing, and a null one falls back to the original link.
                if (msg != null) {
                    if (!StringUtil.isEmpty(msg.getMsg())) {
                        openUrl(msg.getMsg());
                    }
                } else {
                    openUrl(url);
                }
            }

            @Override
            public void onPtSucc(String obj, String result) {
                // Routing runs before the base success handling.
                handleLink(UrlClickableSpan.this.context, result, url);
                super.onPtSucc(obj, result);
            }
        });

        params.setParams(map);
        RequestManager2.getInstance(context).add(params, "url");
    }

    private void ignore(String data) {
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View widget) {
        LogUtil.log("Http", url);
        // Blank links are ignored; otherwise macros are replaced with the current uid before the
        // redirect lookup.
        if (StringUtil.isBlank(url))
            return;

        String uid = UserInfoUtil.getUserInfo(context).getUid();
        String fixedUrl = MacroReplacer.Companion
                .replaceMacros(context, url, uid);

        requestRedirectUrl(fixedUrl);
    }
}
