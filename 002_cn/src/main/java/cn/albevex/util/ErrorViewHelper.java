/*
 * Shows error feedback in three forms. showMessage puts a message containing 禁言 into a full-screen
 * dialog and any other message into a centered popup; each closes when its content is tapped,
 * through DialogDismissListener or PopupDismissListener, which read the dialog and popupWindow
 * fields. showErrorView swaps a list view for an error view whose icon and texts come from
 * getErrorIcon and getErrorText by errorType. For some types it adds a refresh action that
 * restores the list through ErrorActionListener and calls resultCallback. showEmptyPrompt fills a
 * prompt view with a given title and hint.
 */
package cn.albevex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.activity.R;

public class ErrorViewHelper {
	
	/**
	 * Holds the latest dialog from showMessage; DialogDismissListener closes whatever this holds
	 * at click time.
	 */
	AlertDialog dialog;
	
	/**
	 * Holds the latest popup from showMessage; PopupDismissListener closes it only while it is
	 * showing.
	 */
	PopupWindow popupWindow;

	Context context;
	
	/**
	 * While this is null, showErrorView never offers the refresh action.
	 */
	ResultCallback resultCallback;
	
	/**
	 * Label of the refresh action; nothing here changes it.
	 */
	private String refreshText = "请刷新";

	public interface ResultCallback {
		void Result();
	}

	public ErrorViewHelper(Context context) {
		this.context = context;
	}

