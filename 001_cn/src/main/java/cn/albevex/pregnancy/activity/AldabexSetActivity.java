/*
 * Settings screen for three reminder times and one vote flag, all kept in the PrefsAldabexStore
 * instance. Each time row pairs a checkbox with a text view and a fixed code (36, 37 or 38) that
 * ties the row to its store field and is passed to AlarmScheduler. Ticking a box opens the shared
 * ReminderTimeDialog, and the row's code waits in selectedItem until the dialog reports a time.
 * The text, the store and the alarm are then updated together. Unticking clears only the stored
 * time.
 */
package cn.albevex.pregnancy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import app.aldabex.alarm.AlarmScheduler;
import app.pregnancy.aldabex.storage.AldabexStore;
import app.pregnancy.aldabex.storage.PrefsAldabexStore;
import cn.albevex.module.pregnancy.view.ReminderTimeDialog;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtils;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
public class AldabexSetActivity extends BaseActivity2 implements View.OnClickListener, ReminderTimeDialog.OnTimeSelectedListener {
	private CheckBox voteCheck;
	private CheckBox checkTime1;
	private CheckBox checkTime2;
	private CheckBox checkTime3;
	private AldabexStore settings;
	ReminderTimeDialog timeDialog;
	/**
	 * Code of the row whose dialog is open (36, 37 or 38). updateTime and AlarmScheduler.schedule
	 * read it when the dialog reports back, so it must be set before the dialog is shown.
	 */
	private int selectedItem;
	TextView timeView1;
	TextView timeView2;
	TextView timeView3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The trace start and end bracket the whole setup, including reading the store and
		// building the dialog.
		ActivityInfo.startTraceActivity(this.getClass().getName());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aldabex_setting);
		TextView titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("数胎动设置");
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.time1_check).setOnClickListener(this);
		findViewById(R.id.time2_check).setOnClickListener(this);
		findViewById(R.id.time3_check).setOnClickListener(this);
		findViewById(R.id.vote_check).setOnClickListener(this);
		findViewById(R.id.iv_ok).setVisibility(View.GONE);
		checkTime1 = (CheckBox) findViewById(R.id.time1_check);
		checkTime2 = (CheckBox) findViewById(R.id.time2_check);
		checkTime3 = (CheckBox) findViewById(R.id.time3_check);
		voteCheck = (CheckBox) findViewById(R.id.vote_check);
		timeView1 = (TextView) findViewById(R.id.time1);
		timeView2 = (TextView) findViewById(R.id.time2);
		timeView3 = (TextView) findViewById(R.id.time3);
		settings = PrefsAldabexStore.getInstance(MMApplication.getAppContext());
		// A box starts ticked exactly when its stored time is non-empty.
		checkTime1.setChecked(StringUtils.isEmpty(settings.getRangeM()) ? false : true);
		checkTime2.setChecked(StringUtils.isEmpty(settings.getRangeA()) ? false : true);
		checkTime3.setChecked(StringUtils.isEmpty(settings.getRangeN()) ? false : true);
		voteCheck.setChecked(settings.isRangeVotePending());
		// An empty stored time leaves the text view with its layout text, and that text is what
		// the dialog is later prefilled with.
		if (!StringUtils.isEmpty(settings.getRangeM())) {
			timeView1.setText(settings.getRangeM());
		}
		if (!StringUtils.isEmpty(settings.getRangeA())) {
			timeView2.setText(settings.getRangeA());
		}
		if (!StringUtils.isEmpty(settings.getRangeN())) {
			timeView3.setText(settings.getRangeN());
		}
		timeDialog = new ReminderTimeDialog(this);
		timeDialog.setListener(this);
		ActivityInfo.endTraceActivity(this.getClass().getName());

	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// A CheckBox has already toggled when its click listener runs, so isChecked() in these
		// cases gives the new state.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.vote_check:
			// Stores the inverse of the box's new state; onCreate ticks this box from
			// isRangeVotePending().
			settings.setRangeVote(!voteCheck.isChecked());
			break;
		case R.id.time1_check:
			if(checkTime1.isChecked()) {
				showTimeDialog(timeView1, 36);
			} else {
				// Clearing to null makes this box start unticked the next time the screen opens.
				settings.setRangeM(null);
			}
			break;
		case R.id.time2_check:
			if(checkTime2.isChecked()) {
				showTimeDialog(timeView2, 37);
			} else {
				settings.setRangeA(null);
			}
			break;
		case R.id.time3_check:
			if(checkTime3.isChecked()) {
				showTimeDialog(timeView3, 38);
			} else {
				settings.setRangeN(null);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The dialog is shown first and then setTime prefills it with the row's current text, such as
	 * a previously chosen time.
	 */
	private void showTimeDialog(TextView textView, int selectedItem) {
		this.selectedItem = selectedItem;
		timeDialog.show();
		timeDialog.setTime(textView.getText().toString());
	}

	@Override
	public void onTimeSelected(final String time) {
        updateTime(time);
        AlarmScheduler.schedule(this, time, selectedItem);
	}

    /**
     * Maps the row code to its view and store field; codes other than 36, 37 and 38 change
     * nothing.
     */
    private void updateTime(final String time)
    {
        if (selectedItem == 36)
        {
            timeView1.setText(time);
            settings.setRangeM(time);
        }
        else if (selectedItem == 37)
        {
            timeView2.setText(time);
            settings.setRangeA(time);
        }
        else if (selectedItem == 38)
        {
            timeView3.setText(time);
            settings.setRangeN(time);
        }
    }

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	public void onResume() {
		// resumeActivity runs before and endResumeTrace after super.onResume, so the traced span
		// encloses it.
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
