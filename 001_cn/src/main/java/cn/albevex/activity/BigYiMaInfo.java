package cn.albevex.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.albevex.util.ActivityStack;
import cn.albevex.util.DateUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.NumericWheelAdapter;
import cn.albevex.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 经期设置: the start of the last period (dy_date, yyyy年MM月dd日), the days a period lasts
 * (dy_days) and the length of the cycle (dy_week), kept in the app's preferences. Opened from the
 * calendar with flag "iscal" it returns there; opened first it goes on to the calendar.
 */
public class BigYiMaInfo extends BaseActivity implements View.OnClickListener {
	/** Period length choices, in days. */
	static final int MIN_DAYS = 2, MAX_DAYS = 14;
	/** Cycle length choices, in days. */
	static final int MIN_WEEK = 20, MAX_WEEK = 45;

	Dialog dialog;
	private TextView dateText, daysText, weekText;
	private String startDate, periodDays, periodWeek;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bigyimainfo);
		flag = getIntent().getStringExtra("flag");
		((TextView) findViewById(R.id.tv_title)).setText("经期设置");
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.ll_yima_end).setOnClickListener(this);
		findViewById(R.id.ll_yima_days).setOnClickListener(this);
		findViewById(R.id.ll_yima_week).setOnClickListener(this);
		findViewById(R.id.bigyifo).setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.yima_end);
		daysText = (TextView) findViewById(R.id.yima_days);
		weekText = (TextView) findViewById(R.id.yima_week);

		startDate = PrefUtil.getString(this, "dy_date");
		periodDays = PrefUtil.getString(this, "dy_days");
		periodWeek = PrefUtil.getString(this, "dy_week");
		if (StringUtil.isEmpty(periodDays)) {
			periodDays = "5";
		}
		if (StringUtil.isEmpty(periodWeek)) {
			periodWeek = "28";
		}
		dateText.setText(startDate);
		daysText.setText(periodDays + "天");
		weekText.setText(periodWeek + "天");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_yima_end:
				showDateDialog();
				break;
			case R.id.ll_yima_days:
				showWheelDialog("经期天数", MIN_DAYS, MAX_DAYS, true);
				break;
			case R.id.ll_yima_week:
				showWheelDialog("周期天数", MIN_WEEK, MAX_WEEK, false);
				break;
			case R.id.bigyifo:
				save();
				break;
		}
	}

	private void showDateDialog() {
		final Calendar calendar = Calendar.getInstance();
		long set = DateUtil.parseChineseDateMillis(startDate);
		if (set > 0) {
			calendar.setTimeInMillis(set);
		}
		DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar chosen = Calendar.getInstance();
				chosen.set(year, month, dayOfMonth);
				setStartDate(chosen.getTime());
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		picker.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog = picker;
		dialog.show();
	}

	/**
	 * One wheel of whole days; the second wheel of the shared layout is not used here.
	 */
	private void showWheelDialog(String title, final int min, int max, final boolean days) {
		View content = LayoutInflater.from(this).inflate(R.layout.wheel_dialog, null);
		final WheelView wheel = (WheelView) content.findViewById(R.id.day_wheel);
		content.findViewById(R.id.month_wheel).setVisibility(View.GONE);
		((TextView) content.findViewById(R.id.height_label)).setText(title);
		wheel.setAdapter(new NumericWheelAdapter(min, max));
		int current = StringUtil.toInt(days ? periodDays : periodWeek) - min;
		wheel.setCurrentItem(Math.max(0, Math.min(current, max - min)));
		content.findViewById(R.id.cancel_button).setOnClickListener(new BigYiMaInfoCancelListener(this));
		content.findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = String.valueOf(min + wheel.getCurrentItem());
				if (days) {
					setPeriodDays(value);
				} else {
					setPeriodWeek(value);
				}
				dialog.dismiss();
			}
		});
		dialog = new AlertDialog.Builder(this).setView(content).create();
		dialog.show();
	}

	void setStartDate(Date date) {
		startDate = new SimpleDateFormat("yyyy年MM月dd日").format(date);
		dateText.setText(startDate);
	}

	void setPeriodDays(String days) {
		periodDays = days;
		daysText.setText(days + "天");
	}

	void setPeriodWeek(String week) {
		periodWeek = week;
		weekText.setText(week + "天");
	}

	/**
	 * Refuses a missing or future start date, and a period that is not shorter than its cycle.
	 */
	void save() {
		long start = DateUtil.parseChineseDateMillis(startDate);
		if (start <= 0) {
			ToastUtil.show(this, "请选择最近一次月经开始的日期");
			return;
		}
		if (start > System.currentTimeMillis()) {
			ToastUtil.show(this, "开始日期不能晚于今天");
			return;
		}
		int days = StringUtil.toInt(periodDays);
		int week = StringUtil.toInt(periodWeek);
		if (days < MIN_DAYS || days > MAX_DAYS || week < MIN_WEEK || week > MAX_WEEK || days >= week) {
			ToastUtil.show(this, "经期天数要短于周期天数");
			return;
		}
		PrefUtil.putString(this, "dy_date", startDate);
		PrefUtil.putString(this, "dy_days", String.valueOf(days));
		PrefUtil.putString(this, "dy_week", String.valueOf(week));
		if ("iscal".equals(flag)) {
			setResult(RESULT_OK, new Intent());
		} else {
			ActivityStack.getInstance().startActivityOfClass(this, CalendarActivity.class);
		}
		finish();
	}
}
