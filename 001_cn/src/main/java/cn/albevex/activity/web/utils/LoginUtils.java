/*
 * Keeps a WebView's passport login in step with the app's signed-in user. Two static fields hold
 * state that every instance shares. sCodeBean is a short-lived login code: reqPassportCode fetches
 * it and loadJs injects it into the page. sCookieResult is the passport cookie list:
 * reqPassportCookies fetches it, synCookies pushes it into the WebView CookieManager, and it is
 * saved as JSON so getCookies can restore it later. The instance methods drive the page flow:
 * loadUrl checks login and cookie validity before loading, while onIntercept and onPageFinished
 * refetch the code when isCodeInvalid says so and then inject it.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import cn.albevex.activity.web.bean.CookieBean;
import cn.albevex.activity.web.bean.CookieResultBean;
import cn.albevex.bean.CodeBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.AesKeyBean;
import cn.albevex.http.passport.CookiesResult;
import cn.albevex.http.passport.EncryptionCallback;
import cn.albevex.http.passport.PassportReqBean;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.http.request.PassportRequest;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.preference.UserInfoUtil;

import app.netlog.config.DnsResolver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登陆相关工具类
 */
@Deprecated
public class LoginUtils {

	private static final String TAG = "LoginUtils";
	private static final String JS_OBJECT = TAG;
	public static final int WAP_LOGIN_RESULT = 4 * 34;
	private static final String INTERCEPT_URL = "q://loginwap";
	private static final String URL = "https://passport.example/appapi/setWebViewSession";
	private static final String KEY_COOKIE = "app_passport_login_sid";
	/**
	 * isCookieInvalid checks only the cookie with this name, both for expiry and for a match with
	 * the value the WebView currently holds.
	 */
	public static final String KEY_PASSPORT_COOKIE = "xkey";
	private Context mContext;
	private WebView mWebView;
	private String mOriginUrl;
	private Object mVolleyTag;

	/**
	 * Shared by every instance and by the static helpers; its current-time stamp tells
	 * reqPassportCookies whether a response still belongs to the latest request.
	 */
	public static CookieResultBean sCookieResult = new CookieResultBean();
	/**code */
	public static CodeBean sCodeBean;
	public static String mCode;

	/**
	 * 构造器
	 * 
	 * @param c
	 * @param webView
	 * @param volleyTag
	 */
	public LoginUtils(Context c, WebView webView, Object volleyTag) {
		mContext = c;
		mWebView = webView;
		mVolleyTag = volleyTag;
	}

	/**
	 * 是否登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		// A blank uid is the only login test here; the hash is checked only when a request is
		// about to be built.
		UserInfoUtil user = UserInfoUtil.getUserInfo(mContext);
		if (StringUtil.isBlank(user.getUid())) {
			return false;
		}
		return true;
	}

	public interface LoginCallback {
		public void toLogin();

	}

	/**
	 * 处理是否要登录 有可能跳转到登录页面,或者直接执行注入js
	 * 
	 * @param cb
	 */
	public void onIntercept(final LoginCallback cb) {
		// When logged in, a missing, empty or expired code is fetched first and injection happens
		// in the listener. The listener runs on every outcome, so injection is tried even if the
		// fetch failed, and loadJs then does nothing without a code. When logged out, control
		// passes to the callback and nothing is injected.
		if (isLogin()) {
			if (isCodeInvalid()) {// 判断code是否有效 若无效则重新请求
				reqPassportCode(mContext, new CodeReqListener() {

					@Override
					public void onReqFinish() {
						loadJs();
					}
				}, null);
				return;
			}
			loadJs();
		} else {
			if (cb != null) {
				cb.toLogin();
			}
		}
	}

	/**
	 * 页面加载完成后注入code
	 */
	public void onPageFinished() {
		// Same fetch-then-inject order as onIntercept, but with no login check. For a signed-out
		// user, reqPassportCode clears the code and calls back at once, so nothing is injected.
		if (isCodeInvalid()) {
			reqPassportCode(mContext, new CodeReqListener() {

				@Override
				public void onReqFinish() {
					loadJs();
				}
			}, null);
		} else {
			loadJs();
		}
	}

