/*
 * Shows short-lived score overlays and tips for an activity. A score is a custom view added
 * directly to the WindowManager as a centered, untouchable toast-type window. displayToast sends
 * message 70001 with a delay, and ScorePopupHandler removes the view when it arrives. While that
 * message is pending, preparing and showing a new score are both skipped. Tips and the login-share
 * panel share one PopupWindow field, which delayed Runnables show or dismiss later.
 * requestDailyCredit fetches the daily-login credit, and ScoreResponseHandler shows the result.
 */
package cn.albevex.util;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.activity.R;
import cn.albevex.bean.ScoreBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;

import java.util.HashMap;

/**
 * 积分Popupwindow，present in Toast
 */
public class ScorePopup {
	/**
	 * displayToast turns this into milliseconds: 1.5 s becomes a 1500 ms delay.
	 */
	private double durationSeconds = 1.5;//数字长时间显示
	
	private View toastView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	Activity activity;
	/**
	 * Holds the most recent tip or login-share popup. A new popup replaces the reference, and the
	 * delayed tasks act on whatever it holds when they run.
	 */
	PopupWindow popupWindow;
	
	/**
	 * Bound to the creating thread's looper. A pending 70001 message on it doubles as the flag
	 * that a score is on screen.
	 */
	private Handler handler = new Handler(new ScorePopupHandler(this)) ;
	CheckBox shareCheckBox;
	ScoreListener listener;

	/**
	 * Each new popup clears isPaused so delayed tips may show again.
	 */
	public ScorePopup(Activity activity) {
		DensityUtil.isPaused = false;
		this.activity = activity;
	}

	public ScorePopup(Activity activity,ScoreListener listener) {
		DensityUtil.isPaused = false;
		this.activity = activity;
		this.listener = listener;
	}
	
	
	public void showScore(View anchorView,String score,boolean symbol){
		// showScore and showScoreQuiet hide tv_symbol and score_txt; only showScoreWithSymbol
		// shows them.
		prepareScoreToast(score,false);
		displayToast();
	}

	public void showScoreWithSymbol(View anchorView,String score){
		prepareScoreToast(score,true);
		displayToast();
	}
	
	public void showScoreQuiet(View anchorView,String score,int type){
		prepareScoreToast(score,false);
		displayToast();
	}
	
	private void prepareScoreToast(String score,boolean symbol){
		// A score still on screen keeps its view; displayToast ignores the call anyway.
		if (handler.hasMessages(70001)) {
			return;
		}
		View view = LayoutInflater.from(activity).inflate(R.layout.score_popupwindow, null);
		if (!symbol){
			view.findViewById(R.id.tv_symbol).setVisibility(View.GONE);
			view.findViewById(R.id.score_txt).setVisibility(View.GONE);
		}else{
			view.findViewById(R.id.tv_symbol).setVisibility(View.VISIBLE);
			view.findViewById(R.id.score_txt).setVisibility(View.VISIBLE);
		}
		((TextView) view.findViewById(R.id.score)).setText(score);
		
		Toast toast = new Toast(activity);
		
		toast.setView(view);
		
		toastView = toast.getView();

		windowManager = (WindowManager) activity.getSystemService("window");
		layoutParams = new LayoutParams();
		layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = R.style.score_ui_anim;
		layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutParams.gravity = Gravity.CENTER; 
		// The window is neither focusable nor touchable, so input reaches the activity beneath it,
		// and the screen stays on while it is visible.
		layoutParams.flags =  LayoutParams.FLAG_KEEP_SCREEN_ON|  LayoutParams.FLAG_NOT_FOCUSABLE|  LayoutParams.FLAG_NOT_TOUCHABLE;
	}


	/**
	 * Needs an earlier prepareScoreToast to set toastView, windowManager and layoutParams. The
	 * pending-message check stops the same view from being added twice.
	 */
	public void displayToast() {
		if (!handler.hasMessages(70001)) {
			windowManager.addView(toastView, layoutParams);
			handler.sendEmptyMessageDelayed(70001, (long)(durationSeconds * 1000));
		}
	}

	public void hideToast() {
		if (toastView.getParent() != null) {
			windowManager.removeView(toastView);
		}
	}

	/**
	 * 延时显示提示
	 */
	public void showTipDelayed(final View view, final String tip) {
		// The Handler is created on the calling thread, which must have a Looper; ShowTipTask
		// shows the tip 1200 ms later.
		new Handler().postDelayed(new ShowTipTask(this, view, tip), 1200);	
	}
	
	final void showTip(View view, String tip) {
		if (tip!=null && view!=null){
			View tipView = LayoutInflater.from(activity).inflate(R.layout.activity_tips, null);
			TextView tip_txt=(TextView) tipView.findViewById(R.id.tips);
			tip_txt.setText(tip);
			popupWindow = new PopupWindow(tipView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setAnimationStyle(R.style.score_ui_anim);
			// The popup is built even when tips are paused or the activity is finishing, but in
			// that case it is neither shown nor scheduled for dismissal.
			if (!DensityUtil.isPaused && !activity.isFinishing()){
				popupWindow.showAtLocation(view,Gravity.CENTER, 0,0);
				// DismissTipTask closes it 1800 ms later, applying the same pause and finishing
				// checks.
				new Handler().postDelayed(new DismissTipTask(this), 1800);
			}
		}
	}
 
	public void showLoginShare(View anchor,boolean checked) {
		View view = LayoutInflater.from(activity).inflate(R.layout.login_share, null);
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.score_ui_anim);
		// ShowShareTask shows the panel 100 ms later, so the checkbox and click listener below are
		// set up before it appears.
		new Handler().postDelayed(new ShowShareTask(this, anchor), 100);
		shareCheckBox = (CheckBox) view.findViewById(R.id.share);
		// This only ever unchecks the box; when checked is true, the checkbox keeps the state set
		// in the layout.
		if (!checked)
			shareCheckBox.setChecked(false);
		// Tapping tv_deal dismisses the panel and calls listener.onConfirm if the box is checked.
		view.findViewById(R.id.tv_deal).setOnClickListener(new ShareDealClickListener(this));
	}
	
	public void showDailyLogin(View anchor){
		requestDailyCredit(anchor);
	}
	
	//添加积分接口for everyday login
	public void requestDailyCredit(View anchor) {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "daylogin");
		params.put("uid", UserManager.getInstance(MMApplication.getInstance()).getUid());
		params.put("appkey", "mamaquan");
		params.put("t", PreferenceUtils.getTimestamp(activity));
		
		// The request needs login, has caching off and is queued under the "addcredit" tag.
		ApiRequest<ScoreBean> mmRequest = new ApiRequest<ScoreBean>(true, ApiConstants.ADD_CREDIT_URL, ScoreBean.class, new ScoreResponseHandler(this, activity, anchor)).addParams(params).setCacheEnabled(false);
		RequestManager2.getInstance(activity).addWithTag(mmRequest, "addcredit");
	}
	
	//积分dialog的回调
	public interface ScoreListener{
		public void onConfirm();
	}

}
