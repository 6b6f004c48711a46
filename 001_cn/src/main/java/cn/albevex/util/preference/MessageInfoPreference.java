/*
 * Singleton that stores one MessageInfoBean per other user as JSON, under a key that holds both
 * the current user's uid and that user's id.
 */
package cn.albevex.util.preference;

import android.content.Context;

import cn.albevex.bean.MessageInfoBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class MessageInfoPreference extends BasePreference {
	
	private static MessageInfoPreference mMessageInfo;
	
	public static final int TYPE_FOLLOW_TIP = 1;
	public static final int TYPE_FOLLOWED_TIP = 2;
	
	protected MessageInfoPreference(Context context) {
		super(context);
	}

	public static synchronized MessageInfoPreference getInstance() {
		if (mMessageInfo == null) {
			mMessageInfo = new MessageInfoPreference(MMApplication.getAppContext());
		}

		return mMessageInfo;
	}
	
	
	/**
	 * For current uid 7 and userId "15", the key is "msg_follow_7_15".
	 */
	public static String getRealKey(String userId) {
		return String.format("msg_follow_%s_%s", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid(), userId);
	}
	
	/**
	 * The type argument fills the userId part of the key. The method returns null when nothing is
	 * stored or when parsing fails.
	 */
	public MessageInfoBean getMsgFollow(String type) {
		Gson gson = new Gson();
		String json = getSpString(getRealKey(type));
		if (StringUtil.isEmpty(json))
			return null;
		
		try {
			return gson.fromJson(json, new TypeToken<MessageInfoBean>(){}.getType());
		} catch (Exception e) {}
		return null;
	}
	
	public void setMsgFollow(String type, MessageInfoBean data) {
		put(getRealKey(type), data);
	}
}
