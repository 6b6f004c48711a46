/*
 * Shows a screen for editing the user's contact text in the feedback system. onCreate fills the
 * input with the contact stored by the feedback agent and shows when it was last updated. When no
 * contact is stored yet, it focuses the input and forces the soft keyboard open. back() closes the
 * screen with a slide transition, and the back and save buttons get listener objects built with
 * this activity.
 */
package cn.albevex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 编辑联系方式Activity
 ***/
@SuppressWarnings("deprecation")
public class ContactActivity extends Activity {

	EditText contactInput;
	FeedbackAgent feedbackAgent;
	private ImageView backButton;
	private ImageView saveButton;
	private TextView updateAtView;

	@SuppressLint("NewApi")
	void back() {
		finish();
		// overridePendingTransition only exists after DONUT, so the animation is skipped on older
		// devices.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
					R.anim.umeng_fb_slide_out_from_right);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_fb_activity_contact);
		feedbackAgent = new FeedbackAgent(this);
		backButton = (ImageView) findViewById(R.id.umeng_fb_back);
		saveButton = (ImageView) findViewById(R.id.umeng_fb_save);
		contactInput = (EditText) findViewById(R.id.umeng_fb_contact_info);
		updateAtView = (TextView) findViewById(R.id.umeng_fb_contact_update_at);

		// If the user info or its contact map is null, the rest of this block (the date label and
		// the keyboard) is skipped, but the two button listeners below are still attached.
		try {
			// get current contact info
			String contactText = feedbackAgent.getUserInfo().getContact().get("plain");
			contactInput.setText(contactText);

			// get last update time of contact info
			long lastUpdateAt = feedbackAgent.getUserInfoLastUpdateAt();
			// A timestamp of 0 or less means no update was recorded, so the label is removed from
			// the layout instead of showing the epoch date.
			if (lastUpdateAt > 0) {
				Date date = new Date(lastUpdateAt);
				String prefix = getResources().getString(
						R.string.umeng_fb_contact_update_at);
				updateAtView.setText(prefix
						+ SimpleDateFormat.getDateTimeInstance().format(date));
				updateAtView.setVisibility(View.VISIBLE);
			} else {
				updateAtView.setVisibility(View.GONE);
			}
			// A null or empty contact means there is nothing to edit, so the user is put straight
			// into typing.
			if (contactText == null || contactText.length() == 0) {
				contactInput.requestFocus();

				InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMgr != null) {
					// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, not only
					// until focus moves.
					inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		backButton.setOnClickListener(new ContactSubmitClickListener(this));

		saveButton.setOnClickListener(new ContactSaveClickListener(this));
	}

}
