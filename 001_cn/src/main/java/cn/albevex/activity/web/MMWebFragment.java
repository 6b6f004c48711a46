/*
 * Hosts a web page in a custom WebView inside a fragment and connects the page's JavaScript
 * bridges to native header buttons, dialogs, login, payment and deep-link screens. Setup runs in a
 * fixed order: onCreate reads the start URL argument, onCreateView inflates the layout and runs
 * init, and onActivityCreated installs the JS interfaces and then loads the start page. Back
 * navigation goes through toKeyDown, which asks estimateUrl whether an mmforce query parameter
 * calls for reloading the start page instead of going back, and keeps titleList aligned with the
 * history index so the header title follows. Share results arrive over EventBus and are forwarded
 * to the page, then a reward request ends in a result dialog that MyHandler can auto-dismiss.
 */
package cn.albevex.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activity.web.jsdk.WebViewBottomButtonUtil;
import cn.albevex.activity.web.jsdk.WebViewOtherShareButtonUtil;
import cn.albevex.activity.web.jsdk.WebViewRightButtonUtil;
import cn.albevex.activity.web.utils.AppJsInterface;
import cn.albevex.activity.web.utils.CloseJavaScriptInterface;
import cn.albevex.activity.web.utils.ShareInterface;
import cn.albevex.activity.web.utils.WebViewTagInterface;
import cn.albevex.activity.web.utils.X5WebViewLoginUtils;
import cn.albevex.activity.web.view.MMX5WebView;
import cn.albevex.activity.wxapi.pay.WechatPayReqBuilder;
import cn.albevex.bean.EmptyBean;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.hookapi.ReflectionHookInvoker;
import cn.albevex.jssdk.R;
import cn.albevex.jssdk.WebViewBaseInterface;
import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DeepLinkRouter;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.AliPayUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.WeChatAuth;
import cn.albevex.util.UrlRouter;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.SuperSwipeRefreshLayout;

import app.active.ui.LazyVolleyFragment;
import lib.permission.rx.PermissionRequester;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Web page fragment whose client, bridge listener and layout come from public factory methods, so
 * they can be replaced by overriding those methods.
 */
public class MMWebFragment extends LazyVolleyFragment {
	public MMX5WebView mWebView;
	public View shareView;

	/**
	 * Start URL taken from the "urlpath" argument; initData copies it into currentUrl and into
	 * mWebView.indexUrl.
	 */
	protected String urlpath = "";
	/**
	 * URL of the last finished page, set in onPageFinished and read by estimateUrl for its mmforce
	 * parameter.
	 */
	protected String currentUrl = "";
	protected String domain = "";

	private RadioGroup tabs;
	private ImageView mBottomButton;

	public RelativeLayout top;
	private FrameLayout video;

	protected RelativeLayout mRightLayout;
	protected TextView mRightButton1, mRightButton2;
	protected TextView titleTv, tv_close, tv_back;
	protected SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

	private WebSettings webSetting;
	private IX5WebChromeClient.CustomViewCallback customViewCallback;

	public WebViewBaseInterface mWebViewBaseInterface;
	private AppJsInterface mMusicInterface;
	private AlertDialog mShareDialog;
	private WeChatAuth weiXinUtil;
	/**
	 * Set when estimateUrl reloads indexUrl; while it is true, each history update clears the
	 * history, and onPageFinished resets it.
	 */
	private boolean needClearHistory = false;
	/**
	 * Shared with the close and bridge interfaces built in initJS, and with the share dialog, so
	 * they can post message 0 or 9 to this fragment.
	 */
	private MyHandler mHandler = new MyHandler(this);
	/**
	 * One header title per back-forward history index, so going back can restore the previous
	 * page's title.
	 */
	private LinkedList<String> titleList = new LinkedList<String>();

