/*
 * Lets page JavaScript open one of a known list of video URLs, chosen by index, in MMWebActivity.
 * setVideoList must run first; until then, or for an index outside the list, a click is ignored.
 */
package cn.albevex.activity.web.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.albevex.activity.web.MMWebActivity;

import java.util.List;

public class VideoPlayInterface {
	private Context mContext;
	private List<String> mVideoList;

	public static final String JS_OBJECT = "VideoPlayInterface";

	public VideoPlayInterface(Context context) {
		this.mContext = context;
	}

	public void addWebView(WebView view) {
		view.addJavascriptInterface(this, JS_OBJECT);
	}

	@JavascriptInterface
	public void onVideoCLick(int position) {
		if (mVideoList != null && position >= 0 && position < mVideoList.size()) {
			String videoUrl = mVideoList.get(position);
			// The context given to the constructor must be an Activity, since it is cast here.
			MMWebActivity.toStartActivity((Activity) mContext, "", videoUrl, 1000);
		}
	}

	/**
	 * 视频列表
	 *
	 * @param mVideoList
	 */
	public void setVideoList(List<String> mVideoList) {
		this.mVideoList = mVideoList;
	}
}
