/*
 * Builds and immediately shows three kinds of dimmed, full-width-minus-margin dialogs: a one- or
 * two-option choice dialog, a confirm dialog and a configurable message dialog. Confirm and
 * message dialogs report button presses to the DialogCallback given to the first constructor. The
 * static choice dialog reports the chosen index to the static choiceListener, which the second
 * constructor sets. Each dialog is sized by the same rule: screen width minus 40dp, with height
 * wrapping its content. Each create or show method calls show() itself and returns the Dialog so
 * the caller can dismiss it later.
 */
package cn.albevex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;

import java.util.List;

public class DialogHelper
{

	private Context context;
	private LayoutInflater inflater;
   /**
    * Stays null when the OnChoiceListener constructor is used; createMessageDialog checks for null
    * before calling it, but createConfirmDialog does not, so that method needs the DialogCallback
    * constructor.
    */
   private DialogCallback callback;
   /**
    * Static, so it is shared by every instance and by the static showChoiceDialog; the most recent
    * OnChoiceListener passed to a constructor receives every choice.
    */
   private static OnChoiceListener choiceListener;

	public DialogHelper(Context context, DialogCallback callback)
	{
		this.context = context;
	    this.callback = callback;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Needs no DialogHelper instance, but reports clicks through choiceListener, so a listener
	 * must already be set by the second constructor for the choice to reach anyone.
	 */
	public static Dialog showChoiceDialog (Context context, List<String> str, int which) {
		Dialog dialog;
		// An empty list produces no dialog and returns null, so callers must handle a null result.
		if (str.size() <= 0) {
			return null;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.view_choice_dialog_layout, null, false);
		TextView firstButton = (TextView) view.findViewById(R.id.choice_dialog_first);
		View divider_view = view.findViewById(R.id.divider_view);
		TextView secondButton = (TextView) view.findViewById(R.id.choice_dialog_second);
		dialog = new Dialog(context, R.style.MyDialog);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		lp.dimAmount = 0.5f;

		dialog.setCancelable(true);
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		dialog.setContentView(view);
		// For example, with a 1080px-wide display and 40dp equal to 120px at density 3, the dialog
		// is 960px wide.
		int widthPixels = ((WindowManager)context.getSystemService
				(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()- CommonUtil.dpToPx(context, 40.0F);
		dialog.getWindow().setLayout(widthPixels, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// One listener serves both buttons; it tells them apart by view id and maps the first to 0
		// and the second to 1.
		DialogChoiceClickListener listener = new DialogChoiceClickListener(dialog);
		secondButton.setOnClickListener(listener);
		firstButton.setOnClickListener(listener);
		if(str.size() == 1) {
			String s = str.get(0);
			// With a single entry, which == 100 puts the text on the second button, so a click
			// reports 1; any other value uses the first button and reports 0.
			if (which == 100) {
				secondButton.setText(s);
				secondButton.setVisibility(View.VISIBLE);
			} else {
				firstButton.setText(s);
				firstButton.setVisibility(View.VISIBLE);
			}
		}else {
            // Two or more entries fill both buttons from the first two items and show the divider;
            // any further items are ignored.
            firstButton.setText(str.get(0));
			firstButton.setVisibility(View.VISIBLE);
			secondButton.setText(str.get(1));
			secondButton.setVisibility(View.VISIBLE);
			divider_view.setVisibility(View.VISIBLE);
        }
		dialog.show();
		return dialog;
	}
	/**
	 * Uses the same screen-width-minus-40dp rule as showChoiceDialog; it needs the instance
	 * context, which is why the static method repeats the calculation.
	 */
	public int getDialogWidth()
	{	
		int widthPixels = ((WindowManager)context.getSystemService
				(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()- CommonUtil.dpToPx(context, 40.0F);
		return widthPixels;
	}

	/**
	 * Passing isVisibile as true leaves only the confirm button. Null texts fall back to built-in
	 * default labels and a default title.
	 */
	public Dialog createConfirmDialog(String title, String content,
			String confirmText, String cancelText, boolean isVisibile)
	{
		final Dialog dialog;
		View view = inflater.inflate(R.layout.view_confirm_dialog_layout, null);
		Button btnConfirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_cancel);
		if(isVisibile){
		    btnCancel.setVisibility(View.GONE);
		}
		else
		{
		    btnCancel.setVisibility(View.VISIBLE);
		}
		TextView tvContent = (TextView) view
				.findViewById(R.id.tv_comfirm_content);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_comfirm_title);
		btnConfirm.setText(confirmText == null ? "确定" : confirmText);
		btnCancel.setText(cancelText == null ? "取消" : cancelText);
		tvContent.setText(content);
		tvTitle.setText(title == null ? "温馨提示" : title);
		dialog = new Dialog(context, R.style.MyDialog);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		lp.dimAmount = 0.5f;

		// The dialog cannot be cancelled, so it closes only through one of its two buttons, and
		// every close reaches the callback.
		dialog.setCancelable(false);
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		dialog.setContentView(view);
		dialog.getWindow().setLayout(getDialogWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			    // Each button dismisses the dialog before calling the callback, so the callback
			    // can open another dialog without the two overlapping.
			    dialog.dismiss();  
				callback.onConfirm();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
                dialog.dismiss();                 
				callback.onCancel();
			}
		});

		dialog.show();
		return dialog;
	}
	
	/**
     * 对消息提示框的布局进行设置
     */
    public Dialog createMessageDialog(String title, String content, String confirmText, String cancelText, boolean isVisable, boolean isCancel)
    {
        // Passing isVisable as true hides the message area. A title is shown only when it is
        // non-empty. An empty string for either button text hides that button, while null keeps it
        // with a default label. Note that the left button calls onCancel and the right one calls
        // onConfirm.
        final Dialog dialog;
        View view = inflater.inflate(R.layout.view_message_dialog_layout, null);
        Button btnLeftConfirm = (Button) view.findViewById(R.id.btn_dialog_left);
        Button btnRightCancel = (Button) view.findViewById(R.id.btn_dialog_right);
        View horizontal_divider = view.findViewById(R.id.horizontal_divider);
        LinearLayout message_container = (LinearLayout) view.findViewById(R.id.message_container);
        if(isVisable){
        	message_container.setVisibility(View.GONE);
        }
        else
        {
        	message_container.setVisibility(View.VISIBLE);
        }
        TextView tvContent = (TextView) view
                .findViewById(R.id.tv_comfirm_content);
        if (!StringUtil.isEmpty(title))
		{
			LinearLayout isTitleVisible = (LinearLayout) view.findViewById(R.id.title_container);
			isTitleVisible.setVisibility(View.VISIBLE);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_comfirm_title);
	        tvTitle.setText(title == null ? "温馨提示" : title);
		}
        
        
        // The divider is updated by both button branches, and the right-button branch runs last,
        // so its setting wins. For example, with confirmText "" and cancelText "OK", the divider
        // ends up visible.
        if(confirmText!=null && confirmText.equals("")){
        	btnLeftConfirm.setVisibility(View.GONE);
        	horizontal_divider.setVisibility(View.GONE);
        } else{
        	btnLeftConfirm.setVisibility(View.VISIBLE);
        	horizontal_divider.setVisibility(View.VISIBLE);
        	btnLeftConfirm.setText(confirmText == null ? "取消" : confirmText);
        }
        if(cancelText!=null && cancelText.equals("")){
        	btnRightCancel.setVisibility(View.GONE);
        	horizontal_divider.setVisibility(View.GONE);
        }else{
        	btnRightCancel.setVisibility(View.VISIBLE);
        	horizontal_divider.setVisibility(View.VISIBLE);
        	btnRightCancel.setText(cancelText == null ? "确定" : cancelText);
        }
        // Content is left-aligned only when the title equals the single fixed string checked here;
        // every other title, or no title, centres it.
        if (!StringUtil.isEmpty(title) && "软件升级".equals(title))
		{
			tvContent.setGravity(Gravity.LEFT);
		}else{
			tvContent.setGravity(Gravity.CENTER);
		}

      tvContent.setText(content);
        dialog = new Dialog(context, R.style.MyDialog);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.dimAmount = 0.5f;

        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(view);
        dialog.getWindow().setLayout(getDialogWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLeftConfirm.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();  
                if (null != callback) {
                	callback.onCancel();
                }
            }
        });
        btnRightCancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();                 
                if(null != callback){
                	callback.onConfirm();
                }
            }
        });
        // isCancel decides whether the back key can close this dialog; a back-key close calls
        // neither callback method.
        dialog.setCancelable(isCancel);
        dialog.show();
        return dialog;
    }

	public interface DialogCallback
	{
		/**
		 * 点击的确定回调
		 */
		void onConfirm();

		/**
		 * 点击的取消回调
		 */
		void onCancel();
	}
	public interface OnChoiceListener {
		void onChoiceSelected(int type);
	}
	/**
	 * Leaves callback null and overwrites the static choiceListener shared with showChoiceDialog.
	 */
	public DialogHelper(Context context, OnChoiceListener listener) {
		this.context = context;
		this.choiceListener = listener;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Static nested class, so it reaches the listener only through the static field; it dismisses
	 * the dialog after notifying.
	 */
	static class DialogChoiceClickListener implements View.OnClickListener {
		Dialog dialog;
		public DialogChoiceClickListener(Dialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			// Clicks on any view other than the two choice buttons fall through without dismissing
			// the dialog.
			switch (v.getId()) {
				case R.id.choice_dialog_first:
					if (null != choiceListener) {
						choiceListener.onChoiceSelected(0);
					}
					dialog.dismiss();
					break;
				case R.id.choice_dialog_second:
					if (null != choiceListener) {
						choiceListener.onChoiceSelected(1);
					}
					dialog.dismiss();
					break;
			}
		}
	}

}