	/**
	 * 是否要拦截
	 * 
	 * @param url
	 * @return
	 */
	public boolean isIntercept(String url) {
		// A URL is claimed only if it begins with the prefix in INTERCEPT_URL and needLoginWap
		// allows it; a null URL is never intercepted.
		if (needLoginWap() && url != null && url.startsWith(INTERCEPT_URL)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true here; a subclass can override it to turn interception off.
	 */
	protected boolean needLoginWap() {
		return true;
	}

	private boolean mLoadedJs = false;

	/**
	 * 注入js
	 */
	private void loadJs() {
		if (mLoadedJs) {
			return;
		}
		String code = getPassportCode();

		if (!TextUtils.isEmpty(code)) {
			// The script calls window.loginForMmqCode only if the page defines it, passing the
			// code as a quoted string and 1 as the second argument; with an empty code nothing is
			// injected.
			String js = "function(){window.loginForMmqCode&&window.loginForMmqCode('"
					+ code + "',1);}";
			// Any failure from the WebView is printed and ignored, so page handling goes on.
			try {
				mWebView.loadUrl("javascript:(" + js + ")()");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * 根据登录状态同步cookie后加载url
	 * 
	 *  @param url
	 */
	public void loadUrl(String url){
		if(StringUtil.isEmpty(url)){
			return;
		}
		// Kept in a field because the cookie request finishes asynchronously and its listener
		// loads this URL later.
		mOriginUrl = url;
		// There are three cases. Signed out: the code and all cookies are cleared, then the page
		// loads with no cookies. Signed in with invalid cookies: they are fetched again and the
		// listener loads the page, on success and failure alike. Signed in with valid cookies:
		// they are synced into the WebView again before loading.
		if (!isLogin()) { // cookie清空 直接加载
			clearCode() ;
			loadUrl(mWebView, null, mOriginUrl);
		} else {
			if (isCookieInvalid()) { // cookie 无效 重新请求
				reqPassportCookies(mContext, new CookiesReqListener() {

					@Override
					public void onReqFinish() {
						LoginUtils.loadUrl(mWebView, null, mOriginUrl);
					}
				}, mVolleyTag);
			} else {//cookie有效 直接加载
				synCookies(mContext, sCookieResult.getCookies());
				loadUrl(mWebView, null, mOriginUrl);
			}
		}
	}

	/**
	 * 直接加载URL 不验证登录信息
	 * 
	 * @param webView
	 * @param url
	 */
	public static void loadUrl(WebView webView, String url) {
		loadUrl(webView, null, url);
	}

	/**
	 * 直接加载URL 不验证登录信息 带自定义requestheader
	 * 
	 * @param webView
	 * @param requestHeaders
	 * @param url
	 */
	public static void loadUrl(WebView webView,
			Map<String, String> requestHeaders, String url) {
		if (webView == null) {
			return;
		}
		try {
			// The URL is parsed first, so a malformed string throws, the exception is swallowed
			// below, and nothing loads.
			URL urlObj = new URL(url);
			// A new map is made when none is given, so the resolver and the extra header share one
			// map. A caller's map must be a HashMap; otherwise the cast throws and the load is
			// skipped.
			if (requestHeaders == null) {
				requestHeaders = new HashMap<>();
			}
			String urlStr = DnsResolver.rewriteUrl(urlObj,
					(HashMap<String, String>) requestHeaders).toString();
			// Added after the rewrite, so this header always carries the app's user agent value
			// and replaces any value under the same key.
			requestHeaders.put("Mama-App", ApiUrls.userAgent);
			webView.loadUrl(urlStr, requestHeaders);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	interface Callback {
		public void onFinish();
	}

	public interface CodeReqListener {
		public void onReqFinish();
	}

	
	/**
	 * 
	 *  requestPassportCode method
	 *  
	 *  @param c
	 */
	public static void reqPassportCode(Context c,CodeReqListener listener) {
		reqPassportCode(c, listener, null);
	}
	
	/**
	 * 
	 *  request passport code method
	 *  @param c
	 */
	public static void reqPassportCode(Context c,final CodeReqListener listener,final Object tag){
		// Both a non-blank uid and a non-empty hash are needed. Without them the cached code is
		// dropped and the listener is called at once, with no request.
		UserInfoUtil user = UserInfoUtil.getUserInfo(c);
		if (StringUtil.isBlank(user.getUid())
				|| StringUtil.isEmpty(user.getHash())) {
			sCodeBean = null;
			if (listener != null) {
				listener.onReqFinish();
			}
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("uid", user.getUid());
		params.put("hash", user.getHash());
		params.put("operation", "getToken");
		final Context context = c;
		// The parameters are encrypted asynchronously. The request is built only when both a key
		// and ciphertext come back, and the key's value is handed to the HttpCallback.
		PassportUtils.genCiphertext(c, params, new EncryptionCallback() {
			
			@Override
			public void onGenCiphertextFinish(AesKeyBean key, String data) {				
				if (key != null && data != null) {
					String url = UrlBuilder.build(ApiUrls.indexUrl);
					PassportRequest req = new PassportRequest<>(
							url, data, PassportReqBean.class,
							new HttpCallback<CodeBean>(context,
									key.getKey(), CodeBean.class) {
								@Override
								public void onPtSucc(String msg, CodeBean res) {
									sCodeBean = res;
									if (sCodeBean != null) {
										// 获取当前秒数与服务器秒数的差值，用于token过期时间的计算
										Date date = new Date();
										long currentSec = date.getTime() / 1000;
										sCodeBean.setTimeErrand(currentSec
												- sCodeBean.getCurrent_time());
									}
									// The listener is called on success, on failure, on error and
									// when encryption fails, so a caller waiting on it goes on
									// however the request ends.
									if (listener != null) {
										listener.onReqFinish();
									}
								}

								@Override
								public void onFail(int errorCode, String msg) {
									super.onFail(errorCode, msg);
									if (listener != null) {
										listener.onReqFinish();
									}
								}

								@Override
								public void onPtError(String msg,
										Result.ErrorMsg error) {
									super.onPtError(msg, error);
									if (listener != null) {
										listener.onReqFinish();
									}
								}
							});
					RequestManager2.getInstance(context).addRequest(req, tag);
				} else if (listener != null) {
					listener.onReqFinish();
				}
			}
		});

	}

	
	

	public interface CookiesReqListener {
		public void onReqFinish();
	}

	/**
	 * cookie无效时重新请求cookies
	 */
	public static void checkCookies() {
		// A fire-and-forget refresh with the application context, no listener and no tag.
		if (isCookieInvalid()) {
			reqPassportCookies(MMApplication.getAppContext(), null, null);
		}
	}

	
	/**
	 * 请求cookies
	 * 
	 * @param context
	 * @param callback
	 * @param volley
	 */
	public static void reqPassportCookies(final Context context,
			final CookiesReqListener callback,final Object volley) {
		// 判断是否登录
		UserInfoUtil user = UserInfoUtil.getUserInfo(context);
		// Same login precondition as reqPassportCode; when signed out, the callback runs and no
		// cookies are touched.
		if (StringUtil.isBlank(user.getUid())
				|| StringUtil.isEmpty(user.getHash())) { // 未登录
			if (callback != null) {
				callback.onReqFinish();
			}   
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("operation", "syncLoginSession");
		PassportUtils.genCiphertext(context, params, new EncryptionCallback() {

			@Override
			public void onGenCiphertextFinish(AesKeyBean key, String data) {
				if (key == null || data == null) {// md5或者aes加密解密失败
					if (callback != null) {
						callback.onReqFinish();
					}
					return;
				} else {
					// The stamp is taken before the request is queued. If another refresh starts
					// before this one returns, it overwrites the stamp and this response is
					// dropped at the check below; for example, a refresh stamped 100 overtaken by
					// one stamped 200 sees 200 != 100 and keeps nothing. Old WebView cookies and
					// the saved history are cleared before the request, so a failed refresh leaves
					// no passport cookies.
					final long getCookieTime = TimeUtil2.getCurrentTime();
					// 设置当前请求cookie时间  当出现超时的时候 为异步做足准备
					sCookieResult.setCurrentTime(getCookieTime);
					// 每次刷新 清楚历史记录
					setCookiesNull();
					String url = UrlBuilder.build(ApiUrls.indexUrl);
					
					PassportRequest req = new PassportRequest<>(url, data,
							PassportReqBean.class, new HttpCallback<CookiesResult>(
									context, key.getKey(), CookiesResult.class) {

								@Override
								public void onPtSucc(String msg, CookiesResult res) {
									// A null result still calls the callback but leaves the
									// cookies cleared.
									if (res != null) { // 返回值不为空
										// 判断当前时间和请求时间 
										if (sCookieResult.getCurrentTime() != getCookieTime) { //超时后的cookie不能用，保留新请求的cookie
											if (callback != null) {
												callback.onReqFinish();
											}
											return ;
										}
										Gson gson = new Gson();
										// The list is stored in memory, written into the WebView,
										// and saved as JSON under set_cookies_histories, the same
										// key that getSetCookiesHistories reads.
										sCookieResult.setCookies(res.getCookie_list()) ;
										// 同步到webview
										synCookies(context, res.getCookie_list());
										// 持久化
										TimeUtil2.getInstance().putString("set_cookies_histories", gson.toJson(res.getCookie_list()));
									}
									if (callback != null) {
										callback.onReqFinish();
									}
								}

								@Override
								public void onFail(int errorCode, String msg) {
									super.onFail(errorCode, msg);
									if (callback != null) {
										callback.onReqFinish();
									}
								}

								@Override
								public void onPtError(String msg,
										Result.ErrorMsg error) {
									super.onPtError(msg, error);
									if (callback != null) {
										callback.onReqFinish();
									}
								}
							});
					RequestManager2.getInstance(context).addRequest(req, volley);
				}
			}
		});
	}

	/**
	 * 
	 * 同步cookies
	 * 
	 * @param cookies
	 */
	public static void synCookies(Context context, List<CookieBean> cookies) {
		CookieManager cookieManager = CookieManager.getInstance();

		// Each cookie is written as name=value under its own domain, and no other attributes such
		// as expiry are passed; the list must not be null.
		for (CookieBean cookie : cookies) {
			cookieManager.setCookie(cookie.getDomain(),
					cookie.getName() + "=" + cookie.getValue());
		}
	}

	/**
	 * 
	 * 清空cookie
	 * 
	 */
	public static void setCookiesNull() {
		try {
			// Clears every cookie in the WebView store, not only the passport ones, plus the
			// in-memory list and the saved history; errors are printed and ignored.
			CookieSyncManager.createInstance(MMApplication.getAppContext());
			CookieManager.getInstance().removeAllCookie();
			sCookieResult.setCookies(null);
			TimeUtil2.getInstance().putString("set_cookies_histories", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清楚code
	 */
	public static void clearCode() {
		// Also drops every cookie, so the signed-out path in loadUrl leaves the WebView with no
		// cookies at all.
		sCodeBean = null;
		setCookiesNull();
	}

	/**
	 * 校验cookie是否有效 无效返回true 有效返回false
	 * 
	 * 过期或者cookie为空返回true
	 * 
	 * @return true 无效 false有效
	 */
	private static boolean isCookieInvalid() {
		// Each invalid path below clears the stored cookies, so the next call gets an empty list
		// and the caller fetches them again.
		List<CookieBean> cookies = getCookies();
		if (cookies == null || cookies.size() == 0) {
			return true;
		}
		for (CookieBean cookie : cookies) {
			if (KEY_PASSPORT_COOKIE.equals(cookie.getName())) {
				long expire = -1;
				try {
					expire = Long.parseLong(cookie.getExpire());
				} catch (Exception e) { // parse失败 即认为超时
					setCookiesNull();
					return true;
				}
				// expire is in seconds and is multiplied by 1000 to compare with the millisecond
				// clock; for example, 100 stays valid until the clock passes 100000. A missing or
				// unparseable expire counts as expired above.
				if (TimeUtil2.getCurrentTime() > expire * 1000) {
					setCookiesNull();
					return true;
				}

				// The WebView's own copy must still hold the same value; if it was changed or
				// dropped, the stored list counts as stale.
				String value = getCookieByKey(cookie.getDomain(),
						cookie.getName());
				if (StringUtil.isEmpty(value)
						|| !value.equals(cookie.getValue())) {
					setCookiesNull();
					return true;
				}

				// Only the first cookie with the passport name decides; a list without that cookie
				// falls through to invalid.
				return false;
			}
		}
		return true;

	}
	
	/**
	 * 
	 *  get cookies method 
	 *  @return
	 */
	public static List<CookieBean> getCookies(){
		// Falls back to the saved history when memory is empty and caches the result, so history
		// is read only while the in-memory list is null.
		List<CookieBean> cookies = sCookieResult.getCookies();
		if(cookies == null){ //自己维护cookie为空 尝试取历史纪录
			cookies = getSetCookiesHistories() ;
			sCookieResult.setCookies(cookies) ;
		}
		return cookies ;
	}
	
	/**
	 * 
	 * 获取历史记录
	 * 
	 * @return
	 */
	private static List<CookieBean> getSetCookiesHistories() {
		Gson gson = new Gson();
		String historyCookie = TimeUtil2.getInstance().getString(
				"set_cookies_histories");
		List<CookieBean> cookies = null;
		// A blank history and unparseable JSON both give an empty list rather than null.
		if (!StringUtil.isBlank(historyCookie)) {
			try {
				cookies = gson
						.fromJson(historyCookie,
								new TypeToken<List<CookieBean>>() {
								}.getType());

				return cookies;
			} catch (Exception e) { // gson转化失败直接返回一个空的list
			}
		}

		return new ArrayList<>();
	}

	/**
	 * code为空或已过期返回true,否则为false
	 * 
	 * @return
	 */
	private static boolean isCodeInvalid() {
		// Empty or expired codes are cleared here as well, so after a true result getPassportCode
		// returns null.
		if (sCodeBean == null) {
			return true;
		}

		if (TextUtils.isEmpty(sCodeBean.getCode())) {
			sCodeBean = null;
			return true;
		}

		// getExpires_in is read as seconds against the millisecond clock; for example, 100 expires
		// once the clock passes 100000.
		if (TimeUtil2.getCurrentTime() > sCodeBean.getExpires_in()*1000L){
			sCodeBean = null;
			return true;
		}
		return false;
	}

	/**
	 * 获取code
	 */
	public static String getPassportCode() {
		if (sCodeBean == null) {
			return null;
		}
		return sCodeBean.getCode();
	}
	
	/**
	 * 
	 *  从webview的cookie中按名称取值
	 *
	 */
	public static String getCookieByKey(String domain,String name){
		// An empty domain or name gives an empty string, as does a cookie that is not found.
		if(StringUtil.isEmpty(domain) || StringUtil.isEmpty(name)){
			return "";
		}
		String rawCookie = CookieManager.getInstance().getCookie(domain);
		if(rawCookie != null){
			// The raw header is split on ';' and each pair on its first '=' only; the name is
			// trimmed but the value is kept as is. For example, "a=1; xkey=p=q" gives "p=q" for
			// xkey.
			String[] cookies = rawCookie.split(";") ;
			for(String cookie : cookies){
				if(cookie != null){
					String[] value = cookie.split("=", 2) ;
					if(value != null && value.length > 0){
						if(value[0]!=null && name.equals(value[0].trim())){
							return value.length > 1 ? value[1] : "" ;
						}
					}
				}
			}
		}
		return "";
	}
}
