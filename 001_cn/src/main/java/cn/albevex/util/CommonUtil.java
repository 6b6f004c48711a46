/*
 * Static helpers used across the app: unit conversion, screen and network queries, number and
 * phone-number formatting, fade visibility toggles, a logout routine, a startup init request and a
 * show-once popup. Most helpers just return a value, while logout, requestAppInit and
 * showPopupOnce act through side effects. Those side effects land in static fields on
 * MMApplication and AppConstants, in stored preferences, and in push, cookie and user state.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.albevex.R;
import cn.albevex.activity.web.utils.CookieUtil;
import cn.albevex.bean.InitBean;
import cn.albevex.hookapi.PrivacyApi;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.preferences.GuidePreferences;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.receiver.push.lib.PushService;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.popup.FlowListCloseDialog;

import com.rockerhieu.emojicon.utils.MamaPreference;

import app.pregnancy.aldabex.storage.PrefsAldabexStore;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class CommonUtil {

	public static boolean initialized;

	/**
	 * 全角转半角
	 */
	public static String toHalfWidth(String QJstr)
	{
		String outStr = "";
		String Tstr = "";
		char[] c = QJstr.toCharArray();
		// Works on a char copy: 12288 becomes 32, a space, and each char strictly between 65280
		// and 65375 moves down by 65248, so 65313 becomes 65. All other chars pass through, and a
		// null argument throws.
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
			} else if ((int) c[i] > 65280 && (int) c[i] < 65375) {
				c[i] = (char) ((int) c[i] - 65248);
			}
		}
		Tstr = new String(c);
		outStr = outStr + Tstr;
		return outStr;

	}


	/**
	 * 用户退出登录
	 */
	public static void logout(final Activity activity)
	{
		// Push state is torn down first: the unread count is set to "0", the badge refreshed, push
		// registration logged out and the push service stopped.
		PushBadgeHelper.clearUnread(activity, "0");
		PushBadgeHelper.notifyBadgeChanged(MMApplication.getAppContext());
		PushRegisterHelper.logout(MMApplication.getAppContext());
		PushService.stopPush(activity);

		CacheUtil2.remove("cache_mine_info");
		CookieUtil.clearAllCookies(activity);
		MMApplication.analyticsEnabled = true;
                // The user record is cleared and reset before fetchCode and the push registration
                // restart run, so both start after the logged-in user is wiped locally.
                UserInfoUtil infoUtil = UserInfoUtil.getUserInfo(activity);
                infoUtil.clearUser();
                infoUtil.resetUserInfo();
		        PassportUtil.fetchCode(activity);
				PushRegisterHelper.startRegisterService(activity);
                GuidePreferences.getInstance(activity).putString("live_start_pic_path", "");

		PrefsAldabexStore store = PrefsAldabexStore.getInstance(
				MMApplication.getAppContext());
		store.clearAldabexStatus();
		store.clearAldabexData();
	}

	public static int spToPx(Context context, float spValue)
	{
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Uses scaledDensity, so the user's font-size setting changes the result, unlike dpToPx.
		return (int) (spValue * scale + 0.5f);
	}

	public static int dpToPx(Context context, float dpValue)
	{
		if (context == null)
		{
			return 0;
		}

		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest: 3dp at density 1.5
		// gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static void showView(Context context, View v)
	{
		// Only acts when the view is not already visible, so repeated calls don't restart the
		// fade.
		if (v.getVisibility() != View.VISIBLE)
		{
			
			Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			v.setVisibility(View.VISIBLE);
			v.setAnimation(inAnimation);
		}
	}

	public static void hideView(Context context, View v)
	{
		// Only a VISIBLE view is hidden; an INVISIBLE one is left as is rather than turned GONE.
		if (v.getVisibility() == View.VISIBLE)
		{
			Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
			v.setAnimation(inAnimation);
			v.setVisibility(View.GONE);
		}
	}

	public static double divideWithScale(double v1, double v2, int scale)
	{

		if (scale < 0)
		{
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}else{
			// Going through Double.toString uses the decimal text the double prints as, so 0.1
			// counts as exactly 0.1. Example: 2 / 3 at scale 2 gives 0.67 with half-up rounding; a
			// zero v2 makes BigDecimal.divide throw ArithmeticException.
			BigDecimal b1 = new BigDecimal(Double.toString(v1));
			BigDecimal b2 = new BigDecimal(Double.toString(v2));
			return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		}

	}

	/**
	 * Returns 0 for null or non-numeric text. isNumeric also admits decimals like "1.5" and digits
	 * beyond int range, which Integer.valueOf rejects, so those also give 0.
	 */
	public static int parseIntOrZero(String value)
	{
		if (isNumeric(value))
		{
			try
			{
				return Integer.valueOf(value);
			} catch (NumberFormatException e)
			{
				return 0;
			}
		}
		// 格式不正确
		return 0;
	}

	public static int getScreenWidth(Context context)
	{
		if (context == null)
		{
			return 0;
		}
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context)
	{
		if (context == null)
		{
			return 0;
		}
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	@SuppressWarnings("deprecation")
	private static NetworkInfo getActiveNetworkInfo2(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static int getContentWidth(Activity context, int hasEdge)
	{
		int c = 0;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// hasEdge is a dp amount taken off the full display width: 1080 px with hasEdge 16 at
		// density 3 gives 1080 - 48 = 1032.
		c = displayMetrics.widthPixels - CommonUtil.dpToPx(context, hasEdge);
		return c;
	}
	
	public static String maskPhoneNumber(String phoneNumber)
	{
		if(TextUtils.isEmpty(phoneNumber))
		{
			return "";
		}
		// Each length picks a pattern keeping a prefix and suffix with four asterisks between
		// them: 12345678901 becomes 123****8901. Text that doesn't match, such as six digits or a
		// number with dashes, comes back unchanged.
		int length = phoneNumber.length();
		if(length <= 7)
		{
			return phoneNumber.replaceAll("(\\d{2})\\d{3}(\\d{2})", "$1****$2");
		}
		if(length == 8)
		{
			return phoneNumber.replaceAll("(\\d{3})\\d{3}(\\d{2})", "$1****$2");
		}
		if(length == 9)
		{
			return phoneNumber.replaceAll("(\\d{3})\\d{3}(\\d{3})", "$1****$2");
		}
		if(length == 10)
		{
			return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{3})", "$1****$2");
		}
		// Lengths above 10 use the 3-4-4 split; replaceAll is unanchored, so in longer strings
		// each 11-digit run found is masked and the rest kept.
		return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	/**
	 * 获取APP版本名
	 */
	public static String getAppVersionName(Context ctx)
	{
		// Empty text is returned for a null context or when the lookup throws
		// NameNotFoundException.
		String name = "";

		if (ctx == null)
		{
			return name;
		}

		PackageManager pm = ctx.getPackageManager();
		try
		{
			PackageInfo pi = PrivacyApi.getPackageInfo(pm, ctx.getPackageName(), 0);
			name = pi.versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * False with no active network; otherwise reports NetworkInfo.isAvailable, which is not the
	 * same as being connected.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		boolean b = false;
		NetworkInfo info = getActiveNetworkInfo2(context);
		if (null != info)
		{
			b = info.isAvailable();
		}
		return b;
	}
	
	public static boolean isNumeric(String str){
	    if(str == null){
	    	return false;
	    }
	    // Accepts an optional sign, digits and an optional fraction with at least one digit:
	    // "+12.5" and "-3" match, while "", "1.", ".5" and " 1" do not.
	    Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$"); 
	    if(!pattern.matcher(str).matches()){
	    	return false;
	    }
	    return true;
	}
	
	/**
	 * 网络请求获取应用基础信息
	 */
	public synchronized static void requestAppInit(final Context context)
	{
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("channelid", MMApplication.getInstance().getChannelCode());
	    String url = UrlBuilder.build(ApiUrls.mmqInitUrl, params);
	    	// onPtError and onFail do nothing, so after a failed request the static fields keep
	    	// their earlier values.
	    	HttpRequest<InitBean> request = new HttpRequest<InitBean>(url, InitBean.class, new HttpCallback2<InitBean>(context)
	    	{
	    		@Override
	    		public void onPtSucc(String jsonData, final InitBean data)
	    		{
	    			// A null bean skips every update but still reaches super.onPtSucc.
	    			if(data != null)
	    			{
                        MMApplication.initBean = data;
	    				if(!StringUtil.isEmpty(data.getApi_time()))
	    				{
	    					TimeUtil2.saveApiTime(context, data.getApi_time());
	    					MMApplication.startTime = 0;
	    				}
	    				// The filter list replaces AppConstants.actions only when non-empty; an
	    				// empty or missing list keeps the previous one.
	    				if(data.getFilter_mmqfids() != null && data.getFilter_mmqfids().size() != 0)
	    				{
	    					AppConstants.actions = data.getFilter_mmqfids();
	    				}
						TimeUtil2.putString(context, "open_qf", data.getOpen_qf() + "");
						TimeUtil2.putString(context, "open_iresearch", data.getOpen_iresearch() + "");
	    				// 表情更新
						if (!StringUtil.isEmpty(data.getEmoji_timestamp())) {
							MamaPreference.getInstance(context).saveUpdateTime(data.getEmoji_timestamp());
						}
	    				String[] ss = data.getContentFeedBack();
	    				if (null != ss) {
							FlowListCloseDialog.setComments(ss);
						}
	    			}
					super.onPtSucc(jsonData, data);
	    		}

               @Override
    		   public void onPtError(String errorCode, Result.ErrorMsg msg)
               {

			   }

	    		@Override
	    		public void onFail(int code, String msg) {

	    		}
	    	});
	    RequestManager2.getInstance(context).add(request, "init");
	}

	public static boolean isQiniuUploadUrl(String url)
	{
		// Exact string match only: an https URL or a trailing slash gives false.
		if ("http://up-z1.qiniu.com".equals(url)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 只弹出一次 popwindow
	 */
	public static void showPopupOnce(final Context context, View parent, final String key){
		final String json = TimeUtil2.getString(context, key);
		// Any non-empty value stored under key means the popup was acknowledged before, so nothing
		// is shown.
		if(!StringUtil.isEmpty(json)){
			return;
		}
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_qiandao, null);
		final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
		Button tv_know = (Button) contentView.findViewById(R.id.tv_know);
		tv_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a tap on this button records the key, stored as its own value; if the popup
				// is dismissed some other way, the next call shows it again.
				TimeUtil2.putString(context, key, key);
				pop.dismiss();
			}
		});
	}
}
