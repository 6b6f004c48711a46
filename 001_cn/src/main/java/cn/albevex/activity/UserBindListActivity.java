/*
 * Shows which sign-in methods are linked to the current account (phone, WeChat, QQ, Weibo) and
 * lets the user link, unlink or change them, plus open a password-change page. onCreate binds the
 * views, shows the username and requests the bind status list from the passport API. Every
 * passport request shows the shared progressDialog and passes a callback object built with this
 * activity; getBindStatus, setBindStatus, refreshBindStatus and hideProgress are package-visible
 * so such callbacks can reach them. On a row click the cached status decides the action: 0 starts
 * third-party authorization, and 1 opens an unbind confirmation. The phone and password rows open
 * web pages, and the list is reloaded when they return.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.bean.UserBindStatusBean;
import cn.albevex.http.passport.PassportApi;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.QqShare;
import cn.albevex.util.sina.WeiboAuthHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.WeChatAuth;
import cn.albevex.view.DialogHelper;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 管理账号绑定
@Instrumented
public class UserBindListActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Keys matched case-insensitively against UserBindStatusBean names in getBindStatus and
     * setBindStatus.
     */
    private static String bindTypePhone = "cellphone";
    static String bindTypeWechat = "wechat";
    static String bindTypeQq = "qq";
    static String bindTypeWeibo = "weibo";

    /**
     * Auth helpers are created lazily on the first bind attempt; a non-null weiboAuthHelper also
     * changes how onActivityResult routes results.
     */
    private QqShare qqLoginHelper;
    private WeChatAuth wechatAuthHelper;
    private WeiboAuthHelper weiboAuthHelper;
    private View qqLayout;
    private View weiboLayout;
    private View wechatLayout;
    private View phoneLayout;
    private View passwordLayout;

    private TextView phoneText;
    private TextView qqStatusText;
    private TextView weiboStatusText;
    private TextView wechatStatusText;
    private TextView userNameText;

    private UserInfoManager userInfoManager;
    /**
     * One dialog is shared by every request, so each showProgress pairs with a hideProgress on the
     * same instance.
     */
    LoadingDialog progressDialog;
    /**
     * Cached server statuses. It is empty until the first load answers, and getBindStatus returns
     * -1 while it stays empty.
     */
    List<UserBindStatusBean> bindStatusList = new ArrayList<UserBindStatusBean>();

    /**
     * The confirm text takes the platform name once; the tip takes it twice, e.g.
     * format(unbindTipFormat, "QQ", "QQ").
     */
    private String unbindConfirmFormat = "确定要解除%s账号的绑定吗？";
    private String unbindTipFormat = "解除%s账号绑定后，你将不能通过该%s账号进行第三方登录";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_list);
        // Must be created before loadUserInfo, because loadBindStatusList calls showProgress,
        // which silently skips a null dialog.
        progressDialog=new LoadingDialog(this);
        bindViews();
        loadUserInfo();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void bindViews() {
        qqLayout = findViewById(R.id.ly_qq);
        weiboLayout = findViewById(R.id.ly_weibo);
        wechatLayout = findViewById(R.id.ly_weixin);
        passwordLayout = findViewById(R.id.ly_password);
        phoneLayout = findViewById(R.id.ly_phone);

        qqStatusText = (TextView) findViewById(R.id.tv_qq);
        weiboStatusText = (TextView) findViewById(R.id.tv_weibo);
        wechatStatusText = (TextView) findViewById(R.id.tv_weixin);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);

        findViewById(R.id.iv_back).setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    private void loadUserInfo() {
        userInfoManager= UserInfoManager.getInstance(this);
        // A username status of "1" shows the "no username set yet" placeholder instead of
        // getUname().
        userNameText.setText("1".equals(userInfoManager.getUsernameStatus())?"还没有设置用户名哦":userInfoManager.getUname());
        loadBindStatusList();
    }

    // 根据绑定状态刷新界面
    final void refreshBindStatus() {

        // 绑定手机号
        if (getBindStatus(bindTypePhone) == 0) {
            phoneText.setText("未绑定");
            phoneText.setTextColor(0xFF47CE60);
        } else {
            phoneText.setText(getBindStatus(bindTypePhone) + "");
            phoneText.setTextColor(0xFFA7A09D);
        }
        // 微信
        if (getBindStatus(bindTypeWechat) == 1) {
            wechatStatusText.setText("已绑定");
            wechatStatusText.setTextColor(0xFFA7A09D);
        } else {
            wechatStatusText.setText("未绑定");
            wechatStatusText.setTextColor(0xFF47CE60);
        }

        // QQ
        if (getBindStatus(bindTypeQq) == 1) {
            qqStatusText.setText("已绑定");
            qqStatusText.setTextColor(0xFFA7A09D);
        } else {
            qqStatusText.setText("未绑定");
            qqStatusText.setTextColor(0xFF47CE60);
        }

        // 微博
        if (getBindStatus(bindTypeWeibo) == 1) {
            weiboStatusText.setText("已绑定");
            weiboStatusText.setTextColor(0xFFA7A09D);
        } else {
            weiboStatusText.setText("未绑定");
            weiboStatusText.setTextColor(0xFF47CE60);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Row clicks act on the cached list, so what they do depends on the last loaded or locally
        // set status.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ly_phone:
                // Status 0 picks the bind-phone page; anything else, including -1 before loading,
                // picks the change-phone page. Request code 100 makes onActivityResult reload the
                // list.
                String str = getBindStatus(bindTypePhone) == 0 ? ApiUrls.BIND_PHONE_URL : ApiUrls.CHANGE_PHONE_URL;
                str += "?code=" + PassportUtil.getCode(UserBindListActivity.this);
                str += "&uid=" + userInfoManager.getUid();
                str += "&ver=" + AppInfoHelper.getInstance(this).getVersionName();
                MMWebActivity.toStartActivity(UserBindListActivity.this, "", str, 100);
                break;

            case R.id.ly_qq:
                long qqStatus = getBindStatus(bindTypeQq);
                // 未绑定则发起绑定，已绑定则解除绑定
                if (qqStatus == 0) {
                    // 获取QQ登陆返回的信息
                    if (qqLoginHelper == null) {
                        qqLoginHelper = new QqShare();
                    }
                    // The login call is static, so the stored qqLoginHelper instance is not what
                    // performs it.
                    QqShare.login(this, qqLoginListener);
                } else if (qqStatus == 1) {
                    DialogHelper confirmDialog = new DialogHelper(this, new QqUnbindDialogListener(this));
                    confirmDialog.createMessageDialog(String.format(unbindConfirmFormat, "QQ"), String.format(unbindTipFormat,"QQ", "QQ"), null, null, false, true);
                }
                break;

            case R.id.ly_weixin:
                long weixinStatus = getBindStatus(bindTypeWechat);
                // 未绑定则发起绑定，已绑定则解除绑定
                if (weixinStatus == 0) {
                    if (wechatAuthHelper == null) {
                        wechatAuthHelper = new WeChatAuth(this, wechatAuthListener);
                    }
                    // Without WeChat installed the click returns with no message and no request.
                    if (!WeChatAuth.isWeChatInstalled()) {
                        return;
                    }
                    WeChatAuth.sendAuthRequest();
                } else if (weixinStatus == 1) {
                    DialogHelper confirmDialog = new DialogHelper(this, new WechatUnbindDialogListener(this));
                    confirmDialog.createMessageDialog(String.format(unbindConfirmFormat, "微信"), String.format(unbindTipFormat,"微信", "微信"),null, null, false, true);
                }
                break;

            case R.id.ly_weibo:
                long weiboStatus = getBindStatus(bindTypeWeibo);
                // 未绑定则发起绑定，已绑定则解除绑定
                if (weiboStatus == 0) {
                    // 获取微博登陆返回的信息
                    if (weiboAuthHelper == null) {
                        weiboAuthHelper = new WeiboAuthHelper(this);
                    }
                    // The Weibo result arrives through onActivityResult, which forwards it to
                    // handleAuthCallback.
                    weiboAuthHelper.login(weiboAuthListener);
                } else if (weiboStatus == 1) {
                    DialogHelper confirmDialog = new DialogHelper(this, new WeiboUnbindDialogListener(this));
                    confirmDialog.createMessageDialog(String.format(unbindConfirmFormat, "微博"), String.format(unbindTipFormat,"微博", "微博"), null, null, false, true);
                }
                break;

            case R.id.ly_password:
                Intent intent = new Intent();
                intent.putExtra("urlpath", ApiUrls.MODIFY_PASSWORD_URL);
                intent.putExtra("title", "修改密码");
                // Request code 10012 makes onActivityResult reload the bind list.
                ActivityLauncher.getInstance().startForResult(this, intent, 10012);
                break;
        }
    }

    // 第三方授权回调
    private QqShare.LoginCallback qqLoginListener = new QqLoginCallbackAdapter(this);
    WeChatAuth.UserInfoCallback wechatAuthListener = new WechatAuthCallbackAdapter(this);
    private WeiboAuthHelper.AuthCallback weiboAuthListener = new WeiboAuthCallbackAdapter(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 100 and 10012 reload the list. Other results go to the Weibo helper once it
        // exists, and reach super only while it is still null.
        if (requestCode == 100 || requestCode == 10012) {   // 绑定手机或修改密码返回
            loadBindStatusList();
        } else if (weiboAuthHelper != null) {
            weiboAuthHelper.handleAuthCallback(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the dialog first, then sets its message; a null dialog is ignored.
     */
    private void showProgress(LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.show();
            loadingDialog.setMessage("请求中");
        }
    }

    /**
     * Dismisses only a showing dialog, so repeated or unmatched calls do nothing.
     */
    final void hideProgress(LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Returns the status of the first entry whose name matches bindType, ignoring case. Otherwise
     * it returns -2 for an empty type, -1 for an empty or null list, and -3 when no entry matches.
     * Example: an entry ("QQ", 1) gives getBindStatus("qq") = 1.
     */
    long getBindStatus(String bindType) {
        if (StringUtils.isEmpty(bindType)) {
            // 类型为空
            return -2;
        }
        if (bindStatusList == null || bindStatusList.size() == 0) {
            // 列表为空
            return -1;
        }

        for (UserBindStatusBean bean : bindStatusList) {
            if (bindType.equalsIgnoreCase(bean.getName())) {
                return bean.getStatus();
            }
        }

        // 未找到对应类型
        return -3;
    }

    /**
     * Updates every matching entry, not only the first, and does nothing on an empty type or list.
     * It does not touch the views, so refreshBindStatus has to follow for the change to show.
     */
    void setBindStatus(String bindType, int status) {
        if (StringUtils.isEmpty(bindType)) {
            return;
        }
        if (bindStatusList == null || bindStatusList.size() == 0) {
            return;
        }

        for (UserBindStatusBean bean : bindStatusList) {
            if (bindType.equalsIgnoreCase(bean.getName())) {
                bean.setStatus(status);
            }
        }
    }

    /**
     * Sends the QQ openId and token with operation "bindQQ"; BindQqCallback receives this activity
     * to act on the answer.
     */
    void bindQq(String openId, String accessToken) {
        showProgress(progressDialog);
        Map<String, Object> api_params = new HashMap<String, Object>();
        api_params.put("open_id", openId);
        api_params.put("access_token", accessToken);
        api_params.put("operation", "bindQQ");
        PassportApi.request(this, api_params, new BindQqCallback(this));
    }

    /**
     * Same request shape as bindQq, with operation "bindWeibo".
     */
    final void bindWeibo(String openId, String accessToken) {
        showProgress(progressDialog);
        Map<String, Object> api_params = new HashMap<String, Object>();
        api_params.put("open_id", openId);
        api_params.put("access_token", accessToken);
        api_params.put("operation", "bindWeibo");
        PassportApi.request(this, api_params, new BindWeiboCallback(this));
    }

    /**
     * Adds union_id and the app's WeChat app_id, read from resources, to the openId and token.
     */
    final void bindWechat(String openId, String accessToken, String unionId) {
        showProgress(progressDialog);
        Map<String, Object> api_params = new HashMap<String, Object>();
        api_params.put("open_id", openId);
        api_params.put("access_token", accessToken);
        api_params.put("union_id", unionId);
        api_params.put("operation", "bindWechat");
        api_params.put("app_id", getResources().getString(R.string.weixin_id));
        PassportApi.request(this, api_params, new BindWechatCallback(this));
    }

    /**
     * The server gets only the operation name. bindType goes to UnbindCallback, so the answer can
     * be tied to the right row.
     */
    final void unbindThirdParty(String bindType, String operation) {
        showProgress(progressDialog);
        Map<String, Object> api_params = new HashMap<String, Object>();
        api_params.put("operation", operation);
        PassportApi.request(this, api_params, new UnbindCallback(this, bindType));
    }

    /**
     * Asks the server for all bind statuses; this is the only request here that fills
     * bindStatusList from scratch.
     */
    private void loadBindStatusList() {
        showProgress(progressDialog);
        Map<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("operation", "getBindStatusList");
        PassportApi.request(this, apiParams, new BindStatusListCallback(this));
    }


    @Override
    public void finish() {
        // The trace call runs after super.finish() has started the close.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Trace calls wrap the lifecycle: the pause is recorded before super, and resume and start
        // are bracketed around super.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());

    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop trace takes no class name, unlike the other lifecycle trace calls.
        ActivityInfo.stopActivity();
    }
}
