/*
 * Singleton, built on the first getInstance call with the application context, that keeps a list
 * of CircleBean promotions per user as JSON. The key includes the current user's uid from
 * UserInfoUtil, so each user reads and writes a separate entry.
 */
package cn.albevex.util.preference;

import android.content.Context;

import cn.albevex.bean.CircleBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CircleInfoPreference extends BasePreference {
	
	private static CircleInfoPreference mCircleInfo;
	
	protected CircleInfoPreference(Context context) {
		super(context);
	}

	public static synchronized CircleInfoPreference getInstance() {
		if (mCircleInfo == null) {
			mCircleInfo = new CircleInfoPreference(MMApplication.getAppContext());
		}

		return mCircleInfo;
	}
	
	public static String getRealKey() {
		return String.format("promotion_list_%s", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid());
	}
	
	/**
	 * Returns null when nothing is stored or when the JSON fails to parse.
	 */
	public List<CircleBean> getPromotionList() {
		Gson gson = new Gson();
		String json = getSpString(getRealKey());
		if (StringUtil.isEmpty(json))
			return null;
		
		try {
			return gson.fromJson(json, new TypeToken<List<CircleBean>>(){}.getType());
		} catch (Exception e) {}
		return null;
	}
	
	public void setPromotionList(Object data) {
		put(getRealKey(), data);
	}
}
