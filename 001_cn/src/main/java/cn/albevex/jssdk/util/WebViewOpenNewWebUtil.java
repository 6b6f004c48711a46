/*
 * Forwards a page's request to open a new web page to a BaseListener. openNewWeb stores the JSON
 * string and posts message 0 to a Handler on the constructing thread's looper. The handler parses
 * the latest stored string into an OpenNewWebInforModel. It calls listener.openNewWeb only when
 * the activity is not finishing, the bean has a non-empty url and a listener is set. Parse errors
 * are printed and the request is dropped.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.listener.BaseListener;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class WebViewOpenNewWebUtil {
	/**
	 * Read when the message is handled, so two quick calls both deliver the second string.
	 */
	public String mOpenNewWebInforModelString;
	public OpenNewWebInforModel bean;
	public BaseListener listener;
	public Activity mActivity;
	private MyHandler mHandler = new MyHandler(this);

	public WebViewOpenNewWebUtil (Activity mActivity) {
		this.mActivity = mActivity;
	}

	private static class MyHandler extends Handler {
		WeakReference<WebViewOpenNewWebUtil> mActivity;

		MyHandler(WebViewOpenNewWebUtil activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			WebViewOpenNewWebUtil activity = mActivity.get();
			switch (msg.what) {
				case 0:
					activity.toOpenWeb(activity.mOpenNewWebInforModelString);
					break;
				default:
					break;
			}
		}
	}

	private void toOpenWeb (String openNewWebInforModelString) {
		// Requests that arrive while the activity is finishing are dropped.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		try {
			Gson gson = new Gson();
			bean = gson.fromJson(openNewWebInforModelString, OpenNewWebInforModel.class);
			if (null == bean || TextUtils.isEmpty(bean.url) || listener == null) {
				return;
			}
			listener.openNewWeb(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openNewWeb(String openNewWebInforModelString) {
		mOpenNewWebInforModelString = openNewWebInforModelString;
		// An empty string is stored but posts no message.
		if (TextUtils.isEmpty(mOpenNewWebInforModelString)) {
			return;
		}
		mHandler.sendEmptyMessage(0);
	}

	public void setListener(BaseListener listener) {
		this.listener = listener;
	}
}
