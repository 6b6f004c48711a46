/*
 * Shows the account's username and its phone, QQ, Weibo and WeChat bind states, and lets the user
 * bind or unbind each one. onCreate builds the loading dialog and the views, then initData fetches
 * the state list from the server into bindStatusList. Each bind or unbind request takes the same
 * path: showProgress, then PassportUtils.genCiphertext over a parameter map naming the operation,
 * then a PassportRequest to the index URL. That request's callback hides the dialog, patches the
 * matching entry with setBindStatus and redraws through refreshBindViews. Local edits only affect
 * entries that an earlier load placed in the list.
 */
package cn.albevex.member.activity;
import cn.albevex.activity.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.UserBindStatusBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.AesKeyBean;
import cn.albevex.http.passport.EncryptionCallback;
import cn.albevex.http.passport.PassportReqBean;
import cn.albevex.http.passport.PassportUserInfoBean;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.http.request.PassportRequest;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.QqShare;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.WeChatAuth;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.sina.WeiboAuthHelper;
import cn.albevex.view.ConfirmDialog;
import cn.albevex.view.DialogHelper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Description: 账号管理中心
 */
public class UserBindListActivity extends SwipeBackActivity implements View.OnClickListener {

	private View qqLayout, weiboLayout, wechatLayout, cellphoneLayout, accountSafetyLayout;
	private TextView qqStatusText, weiboStatusText, wechatStatusText, usernameText, cellphoneStatusText;
	private UserInfoUtil userInfoUtil;
	/**
	 * Package-visible so that UnbindCallback and UnbindResponseCallback can hide it. It is created
	 * in onCreate before any request can show it.
	 */
	LoadingDialog progressDialog;
	private WeiboAuthHelper weiboSsoHelper;
	private WeChatAuth wechatLoginHelper;
	/**
	 * Holds the server-supplied bind entries, matched by name ignoring case. The list starts
	 * empty, so until the first load succeeds every lookup returns -1 and the QQ, Weibo and WeChat
	 * rows read 未绑定.
	 */
	private List<UserBindStatusBean> bindStatusList = new ArrayList<>();
	/**
	 * These type keys are compared against UserBindStatusBean names in getBindStatus and
	 * setBindStatus.
	 */
	private static String cellphoneType = "cellphone";	// 手机
	private static String qqType = "qq";
	private static String wechatType = "wechat";
	private static String weiboType = "weibo";
	private String unbindConfirmFormat = "确定要解除%s账号的绑定吗？";
	/**
	 * Takes the platform name twice; for example, "QQ", "QQ" fills both placeholders.
	 */
	private String unbindTipFormat = "解除%s账号绑定后，你将不能通过该%s账号进行第三方登录";
	/**
	 * Reads openid and access_token from the QQ login JSON and starts bindQQ. A missing key throws
	 * JSONException, which is only printed, so no request is sent.
	 */
	private QqShare.LoginCallback qqAuthListener = new QqShare.LoginCallback() {
		@Override
		public void onLogin(JSONObject json) {
			try {
				String openId = json.getString("openid");
				String accessToken = json.getString("access_token");
				bindQQ(openId, accessToken);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * optString yields an empty string for missing fields instead of throwing. The session id from
	 * the auth flow is passed as bindWechat's access_token argument. Malformed JSON is caught and
	 * dropped silently, with no request sent.
	 */
	WeChatAuth.UserInfoCallback wechatAuthListener = new WeChatAuth.UserInfoCallback() {
		@Override
		public void onUserInfo(String json, String sessionId) {
			LogUtil.log("json数据", json);
			try {
				JSONObject jsonOj = new JSONObject(json);
				String openId=jsonOj.optString("openid");
				String unionId=jsonOj.optString("unionid");
				bindWechat(openId, sessionId, unionId);
			} catch (Exception e) {	}
		}
	};
	/**
	 * Description: 隐藏加载中
	 */
	final void hideProgress(LoadingDialog dialog) {
		// Accepts a null or already-hidden dialog, so both a failure branch and onNetworkComplete
		// can call it for the same request.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	/**
	 * Description: 返回绑定状态
	 * @return
	 * 0：未绑定
	 * 1：已绑定
	 * -1：数据为空
	 * -2：参数错误
	 * -3：无此类型
	 */
	private long getBindStatus(String type) {
		// Checks run in this order: an empty type gives -2 before the list is read. For example,
		// "QQ" matches an entry named "qq" and returns its status, while a name found in no entry,
		// such as "email", gives -3.
		if(StringUtil.isEmpty(type)) return -2;
		if(bindStatusList == null || bindStatusList.size() == 0) return -1;
		for(UserBindStatusBean status : bindStatusList) {
			if(type.equalsIgnoreCase(status.getName())) {
				return status.getStatus();
			}
		}
		return -3;
	}
	private WeiboAuthHelper getWeiboSsoHelper() {
		// Created on first use, then reused by the login click and by onActivityResult, which
		// passes the auth result back to the same instance.
		if(weiboSsoHelper == null) {
			weiboSsoHelper = new WeiboAuthHelper(this);
		}
		return weiboSsoHelper;
	}
	private void initData() {
		userInfoUtil = UserInfoUtil.getUserInfo(this);
		// An IsRand value of "1" shows a prompt in place of the stored username.
		usernameText.setText("1".equals(userInfoUtil.IsRand()) ? "还没有设置用户名哦" : userInfoUtil.getUname());
		loadBindStatus();
	}
	/**
	 * Description: 初始化
	 */
	private void initView() {
		// Must run before initData, because initData writes usernameText.
		qqLayout = findViewById(R.id.layout_qq);
		weiboLayout = findViewById(R.id.layout_weibo);
		wechatLayout = findViewById(R.id.layout_wechat);
		cellphoneLayout = findViewById(R.id.layout_cellphone);
		accountSafetyLayout = findViewById(R.id.layout_safety);

		qqStatusText = (TextView) findViewById(R.id.tv_qq);
		weiboStatusText = (TextView) findViewById(R.id.tv_weibo);
		wechatStatusText = (TextView) findViewById(R.id.tv_wechat);
		usernameText = (TextView) findViewById(R.id.tv_username);
		cellphoneStatusText = (TextView) findViewById(R.id.tv_cellphone);

		findViewById(R.id.iv_back).setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		cellphoneLayout.setOnClickListener(this);
		accountSafetyLayout.setOnClickListener(this);
	}
	/**
	 * Description：打开修改密码页面
	 */
	private void openChangePassword() {
		Intent intent = new Intent();
		intent.putExtra("urlpath", ApiUrls.modifyPasswordStep1Url);
		intent.putExtra("title", "修改密码");
		// Request code 10012 returns through onActivityResult, which reloads the bind status.
		ActivityStack.getInstance().openMMWebForResult(UserBindListActivity.this, intent, 10012);
	}
	/**
	 * Description: 加载绑定状态
	 */
	private void loadBindStatus() {
		// The dialog stays up until the network call completes, or until encryption yields no key
		// or ciphertext.
		showProgress(progressDialog);
		Map<String, Object> params = new HashMap<>();
		params.put("operation", "getBindStatusList");
		// genCiphertext reports back with an AES key and ciphertext. The key is handed to the
		// HttpCallback together with the expected bean type.
		PassportUtils.genCiphertext(this, params, new EncryptionCallback() {
			@Override
			public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String ciphertext) {
				if(aesKeyBean == null || ciphertext == null) {
					hideProgress(progressDialog);
					return;
				}
				String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
				PassportRequest request = new PassportRequest<List<UserBindStatusBean>>(url, ciphertext, PassportReqBean.class, new HttpCallback<List<UserBindStatusBean>>(UserBindListActivity.this, aesKeyBean.getKey(), UserBindStatusBean.class) {
					@Override
					public void onNetworkComplete() {
						hideProgress(progressDialog);
					}

					@Override
					public void onPtSucc(String key, List<UserBindStatusBean> json) {
						// A null reply keeps the previous list and views as they were.
						if(json == null) {
							ToastUtil.show("获取数据失败。");
						} else {
							// Clears and refills the same list, so local changes made by
							// setBindStatus give way to the server's state.
							bindStatusList.clear();
							bindStatusList.addAll(json);
							refreshBindViews();
						}
					}
				});
				addQueue(request);
			}
		});
	}
	/**
	 * Description: 绑定QQ
	 */
	private void bindQQ(String openId, String accessToken) {
		// Sends the QQ openid and token with operation bindQQ. On a non-null reply it marks the qq
		// entry bound locally instead of reloading the whole list.
		showProgress(progressDialog);
		Map<String, Object> params = new HashMap<>();
		params.put("open_id", openId);
		params.put("access_token", accessToken);
		params.put("operation", "bindQQ");
		PassportUtils.genCiphertext(this, params, new EncryptionCallback() {
			@Override
			public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String ciphertext) {
				if(aesKeyBean == null || ciphertext == null) {
					hideProgress(progressDialog);
					return;
				}
				String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
				PassportRequest request = new PassportRequest<PassportUserInfoBean>(url, ciphertext, PassportReqBean.class, new HttpCallback<PassportUserInfoBean>(UserBindListActivity.this, aesKeyBean.getKey(), PassportUserInfoBean.class) {
					@Override
					public void onNetworkComplete() {
						hideProgress(progressDialog);
					}

					@Override
					public void onPtSucc(String key, PassportUserInfoBean json) {
						if(json == null) {
							// Hiding again here is harmless, because hideProgress skips a dialog
							// that is already dismissed.
							hideProgress(progressDialog);
							ToastUtil.show("获取数据失败。");
						} else {
							ToastUtil.show("绑定成功");
							setBindStatus(qqType, 1);
							refreshBindViews();
						}
					}
				});
				addQueue(request);
			}
		});
	}
	/**
	 * Description: 绑定微博
	 */
	private void bindWeibo(String openId, String accessToken) {
		// Follows the same flow as bindQQ with operation bindWeibo. The reply is read as a plain
		// Object and only checked for null.
		showProgress(progressDialog);
		Map<String, Object> params = new HashMap<>();
		params.put("open_id", openId);
		params.put("access_token", accessToken);
		params.put("operation", "bindWeibo");
		PassportUtils.genCiphertext(this, params, new EncryptionCallback() {
			@Override
			public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String ciphertext) {
				if(aesKeyBean == null || ciphertext == null) {
					hideProgress(progressDialog);
					return;
				}
				String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
				PassportRequest request = new PassportRequest<Object>(url, ciphertext, PassportReqBean.class, new HttpCallback<Object>(UserBindListActivity.this, aesKeyBean.getKey(), Object.class) {
					@Override
					public void onNetworkComplete() {
						hideProgress(progressDialog);
					}

					@Override
					public void onPtSucc(String key, Object json) {
						if(json == null) {
							hideProgress(progressDialog);
							ToastUtil.show("获取数据失败。");
						} else {
							ToastUtil.show("绑定成功");
							setBindStatus(weiboType, 1);
							refreshBindViews();
						}
					}
				});
				addQueue(request);
			}
		});
	}
	/**
	 * Description: 绑定微信
	 */
	private void bindWechat(String openId, String accessToken, String unionId) {
		// Adds union_id, plus app_id from R.string.wechat_appid, to the parameters. Otherwise the
		// flow is the same as bindWeibo.
		showProgress(progressDialog);
		Map<String, Object> params = new HashMap<>();
		params.put("open_id", openId);
		params.put("access_token", accessToken);
		params.put("union_id", unionId);
		params.put("operation", "bindWechat");
		params.put("app_id", getResources().getString(R.string.wechat_appid));
		PassportUtils.genCiphertext(this, params, new EncryptionCallback() {
			@Override
			public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String ciphertext) {
				if(aesKeyBean == null || ciphertext == null) {
					hideProgress(progressDialog);
					return;
				}
				String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
				PassportRequest request = new PassportRequest<Object>(url, ciphertext, PassportReqBean.class, new HttpCallback<Object>(UserBindListActivity.this, aesKeyBean.getKey(), Object.class) {
					@Override
					public void onNetworkComplete() {
						hideProgress(progressDialog);
					}

					@Override
					public void onPtSucc(String key, Object json) {
						if(json == null) {
							hideProgress(progressDialog);
							ToastUtil.show("获取数据失败");
						} else {
							ToastUtil.show("绑定成功");
							setBindStatus(wechatType, 1);
							refreshBindViews();
						}
					}
				});
				addQueue(request);
			}
		});
	}
	/**
	 * Description: 解绑
	 */
	private void unbind(final String bindType, final String operation) {
		// The dialog is hidden later, by UnbindCallback if encryption fails or by
		// UnbindResponseCallback when the network call completes.
		showProgress(progressDialog);
		Map<String, Object> params = new HashMap<>();
		params.put("operation", operation);
		// bindType travels inside UnbindCallback so that the reply can set the matching entry to
		// 0.
		PassportUtils.genCiphertext(this, params, new UnbindCallback(this, bindType));
	}
	/**
	 * Description: 设置绑定状态
	 * @param type    绑定类型
	 * @param status  绑定状态（0: 未绑定 1:已绑定）
	 */
	final void setBindStatus(String type, int status) {
		// Does nothing for an empty type or before any list has loaded. Every entry whose name
		// matches ignoring case is updated, so duplicate entries all change.
		if(StringUtil.isEmpty(type)) return;
		if(bindStatusList == null || bindStatusList.size() == 0) return;
		for(UserBindStatusBean bean : bindStatusList) {
			if(type.equalsIgnoreCase(bean.getName())) {
				bean.setStatus(status);
			}
		}
	}
	/**
	 * Description: 显示绑定手机弹层
	 */
	private void showBindPhoneDialog() {
		// The cancel listener does nothing. The confirm listener opens the bind-phone web page
		// with code, uid and ver query parameters and request code 100, so returning reloads the
		// status.
		new ConfirmDialog(this, R.layout.dialog_bind_phone_tip, getString(R.string.account_manage_bind_tip_title), getString(R.string.account_manage_bind_tip_message), getString(R.string.account_manage_bind_phone), getString(R.string.account_manage_continue_bind),
				// 取消
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MMWebActivity.toStartActivity(UserBindListActivity.this, "", ApiUrls.bindPhoneUrl + "?code=" + PassportUtil.getCode(UserBindListActivity.this) + "&uid=" + userInfoUtil.getUid() + "&ver=" + VersionHelper.getInstance(UserBindListActivity.this).getVersionName(), 100);
					}
				}).show();
	}
	/**
	 * Description: 调起加载中
	 */
	private void showProgress(LoadingDialog dialog) {
		// A null dialog is skipped, and the loading text is set only after show.
		if(dialog != null) {
			dialog.show();
			dialog.setLoadingText("请求中");
		}
	}
	/**
	 * Description: 刷新绑定状态
	 */
	final void refreshBindViews() {
		// 刷新手机绑定状态
		if (getBindStatus(cellphoneType) == 0) {
			cellphoneStatusText.setText("未绑定");
		} else {
			String encodeString = CommonUtil.maskPhoneNumber("" + getBindStatus(cellphoneType));
			cellphoneStatusText.setText(encodeString);
		}
		// 刷新微信绑定状态
		if (getBindStatus(wechatType) == 1) {
			wechatStatusText.setText("已绑定");
		} else {
			wechatStatusText.setText("未绑定");
		}
		// 刷新qq绑定状态
		if (getBindStatus(qqType) == 1) {
			qqStatusText.setText("已绑定");
		} else {
			qqStatusText.setText("未绑定");
		}
		// 刷新微博绑定状态
		if (getBindStatus(weiboType) == 1) {
			weiboStatusText.setText("已绑定");
		} else {
			weiboStatusText.setText("未绑定");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 comes from the bind-phone and safety web pages and 10012 from change password.
		// Both reload the list and skip super. Other codes go to super first, and only a RESULT_OK
		// result is passed to the Weibo helper.
		if(requestCode == 100 || requestCode == 10012) {
			loadBindStatus();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
			if(resultCode == RESULT_OK) {	// 新浪微博
				getWeiboSsoHelper().handleAuthCallback(requestCode, resultCode,  data);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Shared by the QQ, Weibo and WeChat cases to hold the looked-up status.
		long status;
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.layout_cellphone:	// 手机
			// Only a status of exactly 0 prompts for binding. Any other value, including the -1
			// given before loading, opens change password.
			if(getBindStatus(cellphoneType) == 0) {
				showBindPhoneDialog();
			}else {
				openChangePassword();
			}
			break;
		case R.id.layout_safety:
			// Opens the bind page when the phone status is 0 and the unbind page otherwise.
			// Request code 100 makes the return reload the status.
			MMWebActivity.toStartActivity(this, "", (getBindStatus(cellphoneType) == 0 ? ApiUrls.bindPhoneUrl : ApiUrls.unbindUrl) + "?code=" + PassportUtil.getCode(this) + "&uid=" + userInfoUtil.getUid() + "&ver=" + VersionHelper.getInstance(this).getVersionName(), 100);
			break;
		case R.id.layout_qq:	// qq
			status =  getBindStatus(qqType);
			// Only 0 starts the QQ login and only 1 offers unbinding. A status of -1, -2 or -3
			// makes the click do nothing, so clicks before the list loads are ignored.
			if(status == 0) {
				QqShare.login(this, qqAuthListener);
			} else if(status == 1) {
				new DialogHelper(this, new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						unbind(qqType, "unBindQQ");
					}
					@Override
					public void onCancel() {
					}
				}).createMessageDialog(String.format(unbindConfirmFormat, "QQ"), String.format(unbindTipFormat, "QQ", "QQ"), null, null, false, true);
			}
			break;
		case R.id.layout_weibo:	// 微博
			status = getBindStatus(weiboType);
			if(status == 0) {
				// If the Weibo app is not installed, a toast is shown and no login starts.
				if(getWeiboSsoHelper().isWbAppInstalled()) {
					getWeiboSsoHelper().login(new WeiboAuthHelper.AuthCallback() {
						@Override
						public void onComplete(Oauth2AccessToken json) {
							// The Weibo uid is sent as the open_id parameter.
							bindWeibo(json.getUid(), json.getAccessToken());
						}
					});
				} else {
					ToastUtil.showRes(R.string.self_load_fail);
				}
			} else if(status == 1) {
				new DialogHelper(this, new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						unbind(weiboType, "unBindWeibo");
					}
					@Override
					public void onCancel() {
					}
				}).createMessageDialog(String.format(unbindConfirmFormat, "微博"), String.format(unbindTipFormat, "微博", "微博"), null, null, false, true);
			}
			break;
		case R.id.layout_wechat:	// 微信
			status =  getBindStatus(wechatType);
			if(status == 0) {
				// The WeChatAuth holding wechatAuthListener is built once. The static
				// sendAuthRequest is only called when WeChat is installed; otherwise the click
				// does nothing visible.
				if(wechatLoginHelper == null) {
					wechatLoginHelper = new WeChatAuth(this, wechatAuthListener);
				}
				if(WeChatAuth.isWeChatInstalled()) {
					WeChatAuth.sendAuthRequest();
				}
			} else if(status == 1) {
				new DialogHelper(this, new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						unbind(wechatType, "unBindWechat");
					}
					@Override
					public void onCancel() {
					}
				}).createMessageDialog(String.format(unbindConfirmFormat, "微信"), String.format(unbindTipFormat, "微信", "微信"), null, null, false, true);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_bind);
		// Must exist before initView and initData, because initData calls loadBindStatus, which
		// shows this dialog.
		progressDialog = new LoadingDialog(this);
		initView();
		initData();
	}
}