	public void setResultCallback(ResultCallback dialogResult) {
		this.resultCallback = dialogResult;
	}

	
	/**
	 * 含“禁言”的信息用全屏对话框显示，其余信息用弹出窗口显示
	 * @param errorMessage 错误信息
	 * @param rootView  弹出窗口的定位视图
	 */
	public void showMessage(String errorMessage,View rootView) {
		if (errorMessage.contains("禁言")) {
			dialog = new AlertDialog.Builder(context).create();
			// show() comes before setContentView so the dialog has built its own content first;
			// the custom layout set afterwards then replaces it and stays.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.jingyan_dailog_layout);
			LinearLayout content = (LinearLayout) dialog.findViewById(R.id.dialog_content);
			TextView msgView = (TextView) dialog.findViewById(R.id.message);
			// A message that also contains 永久 is shown without highlighting, even when it contains
			// 解禁.
			if (errorMessage.contains("永久")) {
				msgView.setText(errorMessage);
			}else{
				// startChar is the length of 禁言, so the highlighted part starts just after its
				// last occurrence.
				int startChar = 2;
				int sindex = errorMessage.lastIndexOf("禁言");
				int eindex = errorMessage.lastIndexOf("解禁");
				// The highlight is applied only when the last 解禁 comes after the last 禁言.
				// Example: "你已被禁言3天后解禁" gives finifhT "3天后", firstT "你已被禁言", newT "你已被禁言3天后\n解禁",
				// and the colour span runs from "3天后" to the end.
				if (sindex != -1 && eindex != -1 && eindex >= sindex + startChar) {
					String finifhT = errorMessage.substring(sindex+startChar,eindex);
					// lastIndexOf searches the whole message, so if finifhT occurs again after 解禁
					// the split falls at that later copy. When 解禁 directly follows 禁言, finifhT is
					// empty: for "禁言解禁", lastIndexOf("") gives 4, firstT is the whole message, and
					// newT is the message plus a newline.
					String firstT = errorMessage.substring(0, errorMessage.lastIndexOf(finifhT));
					String newT = firstT+finifhT+"\n"+errorMessage.substring(errorMessage.lastIndexOf(finifhT)+finifhT.length(),errorMessage.length());
					SpannableStringBuilder style = new SpannableStringBuilder(newT);
					// The span runs from the end of firstT to the end of newT, so it covers the
					// inserted newline and the tail after it.
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_line)), firstT.length(), newT.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msgView.setText(style);
				}else{
					msgView.setText(errorMessage);
				}
			}
			// Tapping the dialog_content layout is the close path set here for the dialog.
			content.setOnClickListener(new DialogDismissListener(this));
			// Runs after show(), once the window exists, and makes the dialog fill the screen in
			// both directions.
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			dialog.show();
		} else {
			View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_error_content, null);
			TextView contentMessage = (TextView) contentView.findViewById(R.id.message);
			contentMessage.setText(errorMessage);

			popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			// Taps outside do not close the popup; the click listener set on its content below
			// closes it.
			popupWindow.setOutsideTouchable(false);
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			// rootView only supplies the window. Gravity.CENTER with zero offsets centers the
			// popup in it.
			popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

			contentView.setOnClickListener(new PopupDismissListener(this));
		}
	}

	/**
	 * Maps errorType to an empty-state icon, with several types sharing one drawable; for example
	 * 9, 11, 17 to 23 and 27 all use reply_topic. Any unlisted type, such as a negative value or
	 * 30, falls back to the same drawable as type 2.
	 */
	private Drawable getErrorIcon(int errorType) {
		Drawable resultDw = null;
		switch (errorType) {
		case 0:
			resultDw = context.getResources().getDrawable(R.drawable.message);
			break;
		case 1:
			resultDw = context.getResources().getDrawable(R.drawable.link_error);
			break;
		case 2:
			resultDw = context.getResources().getDrawable(R.drawable.nothing);
			break;
		case 3:
			resultDw = context.getResources().getDrawable(R.drawable.fans);
			break;
		case 4:
			resultDw = context.getResources().getDrawable(R.drawable.city);
			break;
		case 5:
			resultDw = context.getResources().getDrawable(R.drawable.dynamic_birthday);
			break;
		case 6:
			resultDw = context.getResources().getDrawable(R.drawable.dynamic_birthday);
			break;
		case 7:
			resultDw = context.getResources().getDrawable(R.drawable.collect);
			break;
		case 29:
			resultDw = context.getResources().getDrawable(R.drawable.collect);
			break;
		case 8:
			resultDw = context.getResources().getDrawable(R.drawable.published_topic);
			break;
		case 9:
			resultDw = context.getResources().getDrawable(R.drawable.reply_topic);
			break;
		case 10:
			resultDw = context.getResources().getDrawable(R.drawable.attention);
			break;
		case 11:
			resultDw = context.getResources().getDrawable(R.drawable.reply_topic);
			break;
		case 12:
			resultDw = context.getResources().getDrawable(R.drawable.attention);
			break;
		case 13:
			resultDw = context.getResources().getDrawable(R.drawable.dynamic_birthday);
			break;
		case 14:
			resultDw = context.getResources().getDrawable(R.drawable.collect);
			break;
		case 15:
			resultDw = context.getResources().getDrawable(R.drawable.first_person);
			break;
		case 16:
			resultDw = context.getResources().getDrawable(R.drawable.first_person);
			break;
		case 17:
			resultDw = context.getResources().getDrawable(R.drawable.reply_topic);
			break;
		case 18:
			resultDw = context.getResources().getDrawable(R.drawable.reply_topic);
			break;
		case 19:
			resultDw = context.getResources().getDrawable(R.drawable.reply_topic);
			break;
		case 20:
			resultDw = context.getResources().getDrawable(R.drawable.reply_topic);
			break;
		case 21:
			resultDw = context.getResources().getDrawable(R.drawable.reply_topic);
			break;
		case 22:
			resultDw = context.getResources().getDrawable(R.drawable.reply_topic);
			break;
		case 23:
			resultDw = context.getResources().getDrawable(R.drawable.reply_topic);
			break;
		case 24:
			resultDw = context.getResources().getDrawable(R.drawable.dynamic_birthday);
			break;
		case 25:
			resultDw = context.getResources().getDrawable(R.drawable.dynamic_birthday);
			break;
		case 26:
			resultDw = context.getResources().getDrawable(R.drawable.attention);
			break;
		case 27:
			resultDw = context.getResources().getDrawable(R.drawable.reply_topic);
			break;
		case 28:
			resultDw = context.getResources().getDrawable(R.drawable.post_no_status_data);
			break;
		default:
			resultDw = context.getResources().getDrawable(R.drawable.nothing);
			break;
		}
		return resultDw;
	}

	/**
	 * Returns a two-slot array: slot 0 is an optional title and slot 1 the message. Only types 7
	 * and 29 fill slot 0; all other types leave it null, which makes showErrorView hide the title.
	 * Unlisted types get the no-data text of type 2.
	 */
	private String[] getErrorText(int errorType) {
		String[] resultTx = new String[2];
		switch (errorType) {
		case 0:
			resultTx[1] = context.getResources().getString(R.string.error_text_message);
			break;
		case 1:
			resultTx[1] = context.getResources().getString(R.string.error_text_network);
			break;
		case 2:
			resultTx[1] = context.getResources().getString(R.string.error_text_nodata);
			break;
		case 3:
			resultTx[1] = context.getResources().getString(R.string.error_text_fans);
			break;
		case 4:
			resultTx[1] = context.getResources().getString(R.string.error_text_activity);
			break;
		case 5:
			resultTx[1] = context.getResources().getString(R.string.error_text_near);
			break;
		case 6:
			resultTx[1] = context.getResources().getString(R.string.error_text_bb_birthday);
			break;
		case 7:

			resultTx[0] = context.getResources().getString(R.string.error_text_collect1);
			resultTx[1] = context.getResources().getString(R.string.error_text_collect2);
			break;
		case 29:
			resultTx[0] = context.getResources().getString(R.string.error_text_collect_article1);
			resultTx[1] = context.getResources().getString(R.string.error_text_collect_article2);
			break;
		case 8:
			resultTx[1] = context.getResources().getString(R.string.error_text_send);
			break;
		case 9:
			resultTx[1] = context.getResources().getString(R.string.error_text_reply);
			break;
		case 10:
			resultTx[1] = context.getResources().getString(R.string.error_text_dynamic);
			break;
		case 11:
			resultTx[1] = context.getResources().getString(R.string.error_text_tip);
			break;
		case 12:
			resultTx[1] = context.getResources().getString(R.string.error_text_attention);
			break;
		case 13:
			resultTx[1] = context.getResources().getString(R.string.error_text_mama_birthday);
			break;
		case 14:
			resultTx[1] = context.getResources().getString(R.string.mustbuy_no_collect);
			break;
		case 15:
			resultTx[1] = context.getResources().getString(R.string.error_text_first_person);
			break;
		case 16:
			resultTx[1] = context.getResources().getString(R.string.no_marrow_data_text);
			break;
		case 17:
			resultTx[1] = context.getResources().getString(R.string.no_marrow_data_text);
			break;
		case 18:
			resultTx[1] = context.getResources().getString(R.string.no_huodong_singup_u);
			break;
		case 19:
			resultTx[1] = context.getResources().getString(R.string.no_huodong_singup_y);
			break;
		case 20:
			resultTx[1] = context.getResources().getString(R.string.no_huodong_singup_n);
			break;
		case 21:
			resultTx[1] = context.getResources().getString(R.string.no_huodong_singup_mgr_u);
			break;
		case 22:
			resultTx[1] = context.getResources().getString(R.string.no_huodong_singup_mgr_y);
			break;
		case 23:
			resultTx[1] = context.getResources().getString(R.string.no_huodong_singup_mgr_n);
			break;
		case 24:
			resultTx[1] = context.getResources().getString(R.string.no_blacklist);
			break;
		case 25:
			resultTx[1] = context.getResources().getString(R.string.no_blacklist);
			break;
		case 26:
			resultTx[1] = context.getResources().getString(R.string.no_mater_data);
			break;
		case 27:
			resultTx[1] = context.getResources().getString(R.string.no_comment_data);
			break;
		case 28:
			resultTx[1] = context.getResources().getString(R.string.error_text_post_status);
			break;
		default:
			resultTx[1] = context.getResources().getString(R.string.error_text_nodata);
			break;
		}
		return resultTx;
	}
	
	/**
	 * Shows the prompt view with its title and hint, for a list that has nothing in it yet.
	 */
	public void showEmptyPrompt(View prompt, String title, String content) {
		prompt.setVisibility(View.VISIBLE);
		((TextView) prompt.findViewById(R.id.tv_title)).setText(title);
		((TextView) prompt.findViewById(R.id.tv_content)).setText(content);
	}

	/**
	 * Hides the list view lv (which may be null) and shows the error view, filled for errorType. v
	 * is an optional extra view that is hidden when the refresh action is offered.
	 */
	public void showErrorView(View v,View lv,View error,int errorType){
		if(lv!=null){
			lv.setVisibility(View.GONE);
		}
		error.setVisibility(View.VISIBLE);
		ImageView icon = (ImageView) error.findViewById(R.id.icon);
		Drawable d = getErrorIcon(errorType);
		// With no drawable, the icon keeps whatever it showed before.
		if (d != null) {
			icon.setImageDrawable(d);
		}
		TextView tv_title = (TextView) error.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) error.findViewById(R.id.tv_content);
		String[] texts = getErrorText(errorType);
		// Per getErrorText, only types 7 and 29 reach the visible-title branch.
		if(texts[0]!=null&&!texts[0].equals("")){
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(texts[0]);
		}else{
			tv_title.setVisibility(View.GONE);
			
		}
		tv_content.setText(texts[1]);
		
		
		TextView tv_deal = (TextView) error.findViewById(R.id.tv_deal);
		// Hidden first so that a reused error view does not keep a refresh action from an earlier
		// call.
		tv_deal.setVisibility(View.GONE);
		if (resultCallback != null) {
			// Refresh is offered only for types 1, 2 and 5, and only with a callback set. For
			// example, type 3 with a callback shows no refresh action, and v keeps its visibility.
			if (errorType == 2 || errorType == 1 || errorType == 5) {
				tv_deal.setVisibility(View.VISIBLE);
				tv_deal.setText(refreshText);
				if(v!=null){
					v.setVisibility(View.GONE);
				}
				tv_deal.setOnClickListener(new ErrorActionListener(this,lv,error,v));
			}
		}
		
	}

}
