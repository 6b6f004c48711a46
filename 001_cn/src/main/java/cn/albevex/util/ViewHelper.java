package cn.albevex.util;

import android.app.Activity;
import android.widget.CompoundButton;

import com.umeng.socialize.sso.SinaSsoHandler;

/**
 * 写帖页底部的同步分享开关（QQ空间、腾讯微博、新浪微博）
 */
public class ViewHelper {

	/** 选中的分享平台亮显，未选中的半透明 */
	public static void updateShareButton(Activity activity, CompoundButton button) {
		button.setAlpha(button.isChecked() ? 1f : 0.4f);
	}

	/** 进入写帖页时配置新浪 SSO 授权 */
	public static void setup(Activity activity) {
		ShareUtil.socialService.getConfig().setSinaSsoHandler(new SinaSsoHandler());
	}
}
