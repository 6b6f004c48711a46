package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.albevex.bean.ScoreBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;

/**
 * The name part of the code uses for CommonUtil, with the sharing state it keeps.
 */
public class DensityUtil extends CommonUtil {

	public static UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	public static UMSocialService umSocialService = socialService;

	/** Set while an activity is paused, cleared when it resumes. */
	public static boolean isPaused;

	/** Set when a share may not earn credit; CreditPopupCallback then shows no popup. */
	public static boolean illegalCredit;

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/**
	 * Asks for the credit a share earns; with showCredit the score popup appears at anchor.
	 */
	public static void onShareSuccess(Activity activity, View anchor, boolean showCredit) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "share");
		params.put("uid", UserSession.getInstance(activity).getUid());
		params.put("appkey", "mamaquan");
		params.put("t", PrefUtil.getTimestamp(activity));
		ApiRequest<ScoreBean> request = new ApiRequest<ScoreBean>(true, ApiConstants.ADD_CREDIT_URL, ScoreBean.class,
				showCredit ? new CreditPopupCallback(activity.getApplicationContext(), activity, anchor) : null);
		RequestManager2.getInstance(activity).addWithTag(request.addParams(params).setCacheEnabled(false), "addcredit");
	}
}
