/*
 * Dialog that shows a web-hosted slide captcha in a square WebView and reports the outcome back
 * through a JavaScript bridge. onCreate sizes the view from the activity's screen, then builds the
 * page URL from the captcha id, challenge and status in the VerifyCodeBean given to the
 * constructor. The page later calls gtCallBack or gtCloseWindow on JSInterface. Those calls
 * dismiss the dialog as needed and forward to the Listener. setDebug and setListener must be
 * called before the dialog is shown, because debug is read into the URL in onCreate.
 */
package cn.albevex.http.passport;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.albevex.util.CommonUtil;

public class GtDialog extends Dialog {

	private String url = "https://static.geetest.com/static/appweb/app-index.html";
	private String product = "embed";
	private Boolean debug = false;
	private Listener listener;
	private VerifyCodeBean verifyCode;
	Activity activity;

	public GtDialog(Activity context, VerifyCodeBean bean) {
		super(context);
		activity = context;
		verifyCode = bean;
	}

	public void setDebug(Boolean debug) {
		this.debug = debug;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WebView webview = new WebView(getContext());
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		setContentView(webview);

		ViewGroup.LayoutParams lp = webview.getLayoutParams();
		int contentWidth = CommonUtil.getContentWidth(activity,0);
		int contentHeight = CommonUtil.getScreenHeight(activity) ;
		
		float st = getContext().getResources().getDisplayMetrics().density;
		// In portrait the base width is the content width. In landscape it is three quarters of
		// the height, so the square still fits the shorter side.
		int w = (contentHeight >= contentWidth)?contentWidth:(contentHeight*3/4);
		// square captcha view, at least 320dp wide
		int size = w*4/5;
		// Example at density 2 with a 720px width: 720*4/5 gives 576px, which is 288dp. That is
		// below 320, so size becomes (int)(319.5*2), which is 639px, or about 320dp.
		if ((int) (size/st + 0.5F) < 320) {
			size = (int) (319.5f*st);
		}
		lp.width = size;
        lp.height = size;
        webview.setLayoutParams(lp);


        // The page receives the width in dp, rounded, so it matches the square's pixel size
        // divided by density.
        String loadUrl = url + "?gt=" + verifyCode.getGeetest_captcha_id()+
                "&challenge="+ verifyCode.getGeetest_challenge()+
                "&product="+ product +
                "&debug=" + debug +
                "&width="+ (int)(size/st + 0.5F) +
                "&success="+ verifyCode.getGeetest_status();
        WebSettings settings = webview.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
		// The page calls back through the object registered under this name. Its gtCallBack and
		// gtCloseWindow must keep the @JavascriptInterface annotation to stay reachable.
		webview.addJavascriptInterface(new JSInterface(), "JSInterface");

		webview.loadUrl(loadUrl);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public class JSInterface {
		@JavascriptInterface
		public void gtCallBack(String code, String data, String extra) {
			try {
				if (Integer.parseInt(code) == 1) {
					dismiss();
					if (listener!=null) {
						listener.onResult(true, verifyCode, data);
					}
				} else {
					if (listener!=null) {
						listener.onResult(false, verifyCode, data);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void gtCloseWindow() {
			dismiss();
			if (listener!=null) {
				listener.onClose();
			}
		}
	}

	/**
	 * onResult also receives the bean the dialog was built with, so the receiver can resend its
	 * challenge data along with the page's result string.
	 */
	public interface Listener {
        void onClose();
		void onResult(boolean code, VerifyCodeBean verifyCodeBean, String msg);
	}
}