	/**
	 * Pauses the WebView first, then stops it and clears all state before destroying it; any
	 * exception is printed and swallowed.
	 */
	private void destoryView() {
		if (mWebView != null) {
			onPauseForWebView();
			try {
				mWebView.stopLoading();
				mWebView.clearHistory();
				mWebView.clearFormData();
				mWebView.clearCache(true);
				mWebView.removeAllViews();
				mWebView.clearView();
				mWebView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when it has started loading indexUrl in place of a normal back step. A
	 * current page with mmforce=back (and a non-empty indexUrl) reloads the start page and clears
	 * the history. Otherwise, at history index 1 with mmforce=refresh on indexUrl, the start page
	 * is reloaded. At a deeper index, a previous entry carrying mmforce=refresh switches the cache
	 * to LOAD_NO_CACHE and returns false, so the caller's goBack fetches it fresh. toKeyDown calls
	 * this only when canGoBack, so the index is at least 1.
	 */
	private boolean estimateUrl() {
		try {
			String forceResult = Uri.parse(currentUrl).getQueryParameter("mmforce");
			if (forceResult != null && mWebView != null) {
				switch (forceResult) {
					case "refresh":
						break;
					case "back":
						if (!TextUtils.isEmpty(mWebView.indexUrl)) {
							needClearHistory = true;
							mWebView.loadUrl(mWebView.indexUrl);
							return true;
						}
						break;
					default:
						break;
				}
			}
			// Example: history [index?mmforce=refresh, page2] at index 1 reloads index; history
			// [a, b?mmforce=refresh, c] at index 2 reads entry 1 and disables the cache.
			if (mWebView != null) {
				if (mWebView.copyBackForwardList().getCurrentIndex() == 1) {
					if (!TextUtils.isEmpty(mWebView.indexUrl)) {
						String urlString = Uri.parse(mWebView.indexUrl).getQueryParameter("mmforce");
						if (!TextUtils.isEmpty(urlString)) {
							switch (urlString) {
								case "refresh":
									needClearHistory = true;
									mWebView.loadUrl(mWebView.indexUrl);
									return true;
								case "back":
									break;
								default:
									break;
							}
						}
					}
				} else {
					String url = mWebView.copyBackForwardList().getItemAtIndex(mWebView.copyBackForwardList().getCurrentIndex() - 1).getUrl();
					if (!TextUtils.isEmpty(url)) {
						String result = Uri.parse(url).getQueryParameter("mmforce");
						if (result != null) {
							switch (result) {
								case "back":
									break;
								case "refresh":
									mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
									break;
								default:
									break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Clears both header buttons; the page has to announce them again through the bridge for them
	 * to reappear.
	 */
	private void hideRightButton() {
		if (mRightButton1 != null) {
			mRightButton1.setVisibility(View.GONE);
		}
		if (mRightButton2 != null) {
			mRightButton2.setVisibility(View.GONE);
		}
	}

	/**
	 * initView must run first, because initData writes mWebView.indexUrl and every later step uses
	 * the views it looks up.
	 */
	private void init(View view) {
		initView(view);
		initData();
		initWebView();
		setWebViewSetting();
		initViewEvent();
	}

	private void initData() {
		currentUrl = urlpath;
		mWebView.indexUrl = urlpath;
		// Registers the shareResult subscriber; onDestroyView unregisters it.
		EventBus.getDefault().register(this);
		weiXinUtil = new WeChatAuth(mActivity);
	}

	@SuppressLint("InflateParams")
	private View initDialogView(Context mContext, String msg) {
		View mView = View.inflate(MMApplication.getAppContext(), R.layout.dialog_override_view, null);
		ImageView icon = (ImageView) mView.findViewById(R.id.icon);
		TextView xx = (TextView) mView.findViewById(R.id.xx);
		ScrollView sc = (ScrollView) mView.findViewById(R.id.sc);
		TextView tv = (TextView) mView.findViewById(R.id.tv);
		TextView btn = (TextView) mView.findViewById(R.id.button);
		try {
			JSONObject obj = new JSONObject(msg);
			String xxString = obj.getString("msg");
			String coddde = obj.getString("code");
			if ("0".equals(coddde)) {
				JSONObject data = obj.getJSONObject("data");
				int status = data.getInt("status");
				String msgstring = data.getString("msg");
				icon.setImageResource(R.drawable.icon_success);
				xx.setText(xxString);
				tv.setText(msgstring);
				if (status == 2) {
					btn.setVisibility(View.VISIBLE);
				} else {
					btn.setVisibility(View.GONE);
					mHandler.sendEmptyMessageDelayed(9, 2000);
				}
			} else {
				icon.setImageResource(R.drawable.icon_fail);
				xx.setText("分享失败");
				tv.setText("");
				btn.setVisibility(View.GONE);
				mHandler.sendEmptyMessageDelayed(9, 2000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mShareDialog != null) {
					mShareDialog.dismiss();
				}
			}
		});
		return mView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initJS() {
		WebViewTagInterface tag = new WebViewTagInterface(mActivity);
		tag.add(mWebView, tabs);
		CloseJavaScriptInterface close = new CloseJavaScriptInterface(mHandler);
		close.add(mWebView);
		// Each bridge gets its own PermissionRequester bound to the hosting activity.
		mWebViewBaseInterface = new WebViewBaseInterface(getActivity(), mHandler, mWebView, new PermissionRequester(getActivity()));
		mWebViewBaseInterface.setBaseListener(getWebBaseListener());
		mWebViewBaseInterface.addRightView(mRightButton1, mRightButton2);
		mWebViewBaseInterface.addBottonView(mBottomButton);
		mMusicInterface = new AppJsInterface(getActivity(), mHandler, mWebView, new PermissionRequester(getActivity()));
		mMusicInterface.appendTo(mWebView);
		initShareJS();
	}

	/**
	 * Attaches the share bridge with the default share content from getDefaultShare1 and the
	 * bottom layout it works on.
	 */
	private void initShareJS() {
		ShareInterface share = new ShareInterface(mActivity, getDefaultShare1(), shareView, "3");
		share.add(mWebView);
	}

	private void initView(View view) {
		mBottomButton = (ImageView) view.findViewById(R.id.bottom_button_tv);
		mRightLayout = (RelativeLayout) view.findViewById(R.id.rightLayout);
		mRightButton1 = (TextView) view.findViewById(R.id.rightButton);
		mRightButton2 = (TextView) view.findViewById(R.id.rightButton2);
		titleTv = (TextView) view.findViewById(R.id.title);
		tv_close = (TextView) view.findViewById(R.id.tv_close);
		tv_back = (TextView) view.findViewById(R.id.tv_back);
		mWebView = (MMX5WebView) view.findViewById(R.id.webview);
		tabs = (RadioGroup) view.findViewById(R.id.tabs);
		shareView = view.findViewById(R.id.bottom_layout);

		video = (FrameLayout) view.findViewById(R.id.video_fullView);
		top = (RelativeLayout) view.findViewById(R.id.top);
	}

	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	private void initWebView() {
		mWebView.clearFormData();
		mWebView.clearCache(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		mWebView.requestFocus();
		webSetting = mWebView.getSettings();
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		initWebViewListener();
	}

	private void initWebViewListener() {
		// Re-requests focus on every touch and returns false, so the touch still reaches the
		// WebView normally.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mWebView.requestFocus();
				return false;
			}
		});
		mWebView.setWebViewClient(getMMWebViewClient());
		mWebView.setWebViewClientListener(mActivity, new MMX5WebView.WebViewClientListener() {
			@Override
			public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are passed to whichever app handles ACTION_VIEW for the URL;
				// startActivity throws ActivityNotFoundException if none exists.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

			@Override
			public void onExternalPageRequest(String url) {

			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onHideCustomView() {
				try {
					quitFullScreen();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public boolean onJsConfirm(com.tencent.smtt.sdk.WebView view, String url, String message, final JsResult result) {
				try {
					AlertDialog.Builder b = new AlertDialog.Builder(mActivity);
					b.setMessage(message);
					b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					});
					b.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					});
					b.setCancelable(false);
					b.create();
					b.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
				// setTitle only uses the title to check it is non-null; the text it shows comes
				// from the current history item.
				super.onReceivedTitle(view, title);
				setTitle(title);
			}

			@Override
			public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
				try {
					setFullScreen(view, callback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The "urlpath" key written here is the one onCreate reads back.
	 */
	public static MMWebFragment newInstance(String urlpath) {
		MMWebFragment f = new MMWebFragment();
		Bundle b = new Bundle(1);
		b.putString("urlpath", urlpath);
		f.setArguments(b);
		return f;
	}

	/**
	 * Looks up the WebView's public onPause by reflection and invokes it through
	 * ReflectionHookInvoker; failures are only printed.
	 */
	private void onPauseForWebView() {
		try {
			Method mthd = mWebView.getClass().getMethod("onPause");
			ReflectionHookInvoker.invokeHooked(mthd, mWebView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Undoes setFullScreen on the UI thread: it notifies the callback, removes the video view,
	 * restores portrait and the non-fullscreen window, and shows the WebView and header again.
	 * Nulling the callback makes a second call do nothing.
	 */
	private void quitFullScreen() {
		if (customViewCallback != null) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					customViewCallback.onCustomViewHidden();
					video.removeAllViews();
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					android.view.WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
					attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
					mActivity.getWindow().setAttributes(attrs);
					mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
					mWebView.setVisibility(View.VISIBLE);
					top.setVisibility(View.VISIBLE);
					customViewCallback = null;
				}
			});
		}
	}

	/**
	 * Ignores the request unless both the view and the callback are present. It stores the
	 * callback so quitFullScreen can later answer it, then swaps the WebView and header for the
	 * video container in landscape fullscreen.
	 */
	private void setFullScreen(final View view, final IX5WebChromeClient.CustomViewCallback callback) {
		if (callback != null && view != null) {
			customViewCallback = callback;
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mWebView.setVisibility(View.GONE);
					top.setVisibility(View.GONE);
					video.addView(view);
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					mActivity.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			});

		}
	}

	/**
	 * Stores the current history item's title at the slot for its history index, or appends it
	 * when the list is shorter. Example: titleList [A,B,C] with a reload at index 1 replaces B; at
	 * index 3 it appends. Blank history titles leave the list and the header unchanged.
	 */
	private void setTitle(String title) {
		if (title != null) {
			try {
				WebBackForwardList bl = mWebView.copyBackForwardList();
				WebHistoryItem currentItem = bl.getCurrentItem();
				int currentIndex = bl.getCurrentIndex();
				String webTitle = currentItem.getTitle();
				if (StringUtil.isBlank(webTitle)) {
					return;
				}
				if (titleList.size() > currentIndex) {
					titleList.set(currentIndex, webTitle);
				} else {
					titleList.add(webTitle);
				}
				titleTv.setText(webTitle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs only when the bridge has recorded share button info whose ext carries a uid. It
	 * requests the reward URL built from taskid and uid, and shows the result dialog on success.
	 */
	private void toGetBackShareInfor() {
		ButtonInfor mBtnInfo = mWebViewBaseInterface.getShareButtonInfor();
		if (mBtnInfo != null) {
			Ext mExt = mBtnInfo.ext;
			if (mExt != null && mExt.uid != null) {
				Map<String, String> mapReq = new HashMap<>();
				mapReq.put("taskid", mBtnInfo.ext.taskid);
				mapReq.put("uid", mBtnInfo.ext.uid);
				String url = UrlBuilder.buildUrl(ApiUrls.rewardUrl, mapReq, true);
				BaseGsonRequest<String> request = new BaseGsonRequest<String>(url, String.class) {

					@Override
					protected void onSuccess(@NonNull String result) {
						super.onSuccess(result);
						toShareShareInforDialog(result);
					}
				};
				addQueue(request);
			}
		}
	}

	/**
	 * Returns true only when estimateUrl reloaded the start page and a title is known. In that
	 * case the header gets the first title and titleList is reduced to it, matching the cleared
	 * history. Otherwise it goes back and drops the last title unless only one remains; for
	 * example [A,B,C] becomes [A,B] and shows B. With no history it tears the WebView down and
	 * returns false.
	 */
	private boolean toKeyDown() {
		if (mWebView.canGoBack()) {// 表示按返回键时的操作
			hideRightButton();
			if (estimateUrl()) {
				if (titleList != null && titleList.size() > 0 && titleTv != null) {
					titleTv.setText(titleList.getFirst());
					titleList.clear();
					titleList.add(String.valueOf(titleTv.getText()));
					return true;
				}
			}
			mWebView.goBack();// 后退
			if (titleList != null && titleList.size() > 0 && titleTv != null) {
				if (titleList.size() == 1) {
					titleTv.setText(titleList.getLast());
				} else {
					titleList.removeLast();
					titleTv.setText(titleList.getLast());
				}
			}
		} else {
			destoryView();
		}
		return false;
	}

	/**
	 * The content view is set after show(), so it replaces the layout the AlertDialog installs
	 * when it is created.
	 */
	private void toShareShareInforDialog(String msg) {
		View mViews = initDialogView(mActivity, msg);
		mShareDialog = new AlertDialog.Builder(mActivity, 0).create();
		mShareDialog.setCanceledOnTouchOutside(false);
		mShareDialog.show();
		mShareDialog.setContentView(mViews);
	}

	/**
	 * Default share content comes from string resources, with an empty image.
	 */
	public ShareInterface.Share getDefaultShare1() {
		ShareInterface.Share share = new ShareInterface.Share();
		share.mshareTitle = getResources().getString(R.string.app_name);
		share.mshareUrl = getResources().getString(R.string.share_url);
		share.mshareDesc = getResources().getString(R.string.share_des);
		share.mshareImage = "";
		return share;
	}

	/**
	 * Inflated with a null parent, so the root takes no layout params from a container.
	 */
	public View getLayoutView() {
		return LayoutInflater.from(mActivity).inflate(R.layout.nav_webview, null);
	}

	public MMWebViewClient getMMWebViewClient() {
		return new MMWebViewClient();
	}

	public WebBaseListener getWebBaseListener() {
		return new WebBaseListener();
	}

	/**
	 * The close text destroys the WebView; the back text follows the same path as the other back
	 * requests and ignores its result.
	 */
	public void initViewEvent() {
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				destoryView();
			}
		});
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toKeyDown();
			}
		});
	}

	/**
	 * Loads the indexUrl that initData set from urlpath.
	 */
	public void loadWebUrl() {
		if (mWebView != null) {
			mWebView.linkWebUrl(mWebView.indexUrl);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The bridges are installed before the first load, so the start page can see them.
		initJS();
		loadWebUrl();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments Bundle from newInstance; without it getArguments returns null and
		// this line throws.
		urlpath = getArguments().getString("urlpath");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = getLayoutView();
		init(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration done in initData.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Counterpart of onPauseForWebView, resuming the WebView through the same reflective
			// invoker.
			Method method = mWebView.getClass().getMethod("onResume");
			ReflectionHookInvoker.invokeHooked(method, mWebView, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives EventBus events tagged "share_back". It wraps the status in an EmptyBean with code
	 * 0, tags it with the button type recorded in ShareStatusBean.open_methodName, and passes the
	 * Gson JSON as a literal argument to the page's Mama.shareResult. It then fetches the reward
	 * info.
	 */
	@Subscriber(tag = "share_back")
	public void shareResult(ShareStatusBean shareStatusBean) {
		if (shareStatusBean != null && mWebView != null) {
			shareStatusBean.setMethodName(ShareStatusBean.open_methodName);
			EmptyBean shareBean = new EmptyBean();
			shareBean.code = 0;
			shareBean.data = shareStatusBean;
			String jsonStr = new Gson().toJson(shareBean);
			mWebView.loadUrl("javascript:Mama.shareResult(" + jsonStr + ")");
			toGetBackShareInfor();
		}
	}

	/**
	 * Empty hook that init calls right after initWebView; subclasses can override it to change
	 * settings before the events are wired.
	 */
	protected void setWebViewSetting() {
	}

	public class MMWebViewClient extends WebViewClient {
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			if (needClearHistory) {
				mWebView.clearHistory();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Restores LOAD_DEFAULT only after a page that estimateUrl loaded with the flag set;
			// the LOAD_NO_CACHE case does not set the flag.
			currentUrl = url;
			if (needClearHistory) {
				needClearHistory = false;
				mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Header buttons belong to one page, so they are hidden each time a new load starts.
			hideRightButton();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
			// Any certificate error cancels the load.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (TextUtils.isEmpty(url)) {
				return super.shouldOverrideUrlLoading(view, url);
			} else if (url.contains(ApiUrls.baichuanScheme) && UrlRouter.useAliSdk) {
				UrlRouter.openUrl(mActivity, url);
				return true;
			} else if (url.contains(getString(R.string.scheme))) {
				HashMap<String, String> params = DeepLinkRouter.parseUrlParams(url);
				DeepLinkRouter.openLink(mActivity, params);
				return true;
			} else if (url.startsWith(ApiUrls.shenSureBackScheme)) {
				mActivity.setResult(Activity.RESULT_OK);
				destoryView();
				return true;
			}
			// Login-required URLs open the login screen for a result instead of loading.
			if (mWebView.mLoginUtils.isIntercept(url)) {
				mWebView.mLoginUtils.onIntercept(new X5WebViewLoginUtils.LoginCallback() {
					@Override
					public void toLogin() {
						Intent intent = new Intent(getActivity(), Login.class);
						startActivityForResult(intent, X5WebViewLoginUtils.WAP_LOGIN_RESULT);
					}
				});
				return true;
			} else if (url.startsWith("q://params?from=thread")) {
				pushThreadParams();
				return true;
			} else if (url.startsWith("q://thread")) {
				HashMap<String, String> params = DeepLinkRouter.parseUrlParams(mActivity, url);
				DeepLinkRouter.openLink(mActivity, params);
				return true;
			} else if (url.contains(WechatPayReqBuilder.callbackUrl)) {// 微信支付
				if (WeChatAuth.isWeChatInstalled()) {
					PayReq payReq = new WechatPayReqBuilder().createPayReq(url);
					WeChatAuth.wxApi.sendReq(payReq);
					return true;
				}
			} else if (url.contains(AliPayUtil.alipayScheme)) {
				AliPayUtil.getInstance(mActivity).pay(url);
				return true;
			}
			// Opens the user profile, passing the URL's uid query value, which may be null, as
			// "onesuid".
			if (url.startsWith("q://starHome")) {
				Uri parse = Uri.parse(url);
				String uid = parse.getQueryParameter("uid");
				Intent intent = new Intent(mActivity, UserInfoActivity.class);
				intent.putExtra("onesuid", uid);
				ActivityStack.getInstance().startActivityNoResult(mActivity, intent);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	/**
	 * isOpenDragRefresh=0 disables pull-to-refresh and =1 enables it; any other value, or a URL
	 * that fails StringUtil.isUrl, leaves it unchanged. The change is posted to the UI thread.
	 */
	protected void openPullByParameter(String url) {
		if (!TextUtils.isEmpty(url) && StringUtil.isUrl(url)) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				String isOpenRefresh = uri.getQueryParameter("isOpenDragRefresh");
				if ("0".equals(isOpenRefresh)) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mSuperSwipeRefreshLayout != null) {
								mSuperSwipeRefreshLayout.setEnabled(false);
							}
						}
					});
				} else if ("1".equals(isOpenRefresh)) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mSuperSwipeRefreshLayout != null) {
								mSuperSwipeRefreshLayout.setEnabled(true);
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Calls the page's pushThreadParams with one quoted string "deviceId,mac,1,hash" built by
	 * plain concatenation.
	 */
	protected void pushThreadParams() {
		String DeviceId = DeviceInfo.getInstance(MMApplication.getAppContext()).getDeviceId();
		String DeviceMac = DeviceInfo.getInstance(MMApplication.getAppContext()).getMacAddress();
		String hash = UserInfoUtil.getUserInfo(mActivity).getHash();
		String params = "pushThreadParams('" + DeviceId + "," + DeviceMac + ",1," + hash + "')";
		mWebView.loadUrl("javascript:" + params);
	}

	/**
	 * Receives the callbacks that WebViewBaseInterface raises for page requests.
	 */
	public class WebBaseListener extends BaseListener {
		@Override
		public void isOpenDragRefresh(IsRefresWebBean isRefresWebBean) {
			super.isOpenDragRefresh(isRefresWebBean);
			if (isRefresWebBean != null) {
				IsRefresWebBean.DataBean dataBean = isRefresWebBean.data;
				if (dataBean != null) {
					if (mSuperSwipeRefreshLayout != null) {
						// isOpen 0 disables pull-to-refresh; any other value enables it.
						if (dataBean.isOpen == 0) {
							mSuperSwipeRefreshLayout.setEnabled(false);
						} else {
							mSuperSwipeRefreshLayout.setEnabled(true);
						}
					}
				}
			}
		}

		@Override
		public void navBottomButtonInfo(ButtonInfor buttonInfor) {
			super.navBottomButtonInfo(buttonInfor);
			// open_methodName is static and shared: each button callback records its type, and
			// shareResult sends the last one recorded to the page.
			ShareStatusBean.open_methodName = "";
			WebViewBottomButtonUtil.showButton(getActivity(), shareView, buttonInfor);
		}

		@Override
		public void navRightButtonInfo(ButtonInfor buttonInfor) {
			super.navRightButtonInfo(buttonInfor);
			ShareStatusBean.open_methodName = "navRightButtonInfo";
			WebViewRightButtonUtil.showButton(getActivity(), shareView, buttonInfor);
		}

		@Override
		public void navRightButtonInfo1(ButtonInfor buttonInfor) {
			super.navRightButtonInfo1(buttonInfor);
			ShareStatusBean.open_methodName = "navRightButtonInfo1";
			WebViewRightButtonUtil.showButton(getActivity(), shareView, buttonInfor);
		}

		@Override
		public void onGoBackCallBack(GoBackCallBackBean goBackCallBackBean) {
			super.onGoBackCallBack(goBackCallBackBean);
			// A null bean closes the page, and status "1" does nothing. Otherwise opt "1" goes
			// back, opt "2" closes, and any other opt does nothing.
			if (goBackCallBackBean == null) {
				destoryView();
			} else {
				if (!"1".equals(goBackCallBackBean.getStatus())) {
					if ("1".equals(goBackCallBackBean.getOpt())) {
						toKeyDown();
					} else if ("2".equals(goBackCallBackBean.getOpt())) {
						destoryView();
					}
				}
			}
		}

		@Override
		public void onImageClick(List<String> imgArr, int index) {
			super.onImageClick(imgArr, index);
			// Needs the list to be an ArrayList; any other List type throws ClassCastException at
			// this cast.
			PhotoViewActivity.launch(getActivity(), (ArrayList<String>) imgArr, index);
		}

		@Override
		public void onWebFinishClick() {
			super.onWebFinishClick();
			destoryView();
		}

		@Override
		public void onWebGoBackClick() {
			super.onWebGoBackClick();
			toKeyDown();
		}

		@Override
		public void openAliCartPage() {
			super.openAliCartPage();
			// Each shop page type passes its own fixed code to startAliBc; only the cart page
			// sends no bean.
			UrlRouter.startAliBc(getActivity(), null, 3);
		}

		@Override
		public void openAliDetailPage(AliBCBean aliBCBean) {
			super.openAliDetailPage(aliBCBean);
			UrlRouter.startAliBc(getActivity(), aliBCBean, 1);
		}

		@Override
		public void openAliOrderPage(AliBCBean aliBCBean) {
			super.openAliOrderPage(aliBCBean);
			UrlRouter.startAliBc(getActivity(), aliBCBean, 4);
		}

		@Override
		public void openAliShopPage(AliBCBean aliBCBean) {
			super.openAliShopPage(aliBCBean);
			UrlRouter.startAliBc(getActivity(), aliBCBean, 2);
		}

		@Override
		public void openAliUrlPage(AliBCBean aliBCBean) {
			super.openAliUrlPage(aliBCBean);
			UrlRouter.startAliBc(getActivity(), aliBCBean, 5);
		}

		@Override
		public void openMamaLogin(WebLoginMethodBean webLoginMethodBean) {
			super.openMamaLogin(webLoginMethodBean);
			// Uses the same request code as the intercepted-login path in MMWebViewClient, and
			// passes the page's login bean as "args_web_login".
			Intent intent = new Intent(getActivity(), Login.class);
			intent.putExtra("args_web_login", webLoginMethodBean);
			startActivityForResult(intent, X5WebViewLoginUtils.WAP_LOGIN_RESULT);
		}

		@Override
		public void openNewWeb(OpenNewWebInforModel openNewWebInforModel) {
			super.openNewWeb(openNewWebInforModel);
			// A null model is ignored; otherwise the page opens in a new SingleWebActivity with
			// its title, URL and back-to-close flag.
			if (openNewWebInforModel != null) {
				SingleWebActivity.toStartActivity(getActivity(), openNewWebInforModel.title, openNewWebInforModel.url, openNewWebInforModel.isBackToClose);
			}
		}

		@Override
		public void openSharePlatform(Ext ext) {
			super.openSharePlatform(ext);
			WebViewOtherShareButtonUtil.openSharePlatform(getActivity(), shareView, ext);
		}
	}

	/**
	 * Holds the fragment weakly, so pending delayed messages do not keep it alive. Message 0
	 * destroys the WebView and message 9 dismisses the share dialog.
	 */
	private static class MyHandler extends Handler {
		WeakReference<MMWebFragment> mActivity;

		MyHandler(MMWebFragment activity) {
			mActivity = new WeakReference<MMWebFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MMWebFragment theActivity = mActivity.get();
			switch (msg.what) {
				case 0:
					theActivity.destoryView();
					break;
				case 9:
					if (theActivity.mShareDialog != null) {
						theActivity.mShareDialog.dismiss();
					}
					break;
				default:
					break;
			}
		}
	}

}
