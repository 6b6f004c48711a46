/*
 * Maps a share action and the current page to an analytics event name and records it through
 * EventUtil. currUrl must exactly equal McClass or LIVECLASS to pick the class or the live event;
 * any other value records nothing.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;

import cn.albevex.util.EventUtil;

public class ShareUmengUtil {
	public static final String McClass = "live.example/Wap/McClass";
	public static final String LIVECLASS = "LiveActivity";

	/**
	 * These are public and static but not final, so the comparisons below use whatever values they
	 * hold at call time.
	 */
	public static class ShareType{
		public static int WEIXIN = 1;
		public static int WEOXIN_FRIENDS = 2;
		public static int WEIBO = 3;
		public static int ZONE = 4;
		public static int TENCENT_WEIBO = 5;
		public static int QQ = 6;
		public static int COLLOCT = 7;
		public static int SHARE_CLICK = 8;
	}
	public static void setUmengStatistics(Context context, int shareType,String currUrl){
		// Each branch returns after matching its type, so a call records at most one event.
		if (ShareType.WEIXIN == shareType) {
			if (McClass.equals(currUrl)) {
				EventUtil.onEvent(context, "class_detailwechatshare");
			} else if (LIVECLASS.equals(currUrl)) {
				EventUtil.onEvent(context, "live_detailwechatshare");
			}
			return;
		}
		if (ShareType.WEOXIN_FRIENDS == shareType) {
			if (McClass.equals(currUrl)) {
				EventUtil.onEvent(context, "class_detailpyqshare");
			} else if (LIVECLASS.equals(currUrl)) {
				EventUtil.onEvent(context, "live_detailpyqshare");
			}
			return;
		}
		if (ShareType.WEIBO == shareType) {
			if (McClass.equals(currUrl)) {
				EventUtil.onEvent(context, "class_detailweiboshare");
			} else if (LIVECLASS.equals(currUrl)) {
				EventUtil.onEvent(context, "live_detailweiboshare");
			}
			return;
		}
		// These two share types never record an event.
		if (ShareType.ZONE == shareType || ShareType.TENCENT_WEIBO == shareType) {

			return;
		}
		if (ShareType.QQ == shareType) {

			if (McClass.equals(currUrl)) {
				EventUtil.onEvent(context, "class_detailqqshare");
			} else if (LIVECLASS.equals(currUrl)) {
				EventUtil.onEvent(context, "live_detailqqshare");
			}

			return;
		}
		// Collecting is recorded only for the class page; the live page has no collect event.
		if (ShareType.COLLOCT == shareType) {
			if (McClass.equals(currUrl)) {
				EventUtil.onEvent(context, "class_detailcollect");
			}
			return;
		}
		if (ShareType.SHARE_CLICK == shareType) {
			if (McClass.equals(currUrl)) {
				EventUtil.onEvent(context, "class_detailshareclick");
			} else if (LIVECLASS.equals(currUrl)) {
				EventUtil.onEvent(context, "live_detailshareclick");
			}
		}
	}
}
