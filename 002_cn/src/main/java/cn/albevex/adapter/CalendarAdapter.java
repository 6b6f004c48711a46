/*
 * Binds a month grid of BigYiMaDayBean cells. Each cell gets a background and text color chosen by
 * its whatcolor code, plus marker icons. Days outside currentMonth show no number. The first time
 * today's cell is bound while nothing is selected, it becomes the selection and a broadcast
 * carries that day bean out. The constructor moves the passed Calendar backwards through
 * initCalendar, which also fixes currentMonth.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.BigYiMaDayBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
	private Context context;
	private List<BigYiMaDayBean> items;
	/**
	 * -1 means no selection yet, and getView then picks today's cell. The field is public and read
	 * on every bind, so a value set from outside moves the highlight at the next redraw.
	 */
	public int selectedPosition = -1;
	private Calendar calendar;
	/**
	 * Captured once, when the adapter is built; later binds compare against that moment.
	 */
	private Calendar today = Calendar.getInstance();
	private int currentMonth = 0;
	private Resources resources;

	/**
	 * Leaves context, items and calendar null, so getCount or getView on such an instance throws
	 * NullPointerException.
	 */
	public CalendarAdapter() {

	}

	public CalendarAdapter(Context context, Calendar calendar, List<BigYiMaDayBean> list) {
		this.context = context;
		this.resources = context.getResources();
		this.items = list;
		// The caller's Calendar object is stored as is, so the moves made by initCalendar are
		// visible to the caller.
		this.calendar = calendar;
		initCalendar();
	}

	/**
	 * Compares year, month and day of month through the deprecated Date getters and ignores the
	 * time of day.
	 */
	private boolean isSameDay(Date day1, Date day2) {
		return day1.getYear() == day2.getYear() && day1.getMonth() == day2.getMonth() && day1.getDate() == day2.getDate();
	}

	private void initCalendar() {
		// A lenient Calendar reads day -1 as two days before the 1st. A calendar in month M
		// therefore moves to the second-to-last day of month M-1, and currentMonth is read after
		// that move.
		calendar.set(Calendar.DAY_OF_MONTH, -1);
		currentMonth = calendar.get(Calendar.MONTH);
		// Counts days since Monday. DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) and MONDAY is
		// 2, so Wednesday gives 2 and Sunday gives -1, which is mapped to 6.
		int num = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (num < 0)
			num = 6;
		// Adding to DAY_OF_WEEK shifts by whole days and crosses month bounds. From a Wednesday,
		// -2 reaches Monday, and the next line's -1 reaches the Sunday before.
		calendar.add(Calendar.DAY_OF_WEEK, -num);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class CalendarCellHolder {
		RelativeLayout container;
		ImageView dangerIcon, tongfangIcon, jiaonangIcon, painuanIcon;
		TextView dayText, todayText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BigYiMaDayBean day = items.get(position);
		CalendarCellHolder holder = null;
		if (convertView == null) {
			holder = new CalendarCellHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.calender_gridview_item, null);
			holder.dangerIcon = (ImageView) convertView.findViewById(R.id.iv_danger);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_cal);
			holder.tongfangIcon = (ImageView) convertView.findViewById(R.id.ivTongfang);
			holder.jiaonangIcon = (ImageView) convertView.findViewById(R.id.ivJiaonang);
			holder.painuanIcon = (ImageView) convertView.findViewById(R.id.ivPainuan);
			holder.dayText = (TextView) convertView.findViewById(R.id.item_calendar_tv);
			holder.todayText = (TextView) convertView.findViewById(R.id.tvToday);
			convertView.setTag(holder);
		} else {
			holder = (CalendarCellHolder) convertView.getTag();
		}
		Date date;
		// Each cell's month comes from its own bean date, not from its grid position.
		date = new Date(day.getDate());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int whatMonth = calendar.get(Calendar.MONTH);
		// Out-of-month cells get no number and a transparent container. applyCellStyle, which runs
		// next, may still repaint the container.
		if (whatMonth == currentMonth) {
			holder.dayText.setText(String.valueOf(new Date(day.getDate()).getDate()));
		} else {
			holder.dayText.setText("");
			holder.container.setBackgroundColor(Color.TRANSPARENT);
		}
		applyCellStyle(holder, day);
		// The highlight is drawn as dangerIcon's background and shows only for the selected cell
		// inside currentMonth. Every other cell is cleared, which also resets a recycled view.
		if (selectedPosition == position) {
			if (whatMonth == currentMonth) {
				holder.dangerIcon.setBackgroundResource(R.drawable.calendar_click);
			} else {
				holder.dangerIcon.setBackgroundColor(Color.TRANSPARENT);
			}
		} else {
			holder.dangerIcon.setBackgroundColor(Color.TRANSPARENT);
		}
		// 默认选中本日
		if (selectedPosition == -1) {
			if (isSameDay(today.getTime(), date)) { // 本日

				if (whatMonth == currentMonth) {
					// Once this is set, each later bind takes the else branch, so the broadcast
					// fires once until selectedPosition goes back to -1.
					selectedPosition = position;
					holder.dangerIcon.setBackgroundResource(R.drawable.calendar_click);
					// 发送日期变更广播
					Intent intent = new Intent();
					// The day bean goes to receivers of "cn.albevex.dayi.change".
					intent.putExtra("day", day);
					// The extra above compiles only because BigYiMaDayBean is Serializable or
					// Parcelable.
					intent.setAction("cn.albevex.dayi.change");
					context.sendBroadcast(intent);
					holder.todayText.setVisibility(View.VISIBLE);
				}
			} else { // 不显示本日
				// Hides the label on any cell that is not today. Today's cell outside
				// currentMonth, while nothing is selected, gets no visibility call here and keeps
				// what its recycled view had.
				holder.todayText.setVisibility(View.INVISIBLE);
			}
		} else {
			// Once a selection exists, the today label depends only on the date and the month, not
			// on which cell is selected.
			if (isSameDay(today.getTime(), date) && whatMonth == currentMonth) {
				holder.todayText.setVisibility(View.VISIBLE);
			} else {
				holder.todayText.setVisibility(View.INVISIBLE);
			}
		}

		// Each flag shows its icon only when it equals 1. Any other value makes the icon
		// INVISIBLE, so it keeps its layout space.
		if (day.getIsTongFang() == 1) {
			holder.tongfangIcon.setVisibility(View.VISIBLE);
		} else {
			holder.tongfangIcon.setVisibility(View.INVISIBLE);
		}
		if (day.getIsJiaoLang() == 1) {
			holder.jiaonangIcon.setVisibility(View.VISIBLE);
		} else {
			holder.jiaonangIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Maps whatcolor codes 1 to 5 to a container background, a day-text color and a painuanIcon
	 * state. Any other code changes nothing, so a recycled cell keeps its previous look.
	 */
	void applyCellStyle(CalendarCellHolder holder, BigYiMaDayBean day) {
		switch (day.getWhatcolor()) {
		case 1:
			holder.container.setBackgroundResource(R.drawable.cal_yujing);
			holder.dayText.setTextColor(Color.parseColor("#FFFFFF"));
			// Inside case 1 the whatcolor test always holds, so isStart and isEnd decide. isStart
			// wins when both are 1.
			if (day.getIsStart() == 1 && day.getWhatcolor() == 1) {
				holder.painuanIcon.setVisibility(View.VISIBLE);
				holder.painuanIcon.setImageResource(R.drawable.aunt_begin);
			} else if (day.getIsEnd() == 1 && day.getWhatcolor() == 1) {
				holder.painuanIcon.setVisibility(View.VISIBLE);
				holder.painuanIcon.setImageResource(R.drawable.aunt_end);
			} else {
				holder.painuanIcon.setVisibility(View.INVISIBLE);
			}
			Date date;
			date = new Date(day.getDate());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int whatMonth = calendar.get(Calendar.MONTH);
			// Case 1 repeats getView's month test because its own background call above replaces
			// the transparent background getView set for out-of-month days.
			if (whatMonth == currentMonth) {
				
				holder.dayText.setText(String.valueOf(new Date(day.getDate()).getDate()));
			} else {
				holder.dayText.setText("");
				holder.container.setBackgroundColor(Color.TRANSPARENT);
				holder.painuanIcon.setVisibility(View.INVISIBLE);
			}
			break;
		// Codes 2 to 5 do not test the month, so out-of-month cells get these backgrounds while
		// their text stays empty.
		case 2:
			holder.container.setBackgroundResource(R.drawable.cal_yuce);
			holder.dayText.setTextColor(resources.getColor(R.color.white));
			holder.painuanIcon.setVisibility(View.INVISIBLE);
			break;
		case 3:
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			holder.dayText.setTextColor(Color.parseColor("#64d6c5"));
			holder.painuanIcon.setVisibility(View.INVISIBLE);
			break;
		case 4:
			holder.container.setBackgroundColor(resources.getColor(R.color.white));
			holder.dayText.setTextColor(Color.parseColor("#EF8470"));
			holder.painuanIcon.setVisibility(View.INVISIBLE);
			break;
		case 5:
			holder.container.setBackgroundColor(resources.getColor(R.color.white));
			holder.dayText.setTextColor(Color.parseColor("#EF8470"));
			holder.painuanIcon.setVisibility(View.VISIBLE);
			holder.painuanIcon.setImageResource(R.drawable.aunt_egg);
			break;
		default:
			break;
		}
	}
}
