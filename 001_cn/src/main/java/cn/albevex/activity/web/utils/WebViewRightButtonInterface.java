/*
 * Bridges a web page and up to two native title-bar buttons, letting the page show, hide and
 * configure each one. The page calls navRightButtonInfo or navRightButtonInfo1 with a JSON string.
 * The string is stored in a field, and a message is posted to MyHandler. The handler then runs
 * showButton or showButton1 on its looper, which parses the JSON into ButtonInfor, draws text or
 * an icon, and wires a click action chosen by its type. add must run first, because it supplies
 * the views and registers this object with the WebView. whoShare records which button last opened
 * the share popup, for getShareButtonInfor.
 */
package cn.albevex.activity.web.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albevex.jssdk.util.UtilsViewEvent;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ShareHelper;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * webview暴露给h5调用的类，主要用于设置tilte右边button的显示，事件处理
 */
@Deprecated
public class WebViewRightButtonInterface {
	/**
	 * Latest JSON for the first button. The handler reads it only when message 0 is processed, so
	 * two quick calls both render the newer string.
	 */
	private 	String navRightButtonInfoString;
	private 	String navRightButtonInfoString1;
	private Context mContext;
	WebView mWebView;
	TextView mRightButton;
	TextView mRightButton1;
	Activity mActivity;
	ShareHelper shareUtil ;
	String shareType;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs this object, so
	 * every view change below runs on that thread.
	 */
	private MyHandler mHandler=new MyHandler(this);
	 /**
	  * Replaced on each showButton call with non-empty input. It is set to null when parsing
	  * fails, but is left as it was when the input is empty.
	  */
	 public ButtonInfor bean; 
	 public ButtonInfor bean1; 
	/**
	 * Starts at 0. It becomes 0 or 1 after the first or second button opens the share popup.
	 */
	public int whoShare;
	public WebViewRightButtonInterface(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**
	 * A whoShare of 0 gives bean, 1 gives bean1, and any other value gives null.
	 */
	public ButtonInfor getShareButtonInfor() {
		switch (whoShare) {
		case 0:
			return bean;
		case 1:
			return bean1;
		default:
			break;
		}
		return null;
	}
	/**
	 * The view arguments may be null, because the show and hide paths check each button before
	 * using it.
	 */
	public void add(Activity mActivity, View view, String shareType,WebView mWebView,TextView mRightButton,TextView mRightButton1){
		this.mWebView=mWebView;
		this.mRightButton=mRightButton;
		this.mRightButton1=mRightButton1;
		this.mActivity=mActivity;
		this.shareType=shareType;
		shareUtil = new ShareHelper(mActivity, view);
		// Page scripts reach this object as window.WebViewRightButtonInterface once the page loads
		// after this call.
		mWebView.addJavascriptInterface(WebViewRightButtonInterface.this, "WebViewRightButtonInterface");
	}
	/**
	 * The WebView calls this on its own bridge thread, not the UI thread, so it only stores the
	 * string and defers the work through message 0.
	 */
	@JavascriptInterface
	public void navRightButtonInfo(String navRightButtonInfoString){
		this.navRightButtonInfoString=navRightButtonInfoString;
		mHandler.sendEmptyMessage(0);
	}
	@JavascriptInterface
	public void navRightButtonInfo1(String  navRightButtonInfoString){
		this.navRightButtonInfoString1=navRightButtonInfoString;
		mHandler.sendEmptyMessage(2);
	}
	private void handleHideButton(){
		if(mRightButton!=null)
			mRightButton.setVisibility(View.GONE);
	}
	private void handleHideButton1(){
		if(mRightButton1!=null)
			mRightButton1.setVisibility(View.GONE);
	}
	
	/**
	 * Posts message 1 even when called from a click, so the hide always goes through the handler's
	 * queue.
	 */
	public void hideButton(){
		mHandler.sendEmptyMessage(1);
	}
	public void hideButton1(){
		mHandler.sendEmptyMessage(3);
	}
	/**
	 * A null or empty string hides the button, as does JSON that fails to parse. Otherwise the
	 * button shows its text, or its icon once loaded.
	 */
	private void showButton(String info){
		if(mRightButton!=null){
			if(TextUtils.isEmpty(info)){
				mRightButton.setVisibility(View.GONE);
			}else{
				try{
					// For example, {"text":"Share","type":4,"ext":{...}} gives a bean with type 4
					// and no icon, so the text branch shows "Share".
					bean  =  new Gson().fromJson(info, ButtonInfor.class);
				}catch(Exception e){
					e.printStackTrace();
					bean = null;
				}
				if(bean==null){
					mRightButton.setVisibility(View.GONE);
				}else{
						// Clears the old text and drawable so a button that switches from text to
						// icon, or back, keeps nothing from its previous spec.
						mRightButton.setText("");
						mRightButton.setCompoundDrawables(null, null, null,null);
					if(TextUtils.isEmpty(bean.icon)){
						mRightButton.setText(bean.text);
						mRightButton.setVisibility(View.VISIBLE);
					}else{
						// Until the image arrives, the button keeps its previous visibility. The
						// ready callback is posted to the WebView's thread before it touches the
						// view.
						Glide.with(mContext).load(bean.icon).into(new SimpleTarget<GlideDrawable>(96,96) {
							@Override
							public void onResourceReady(final GlideDrawable drawable, GlideAnimation<? super GlideDrawable> arg1) {
								mWebView.post(new Runnable() {
									@Override
									public void run() {
										// Draws the icon as an 18dp square, whatever size it was
										// loaded at.
										drawable.setBounds(0, 0, DensityUtil.dip2px(MMApplication.getAppContext(), 18.0F), DensityUtil.dip2px(MMApplication.getAppContext(), 18.0F));
										mRightButton.setCompoundDrawables(drawable, null, null,null);
										mRightButton.setVisibility(View.VISIBLE);
									}
								});
							}
						});
					}
					// The listener reads bean when clicked, so a later navRightButtonInfo call
					// changes what an existing listener does. Rapid repeat clicks are dropped.
					mRightButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CrashTrail.getInstance().onClickEventEnter(v, ShareUmengUtil.class);
							if(UtilsViewEvent.isFastDoubleClick()){
								return;
							}
							// For example, type 3 with jsmethod "doCollect" loads
							// "javascript:doCollect()", calling it with no arguments. Types
							// outside 1 to 4 do nothing.
							switch (bean.type) {
							case 1://隐藏按钮
								hideButton();
								break;
							case 2://h5跳转
								hideButton();
								// Cache mode stays LOAD_NO_CACHE for every later load in this
								// WebView, not only for this link.
								mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
								mWebView.loadUrl(bean.waplink);
								break;
							case 3://执行js方法
								mWebView.loadUrl("javascript:"+bean.jsmethod+"()");
								if(bean.ext!=null)
									ShareUmengUtil.setUmengStatistics(mActivity,ShareUmengUtil.ShareType.COLLOCT,bean.ext.source);
								break;
							case 4://向native请求分享
								toShare();
								break;
							default:
								break;
							}
						}
					});
				}
			}
			
		}
		
	}
	/**
	 * Mirrors showButton for the second button, storing bean1 and dispatching to hideButton1 and
	 * toShare1.
	 */
	private void showButton1(String info){
		if(mRightButton1!=null){
			if(TextUtils.isEmpty(info)){
				mRightButton1.setVisibility(View.GONE);
			}else{
				try{
					bean1  =  new Gson().fromJson(info, ButtonInfor.class);
				}catch(Exception e){
					e.printStackTrace();
					bean1 = null;
				}
				if(bean1==null){
					mRightButton1.setVisibility(View.GONE);
				}else{
					mRightButton1.setText("");
						mRightButton1.setCompoundDrawables(null, null, null,null);
					if(TextUtils.isEmpty(bean1.icon)){
						mRightButton1.setText(bean1.text);
						mRightButton1.setVisibility(View.VISIBLE);
					}else{
						Glide.with(mContext).load(bean1.icon).into(new SimpleTarget<GlideDrawable>(96,96) {
							@Override
							public void onResourceReady(final GlideDrawable drawable, GlideAnimation<? super GlideDrawable> arg1) {
								mWebView.post(new Runnable() {
									@Override
									public void run() {
										drawable.setBounds(0, 0, DensityUtil.dip2px(MMApplication.getAppContext(), 18.0F), DensityUtil.dip2px(MMApplication.getAppContext(), 18.0F));
										mRightButton1.setCompoundDrawables(drawable, null, null,null);
										mRightButton1.setVisibility(View.VISIBLE);
									}
								});
							}
						});
					}
					mRightButton1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CrashTrail.getInstance().onClickEventEnter(v, ShareUmengUtil.class);
							if(UtilsViewEvent.isFastDoubleClick()){
								return;
							}
							switch (bean1.type) {
							case 1://隐藏按钮
								hideButton1();
								break;
							case 2://h5跳转
								hideButton1();
								mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
								mWebView.loadUrl(bean1.waplink);
								break;
							case 3://执行js方法
								mWebView.loadUrl("javascript:"+bean1.jsmethod+"()");
								if(bean1.ext!=null)
									ShareUmengUtil.setUmengStatistics(mActivity,ShareUmengUtil.ShareType.COLLOCT,bean1.ext.source);
								break;
							case 4://向native请求分享
								toShare1();
								break;
							default:
								break;
							}
						}
					});
				}
			}
			
		}
		
	}
	/**
	 * Returns without a statistic or popup when ext is absent. Otherwise it logs a share click,
	 * then fills and shows the popup on the activity's UI thread.
	 */
	final void toShare(){ //向native请求分享
		if(bean.ext==null)
			return;
		ShareUmengUtil.setUmengStatistics(mActivity,ShareUmengUtil.ShareType.SHARE_CLICK,bean.ext.source);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				shareUtil.setShareContent(bean.ext.mshareTitle,bean.ext.mshareDesc,bean.ext.mshareUrl,"", shareType,bean.ext.mshareImage);
				shareUtil.setStatisticsKey(bean.ext.source);
				shareUtil.showPopup();
				// whoShare changes only after the popup is shown, inside the same UI-thread task.
				whoShare=0;
			}
		});
	
	}
	
	/**
	 * Does the same for the second button, and sets whoShare to 1.
	 */
	final void toShare1(){ //向native请求分享
		if(bean1.ext==null)
			return;
		ShareUmengUtil.setUmengStatistics(mActivity,ShareUmengUtil.ShareType.SHARE_CLICK,bean1.ext.source);

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				shareUtil.setShareContent(bean1.ext.mshareTitle,bean1.ext.mshareDesc,bean1.ext.mshareUrl,"", shareType,bean1.ext.mshareImage);
				shareUtil.setStatisticsKey(bean1.ext.source);
				shareUtil.showPopup();
				whoShare=1;
			}
		});
	
	}
	/**
	 * Holds the bridge weakly so queued messages do not keep it alive. If it has been collected,
	 * get returns null, and the resulting exception is caught and printed.
	 */
	private static class MyHandler extends Handler {
    	WeakReference<WebViewRightButtonInterface> mActivity;

		MyHandler(WebViewRightButtonInterface activity) {
			mActivity = new WeakReference<WebViewRightButtonInterface>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			try {
			 WebViewRightButtonInterface wvrbi=mActivity.get();
			// The codes are 0 to show the first button, 1 to hide it, 2 to show the second and 3
			// to hide it. Other codes are ignored.
			if(msg.what==0)
				wvrbi.showButton(wvrbi.navRightButtonInfoString);
			else if(msg.what==1)
				wvrbi.handleHideButton();
			else if(msg.what==2)
                wvrbi.showButton1(wvrbi.navRightButtonInfoString1);
			else if(msg.what==3)
                wvrbi.handleHideButton1();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Gson fills these fields by matching JSON keys to field names.
	 */
	public class ButtonInfor implements Serializable{
		public String icon;
		public String text;
		/*
		 * 1隐藏按钮；2跳转h5；3js方法；4原生分享
		 */
		public int type;
		/**
		 * Holds the share title, description, link, image and statistics source. When it is null,
		 * both the share action and the type 3 statistic are skipped.
		 */
		public Ext ext;
		public String jsmethod;
		public String waplink;
		public String subtype;
		public class Ext {
			public String mshareTitle;
		    public String mshareDesc;
			public String mshareUrl;
		   	public String mshareImage;
		   	public String source;
		}
	}
}
