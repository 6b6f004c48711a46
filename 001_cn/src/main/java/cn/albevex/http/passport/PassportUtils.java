/*
 * Holds the client side of the passport protocol: a cached AES key, the step that encrypts request
 * parameters with it, and the passport operations built on top. Most operations build a parameter
 * map, call genCiphertext or startCiphertextThread, and then, in the EncryptionCallback, post the
 * ciphertext to the passport URL with an HttpCallback built from the same key. All callers share
 * the key through two static fields: aesKey in memory, and encryptedAesData, the raw key response,
 * which is also persisted under "encrypt_aes_data" so that isAesKeyExpired can rebuild aesKey
 * later. When the cached key is absent or past its expiry, CiphertextThread fetches a new one
 * through fetchAesKey before encrypting, so callbacks may arrive only after a network round trip.
 */
package cn.albevex.http.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.RegisterCodeUpStreamBean;
import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.http.ActivityHolder;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.ResponseParser;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.request.PassportRequest;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.PhoneVerifyActivity;
import cn.albevex.receiver.push.PushNotifier2;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import app.repo.LoginUserRepository;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportUtils {
    /**
     * In-memory key; null until it is fetched or rebuilt from encryptedAesData, and set back to
     * null by clearKeyCache.
     */
    private static AesKeyBean aesKey;
    /**
     * Raw key-response text saved from fetchAesKey's getResponseData; clearKeyCache empties it
     * together with its persisted copy.
     */
    private static String encryptedAesData;

    /**
     * Returns immediately; the callback is invoked later, either from the new thread or from the
     * key request's response handler.
     */
    public static void startCiphertextThread(Context context, Map<String, Object> requestParameter, LoginUserInfoBean loginUserInfoBean, EncryptionCallback callback) {
        new CiphertextThread(context, requestParameter, loginUserInfoBean, callback).start();
    }

    // Encrypts the request parameters off the main thread, fetching a new key first when the cached one is missing or expired
    private static class CiphertextThread extends Thread {
        /**
         * Weak reference, so a pending encryption does not keep the caller's context alive; if it
         * has been collected and a key must be fetched, run returns without calling back.
         */
        private WeakReference<Context> context;
        /**
         * Held strongly, so the callback is not collected before run starts.
         */
        private final EncryptionCallback callback;
        private Map<String, Object> requestParameter;
        private LoginUserInfoBean loginUserInfoBean;

        public CiphertextThread(Context context, Map<String, Object> requestParameter, LoginUserInfoBean loginUserInfoBean, EncryptionCallback callback) {
            this.context = new WeakReference<>(context);
            this.callback = callback;
            this.requestParameter = requestParameter;
            this.loginUserInfoBean = loginUserInfoBean;
        }

        public Context getContext() {
            return this.context.get();
        }

        public EncryptionCallback getCallback() {
            return this.callback;
        }

        @Override
        public void run() {
            Context context = getContext();
            EncryptionCallback callback = getCallback();
            AesKeyBean key;
            // isAesKeyExpired runs first because it may rebuild aesKey from persisted data; the
            // assignment then copies the result into a local that is used for the rest of this
            // branch.
            if (!isAesKeyExpired() && (key = aesKey) != null) {
                if (callback != null) {
                    if (requestParameter != null) {
                        // loginUserInfoBean is passed to the encryption here and, when set,
                        // after a fresh key fetch below.
                        callback.onGenCiphertextFinish(key, UrlBuilder.encryptWithUser(requestParameter, key.getKey(), loginUserInfoBean));
                    } else {
                        // With no parameters the caller only wants the key, so onGetKeyFinish is
                        // used instead of encrypting.
                        callback.onGetKeyFinish(key);
                    }
                }
                return;
            }
            if (context != null && callback != null) {
                // With user info, the fetch is asked for the key only (null parameters) and the
                // wrapper below encrypts with encryptWithUser. fetchAesKey's own encryption path
                // uses UrlBuilder.encrypt, which takes no user.
                if (requestParameter != null && loginUserInfoBean != null) {
                    fetchAesKey(context, null, new EncryptionCallback() {
                        // Not reached: with null parameters, fetchAesKey reports only through
                        // onGetKeyFinish.
                        @Override
                        public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String ciphertext) {
                        }

                        @Override
                        public void onGetKeyFinish(AesKeyBean aesKeyBean) {
                            // A failed fetch reaches the real callback through
                            // onGetKeyFinish(null), not through onGenCiphertextFinish.
                            if (aesKeyBean == null) {
                                callback.onGetKeyFinish(null);
                            } else {
                                callback.onGenCiphertextFinish(aesKeyBean, UrlBuilder.encryptWithUser(requestParameter, aesKeyBean.getKey(), loginUserInfoBean));
                            }
                        }
                    });
                } else {
                    // Here fetchAesKey encrypts with UrlBuilder.encrypt when parameters are
                    // present, or only returns the key when they are null.
                    fetchAesKey(context, requestParameter, callback);
                }
            }
        }
    }

    /**
     * Passes a null LoginUserInfoBean, so after a key fetch the plain UrlBuilder.encrypt path is
     * taken.
     */
    public static void genCiphertext(Context context, Map<String, Object> requestParameter, EncryptionCallback callback) {
        startCiphertextThread(context, requestParameter, null, callback);
    }

    /**
     * The getKey body is built with UrlBuilder.toRequestBody rather than with a key, and its
     * HttpCallback is built without an AES key.
     */
    public static void fetchAesKey(final Context context, final Map<String, Object> requestParameter, final EncryptionCallback callback) {
        String url = UrlBuilder.buildUrl(ApiUrls.PASSPORT_KEY_URL);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("operation", "getKey");
        String requestEntity = UrlBuilder.toRequestBody(paramMap);

        PassportRequest<AesKeyBean> request = new PassportRequest<>(url, requestEntity, PassportReqBean.class, new HttpCallback<AesKeyBean>(context, AesKeyBean.class) {

            @Override
            public void getResponseData(String s) {
                // Persists the raw response text so that isAesKeyExpired can rebuild aesKey from
                // it whenever the in-memory key is null.
                PassportUtils.saveEncryptedAesData(s);
            }

            @Override
            public void onPtError(String response, Result.ErrorMsg errorMsg) {
                super.onPtError(response, errorMsg);
                if (callback != null) {
                    callback.onGetKeyFinish(null);
                }
            }

            @Override
            public void onPtSucc(String response, AesKeyBean bean) {
                if (bean != null) {
                    // Caches the key for later callers; a null bean leaves any earlier aesKey in
                    // place.
                    PassportUtils.setAesKey(bean);
                } else {
                    ToastUtil.show("Passport 签名出错！");
                }
                if (callback != null) {
                    if (requestParameter != null && bean != null) {
                        callback.onGenCiphertextFinish(bean, UrlBuilder.encrypt(requestParameter, bean.getKey()));
                    } else {
                        // When bean is null, this reports the previously cached aesKey, which may
                        // itself be null.
                        callback.onGetKeyFinish(PassportUtils.aesKey);
                    }
                }
            }

            @Override
            public void onFail(int errNo, String s) {
                super.onFail(errNo, s);
                if (callback != null) {
                    callback.onGetKeyFinish(null);
                }
            }
        });
        // Queued with the application context and a null tag.
        RequestManager2.getInstance(context.getApplicationContext()).addRequest(request, null);
    }

    /**
     * Returns true when no usable key exists and clears both caches in that case. On the way it
     * may rebuild aesKey from encryptedAesData or from the "encrypt_aes_data" preference.
     */
    public static boolean isAesKeyExpired() {
        try {
            if (aesKey == null) {
                // The assignment inside the condition loads the persisted value only when the
                // in-memory string is empty; true is returned here only if both are empty.
                if (StringUtil.isEmpty(encryptedAesData) && StringUtil.isEmpty(encryptedAesData = TimeUtil2.getInstance().getString("encrypt_aes_data"))) {
                    clearKeyCache();
                    return true;
                }

                // Decoding order: Base64, then RSA through JCC with the named public key, then
                // JSON parsed as a Result whose data is an AesKeyBean.
                byte[] bytes = Base64.decode(encryptedAesData, Base64.DEFAULT);
                if (bytes != null) {
                    bytes = JCC.decryptByRsa("passport_public_key", 1, bytes);
                }
                if (bytes != null) {
                    String jsonStr = new String(bytes);
                    Result<AesKeyBean> result = new Result<>();
                    ResponseParser.parseData(new JSONObject(jsonStr), result, AesKeyBean.class);

                    aesKey = result.getData();
                }

                // Any step that yields null, such as a failed RSA decrypt, leaves aesKey null and
                // counts as expired.
                if (aesKey == null) {
                    clearKeyCache();
                    return true;
                }
            }
            if (TextUtils.isEmpty(aesKey.getKey())) {
                clearKeyCache();
                return true;
            }
            long currentTime = TimeUtil2.currentTime();
            // getExpire is multiplied by 1000 before the comparison. For example, expire 120 gives
            // 120000, so a current time of 120001 expires the key and 120000 does not.
            long expire = aesKey.getExpire() * 1000L;
            if (currentTime > expire) {
                clearKeyCache();
                return true;
            } else {
                return false;
            }
        } catch (Exception | UnsatisfiedLinkError e) {
            clearKeyCache();
            return true;
        }
    }

    /**
     * Updates the memory copy and the "encrypt_aes_data" preference together, synchronized on the
     * class.
     */
    public static synchronized void saveEncryptedAesData(String data) {
        encryptedAesData = data;
        TimeUtil2.getInstance().putString("encrypt_aes_data", data);
    }

    public static void setAesKey(AesKeyBean aesKey) {
        PassportUtils.aesKey = aesKey;
    }

    /**
     * Empties both the stored response and the in-memory key, so the next ciphertext request has
     * to fetch a new key.
     */
    public static void clearKeyCache() {
        saveEncryptedAesData("");
        setAesKey(null);
    }


    /**
     * Does nothing without a token. Passes the bean to startCiphertextThread so the parameters are
     * encrypted with the user's data, and ignores the server's reply.
     */
    public static void logout(Context context, LoginUserInfoBean loginUserInfoBean) {
        if (loginUserInfoBean == null || StringUtil.isEmpty(loginUserInfoBean.getApp_auth_token())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("operation", "logout");
        startCiphertextThread(context, params, loginUserInfoBean, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String ciphertext) {
                // A key or encryption failure ends the logout with no request sent.
                if (aesKeyBean == null || ciphertext == null) {
                    return;
                }
                String url = UrlBuilder.buildUrl(ApiUrls.PASSPORT_URL);
                PassportRequest<Object> request = new PassportRequest<>(url, ciphertext, PassportReqBean.class, new HttpCallback<Object>(context, aesKeyBean.getKey(), Object.class) {

                    @Override
                    public void onPtSucc(String response, Object o) {

                    }
                });
                RequestManager2.getInstance(context).addRequest(request, null);
            }
        });
    }

    public interface VerifyCodeCallback {
        void onVerifyCode(VerifyCodeBean bean);
    }

    /**
     * Same status check with a null gotoFunc.
     */
    public static void checkNeedVerifyCode(Activity context, VerifyCodeCallback callback, String username, String areaCode,int errorCodeFlag, Object tag) {
        requestVerifyCodeStatus(context, callback, null, username, areaCode,errorCodeFlag, tag);
    }

    /**
     * Asks the server whether this username needs an extra verification step. errorCodeFlag and
     * gotoFunc are not sent; they are stamped onto the returned bean instead.
     */
    public static void requestVerifyCodeStatus(Activity context, VerifyCodeCallback callback, String gotoFunc, String username, String areaCode,int errorCodeFlag, Object tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation", "isNeedVerifyCode");
        params.put("username", username);
        params.put("area_code", areaCode);

        genCiphertext(context, params, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(AesKeyBean key, String s) {
                if (key == null || s == null) {
                    if (callback != null) {
                        callback.onVerifyCode(null);
                    }
                    return;
                }
                String url = UrlBuilder.buildUrl(ApiUrls.PASSPORT_URL);
                PassportRequest<VerifyCodeBean> request = new PassportRequest<>(url, s, PassportReqBean.class, new HttpCallback<VerifyCodeBean>(context, key.getKey(), VerifyCodeBean.class) {

                    @Override
                    public void onPtSucc(String response, VerifyCodeBean bean) {
                        if (bean != null) {
                            // Copies the triggering error number and gotoFunc into the bean so the
                            // callback receives them together with the server's answer.
                            bean.setErrCode(errorCodeFlag);
                            bean.setGotoFunc(gotoFunc);
                            callback.onVerifyCode(bean);
                        }
                    }

                    @Override
                    public void onNetworkComplete() {
                        if (callback != null) {
                            callback.onVerifyCode(null);
                        }
                    }
                });
                RequestManager2.getInstance(context).addRequest(request, tag);
            }
        });
    }

    public interface RegisterCodeCallback {
        void onRegisterCode(RegisterCodeUpStreamBean bean);
    }

    /**
     * Plain send: no gotoFunc, uid or token.
     */
    public static void sendVerifyCode(BaseActivity context, RegisterCodeCallback registerCodeCallback, VerifyCodeCallback verifyCodeCallback, String operation, String cellphone, String areaCode, String verifyCode, GeetestBean geetest, Object tag) {
        sendVerifyCodeRequest(context, registerCodeCallback, verifyCodeCallback, null, operation, cellphone, areaCode, verifyCode, geetest, null, null, tag);
    }

    /**
     * gotoFunc is kept on CellphoneCodeCallback and copied onto the VerifyCodeBean if the server
     * asks for verification.
     */
    public static void sendVerifyCodeWithSession(BaseActivity context, RegisterCodeCallback registerCodeCallback, VerifyCodeCallback verifyCodeCallback, String gotoFunc, String operation, String cellphone, String area_code, String verifyCode, GeetestBean geetest, Object tag) {
        sendVerifyCodeRequest(context, registerCodeCallback, verifyCodeCallback, gotoFunc, operation, cellphone, area_code, verifyCode, geetest, null, null, tag);
    }

    /**
     * verifyType is sent as the operation field, together with uid and app_auth_token.
     */
    public static void sendVerifyCodeWithAuth(BaseActivity context, RegisterCodeCallback registerCodeCallback, VerifyCodeCallback verifyCodeCallback, String verifyType, String cellphone, String areaCode, String verifyCode, GeetestBean geetest, String uid, String appAuthToken, Object tag) {
        sendVerifyCodeRequest(context, registerCodeCallback, verifyCodeCallback, null, verifyType, cellphone, areaCode, verifyCode, geetest, uid, appAuthToken, tag);
    }

    public static void sendVerifyCodeRequest(BaseActivity context, RegisterCodeCallback registerCodeCallback, VerifyCodeCallback verifyCodeCallback, String gotoFunc, String operation, String cellphone, String areaCode, String verifyCode, GeetestBean geetest, String uid, String appAuthToken, Object tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("cellphone", cellphone);
        params.put("area_code", areaCode);
        params.put("operation", operation);

        // A typed verify code takes precedence: the geetest fields are sent only when verifyCode
        // is empty and geetest is non-null.
        if (!StringUtil.isEmpty(verifyCode)) {
            params.put("verify_code", verifyCode);
        } else {
            if (geetest != null) {
                params.put("geetest_challenge", geetest.getGeetest_challenge());
                params.put("geetest_validate", geetest.getGeetest_validate());
                params.put("geetest_seccode", geetest.getGeetest_seccode());
            }
        }
        // uid and app_auth_token are added only when non-empty, which in practice means only
        // through sendVerifyCodeWithAuth.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(appAuthToken)) {
            params.put("app_auth_token", appAuthToken);
        }

        // 通过加密请求接口请求验证码
        genCiphertext(context, params, new CellphoneCodeCallback(registerCodeCallback, context, verifyCodeCallback, gotoFunc, cellphone, areaCode, tag));
    }

    public static void checkLoginStatus(final Activity context) {
        UserInfoUtil userInfo = UserInfoUtil.getUserInfo(context);
        // Runs only when uid, hash and token are all non-blank.
        if (StringUtil.isBlank(userInfo.getUid()) || StringUtil.isBlank(userInfo.getHash()) || StringUtil.isBlank(userInfo.getAppAuthToken())) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("operation", "checkLoginStatus");
        params.put("app_auth_token", userInfo.getAppAuthToken());
        PassportUtils.genCiphertext(context, params, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String ciphertext) {
                if ((aesKeyBean == null) || (ciphertext == null)) {
                    Log.d("passport", "getKey fail");
                    return;
                }

                String url = UrlBuilder.buildUrl(ApiUrls.PASSPORT_URL);
                PassportRequest<CheckLoginStatusBean> request = new PassportRequest<>(
                        url,
                        ciphertext,
                        PassportReqBean.class,
                        new HttpCallback<CheckLoginStatusBean>(context, aesKeyBean.getKey(), CheckLoginStatusBean.class) {
                            @Override
                            public void onPtSucc(String response, CheckLoginStatusBean checkLoginStatusBean) {
                                if (checkLoginStatusBean != null) {
                                    StringUtil.isEmpty(checkLoginStatusBean.getApp_auth_token());
                                }
                            }

                            @Override
                            public void onPtError(String response, Result.ErrorMsg errorMsg) {
                                if (errorMsg != null) {
                                    // Only this error number acts: the user is logged out locally,
                                    // and Login is opened unless it is already on top. Other
                                    // errors are ignored, and super.onPtError is not called.
                                    if (1022038 == errorMsg.getErrno()) {
                                        CommonUtil.logout(context);
                                        if (!PushNotifier2.isTopActivity(ActivityHolder.mActivity, Login.class.getName())) {
                                            Map<String, String> extra = new HashMap<>();
                                            extra.put("type","1");
                                            Login.start2(ActivityHolder.mActivity, "PassportUtils", 500, false, false, extra);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNetworkComplete() {
                            }
                        });
                // Queued on the application context with a null tag.
                RequestManager2.getInstance(context.getApplicationContext()).addRequest(request, null);
            }
        });
    }

    public static void requestCellphone(Context context) {
        // Returns early if PhoneVerifyActivity is already on top, so a second one is not opened.
        if (PushNotifier2.isTopActivity(context, PhoneVerifyActivity.class.getName())) {
            return;
        }
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        dialog.setMessage("请求中");
        Map<String, Object> getPhoneMap = new HashMap<>();
        String uid = UserInfoUtil.getUserInfo(context).getUid();
        getPhoneMap.put("uid", uid);
        String appAuthToken = UserInfoUtil.getUserInfo(context).getAppAuthToken();
        getPhoneMap.put("app_auth_token", appAuthToken);
        getPhoneMap.put("operation", "getCellphone");
        PassportUtils.genCiphertext(context, getPhoneMap, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String ciphertext) {
                // The dialog is dismissed here when the key or ciphertext is null, and in the
                // reply handlers below.
                if ((aesKeyBean == null) || (ciphertext == null)) {
                    dialog.dismiss();
                    return;
                }

                String url = UrlBuilder.buildUrl(ApiUrls.PASSPORT_URL);
                PassportRequest<RegisterCodeUpStreamBean> request = new PassportRequest<>(
                        url,
                        ciphertext,
                        PassportReqBean.class,
                        new HttpCallback<RegisterCodeUpStreamBean>(context, aesKeyBean.getKey(), RegisterCodeUpStreamBean.class) {
                            @Override
                            public void onPtSucc(String response, RegisterCodeUpStreamBean registerCodeUpStreamBean) {
                                dialog.dismiss();
                                // A null bean only closes the dialog.
                                if (registerCodeUpStreamBean != null) {
                                    // The cellphone and area code from the reply are passed as
                                    // extras, and the activity is started from
                                    // ActivityHolder.mActivity rather than from context.
                                    Intent intentPhone = new Intent(ActivityHolder.mActivity, PhoneVerifyActivity.class);
                                    String cellPhone = registerCodeUpStreamBean.getCellphone();
                                    String area_code = registerCodeUpStreamBean.getArea_code();
                                    intentPhone.putExtra("cellphone", cellPhone);
                                    intentPhone.putExtra("area_code", area_code);
                                    ActivityStack.getInstance().startActivityNoResult(ActivityHolder.mActivity, intentPhone);
                                }
                            }

                            @Override
                            public void onFail(int errNo, String displayMessage) {
                                super.onFail(errNo, displayMessage);
                                dialog.dismiss();
                            }

                            @Override
                            public void onPtError(String response, Result.ErrorMsg errorMsg) {
                                super.onPtError(response, errorMsg);
                                dialog.dismiss();
                            }
                        });
                RequestManager2.getInstance(context.getApplicationContext()).addRequest(request, null);
            }
        });
    }

    // 如果 app_auth_token 为空，重新获取一次
    public static void refreshAppAuthToken(Context context) {
        // Acts only when a user with a uid and a hash exists and the stored token is empty.
        final UserInfoUtil currentUser = UserInfoUtil.getUserInfo(context);
        if (currentUser == null) {
            return;
        }
        if (StringUtil.isEmpty(currentUser.getUid())) {
            return;
        }
        if (StringUtil.isEmpty(currentUser.getHash())) {
            return;
        }
        String appAuthToken = currentUser.getAppAuthToken();

        if (StringUtil.isEmpty(appAuthToken)) {
            HashMap<String, Object> params = new HashMap<>();
            // Unlike the passport calls, this request is not encrypted; the same empty params map
            // is passed to buildUrl and later set as the POST parameters.
            String url = UrlBuilder.buildUrl(ApiUrls.APP_AUTH_TOKEN_URL, params, true);
            BaseGsonRequest<AppAuthTokenResponse> request = new MMResponseRequest<AppAuthTokenResponse>(url, AppAuthTokenResponse.class) {
                @Override
                protected void onSuccess(@NonNull AppAuthTokenResponse response) {
                    if (response == null || response.data == null) {
                        return;
                    }
                    String appAuthToken = response.data.app_auth_token;
                    if (StringUtil.isEmpty(appAuthToken)) {
                        return;
                    }

                    // Saves the new token on the repository record for the current uid and blanks
                    // that record's hash.
                    LoginUserRepository repo = new LoginUserRepository(context);
                    LoginUserInfoBean loginUserInfoBean = repo.getByUid(currentUser.getUid());
                    loginUserInfoBean.setApp_auth_token(appAuthToken);
                    loginUserInfoBean.setHash("");
                    repo.saveUser(loginUserInfoBean);


                    // Done after saveUser, so the cleared and reset user info follows the saved
                    // record.
                    UserInfoUtil newLoginUser = UserInfoUtil.getUserInfo(context);
                    newLoginUser.clearUser();
                    newLoginUser.resetUserInfo();
                }
            };
            request.setPostParams(params);
            RequestManager2.getInstance(context).addRequest(request, null);
        }
    }
}
