/*
 * Drives three wheel views as a year-month-day picker bounded by minDate and maxDate. The tag
 * decides the trimming: "after_tag" starts months and days at minDate, and "before_tag" ends them
 * at maxDate. init must be called once; it fills the wheels through setupDate and attaches scroll
 * listeners. Finishing a year scroll rebuilds the months and then the days, and finishing a month
 * scroll rebuilds the days. getDate and getChineseDate read the selected item texts back.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.view.NumericWheelAdapter;
import cn.albevex.view.OnWheelScrollListener;
import cn.albevex.view.WheelView;

import java.util.Calendar;

public class WheelDatePicker {

	private WheelView yearWheel, monthWheel, dayWheel;
	/**
	 * Calendar months are 0-based, so the code adds 1 before comparing them with the 1-based month
	 * wheel.
	 */
	private Calendar minDate, maxDate;
	private String tag;

	private boolean isScrolling;
	private boolean isChanging;
	public WheelDatePicker(Context ctx, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, Calendar minDate, Calendar maxDate, String tag){
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.minDate = minDate;
		this.maxDate = maxDate;
		this.tag = tag;

	}
	/**
	 * Fills the day wheel for a 1-based month with 31 or 30 days. February gets 29 in leap years
	 * (divisible by 4 but not by 100, or divisible by 400), otherwise 28, so 2000 gets 29 and 1900
	 * gets 28. A month outside 1 to 12, such as the 0 that updateDays uses for an empty month
	 * text, leaves the adapter unchanged.
	 */
	private void setDayAdapter(int month, int year) {
		switch (month) {
		// 大月
		case 1:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			break;
		case 3:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			break;
		case 5:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			break;
		case 7:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			break;
		case 8:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			break;
		case 10:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			break;
		case 12:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			break;

		// 小月
		case 4:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
			break;
		case 6:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
			break;
		case 9:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
			break;
		case 11:
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
			break;
		case 2:
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
			}
			break;

		}
	}
	/**
	 * Joins the item texts with dashes. Every month and day adapter uses "%02d", so the result
	 * looks like 2020-03-07 when the year wheel shows 2020.
	 */
	public String getDate() {
		String year = yearWheel.getItemText(yearWheel
				.getCurrentItem());
		String month = monthWheel.getItemText(monthWheel
				.getCurrentItem());
		String day = dayWheel.getItemText(dayWheel
				.getCurrentItem());
		return year + "-" +month + "-" +day;
	}
	public String getChineseDate() {
		String year = yearWheel.getItemText(yearWheel
				.getCurrentItem());
		String month = monthWheel.getItemText(monthWheel
				.getCurrentItem());
		String day = dayWheel.getItemText(dayWheel
				.getCurrentItem());
		return year + "年" +month + "月" +day + "日";
	}
	/**
	 * An empty date selects the last year item, which is maxDate's year. Otherwise date must have
	 * the form year-month-day with numeric parts, or the split and parsing below throw.
	 */
	protected void setupDate(String date) {
		if(StringUtil.isEmpty(date)) {
			yearWheel.setAdapter(new NumericWheelAdapter(minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR)));
			yearWheel.setLabel("年");// 添加文字
			yearWheel.setCurrentItem(yearWheel.getAdapter().getItemsCount()-1);
			updateMonths();
			if(tag.equals("after_tag")){
				monthWheel.setCurrentItem(minDate.get(Calendar.MONTH)-2);
			}else if(tag.equals("before_tag")){
				// Calendar.MONTH is 0-based and this wheel starts at 1, so index MONTH selects
				// minDate's own month; for a minDate in May, MONTH is 4 and index 4 shows 05.
				monthWheel.setCurrentItem(minDate.get(Calendar.MONTH));
			}

			monthWheel
					.setLabel("月");
			monthWheel.setCyclic(true);// 可循环滚动
			updateDays(date);
			dayWheel.setCurrentItem(minDate.get(Calendar.DATE)-1);
			dayWheel.setLabel("日");
			dayWheel.setCyclic(true);// 可循环滚动

		}else {
			yearWheel.setAdapter(new NumericWheelAdapter(minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR)));
			yearWheel.setLabel("年");// 添加文字
			String[] str = date.split("-");
			int size = maxDate.get(Calendar.YEAR) - minDate.get(Calendar.YEAR) +1;
			// If no year item matches str[0], the year wheel keeps its previous selection.
			for(int i = 0; i < size; i ++) {
				if(yearWheel.getItemText(i).equals(str[0])) {
					yearWheel.setCurrentItem(i);
				}
			}
			updateMonths();
			if(tag.equals("after_tag")){
				// The after_tag month wheel can start above 1, so the index is the month minus the
				// first item's value; a wheel starting at 05 with a date month of 07 gives index
				// 2.
				monthWheel.setCurrentItem(Integer.parseInt(str[1])-Integer.parseInt(monthWheel.getItemText(0)));
			}else if(tag.equals("before_tag")){
				monthWheel.setCurrentItem(Integer.parseInt(str[1])-1);
			}

			monthWheel
					.setLabel("月");
			monthWheel.setCyclic(true);// 可循环滚动
			updateDays(str[2]);
			// Days use the same offset rule: when the first day item is 10 and the date day is 15,
			// index 5 is selected.
			dayWheel.setCurrentItem(Integer.parseInt(str[2])-Integer.parseInt(dayWheel.getItemText(0)));
			dayWheel.setLabel("日");
			dayWheel.setCyclic(true);// 可循环滚动
		}

	}
	/**
	 * Rebuilds the day wheel from the selected year and month, with month left at 0 for an empty
	 * month text. For before_tag, maxDate's year and month stop at maxDate's day. For any other
	 * tag, minDate's year and month run from minDate's day to that month's last day. Every other
	 * month gets its full length.
	 */
	protected void updateDays(String dd) {
		String months = monthWheel.getItemText(monthWheel.getCurrentItem());
		int month = 0;
		if (months != null && !"".equals(months)) {
			month = Integer.parseInt(months);
		}
		int year = Integer.parseInt(yearWheel.getItemText(yearWheel.getCurrentItem()));
		if(tag.equals("before_tag")){
			if(year==maxDate.get(Calendar.YEAR)){
				if(month==maxDate.get(Calendar.MONTH)+1){
					dayWheel.setAdapter(new NumericWheelAdapter(
							1, maxDate.get(Calendar.DAY_OF_MONTH), "%02d"));
				}else{
					setDayAdapter(month, year);
				}
			}else{
				setDayAdapter(month, year);
			}
		}else if(year==minDate.get(Calendar.YEAR) && month==minDate.get(Calendar.MONTH)+1){
			int minDay =minDate.get(Calendar.DAY_OF_MONTH) ;
			dayWheel.setAdapter(new NumericWheelAdapter(
					minDay, minDate.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
		}else{
			setDayAdapter(month, year);
		}
	}



	/**
	 * The listeners are added after setupDate, so the initial fill does not trigger them.
	 */
	public void init(String date){
		setupDate(date);
		//添加change事件
		yearWheel.addScrollingListener(yearListener);
		//添加改变日期的事件 
		monthWheel.addScrollingListener(monthListener);
	}

	OnWheelScrollListener yearListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
			isScrolling = false;
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			isScrolling = true;
			isChanging = true;
			updateMonths();
			isChanging = false;
		}


	};
	OnWheelScrollListener monthListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
			isScrolling = false;
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			isScrolling = true;
			isChanging = true;
			updateDays("");
			isChanging = false;
		}


	};
	/**
	 * For after_tag, years up to minDate's year start at minDate's month, and maxDate's year ends
	 * at maxDate's month; when both bounds share a year the first branch applies, so months run to
	 * 12. For before_tag only maxDate's year is trimmed. Any other tag keeps the current month
	 * adapter.
	 */
	protected void updateMonths(){
		int year = Integer.parseInt(yearWheel.getItemText(yearWheel
				.getCurrentItem()));
		if(tag.equals("after_tag")){
			if(year<=minDate.get(Calendar.YEAR)){
				monthWheel.setAdapter(new NumericWheelAdapter(
						minDate.get(Calendar.MONTH)+1, 12, "%02d")); // 设置月份
			}else if(year==maxDate.get(Calendar.YEAR)){
				monthWheel.setAdapter(new NumericWheelAdapter(
						1, maxDate.get(Calendar.MONTH)+1, "%02d")); // 设置月份
			}else{
				monthWheel.setAdapter(new NumericWheelAdapter(
						1, 12, "%02d")); // 设置月份
			}

		}else if(tag.equals("before_tag")){
			if(year==maxDate.get(Calendar.YEAR)){
				monthWheel.setAdapter(new NumericWheelAdapter(
						1, maxDate.get(Calendar.MONTH)+1, "%02d")); // 设置月份
			}else{
				monthWheel.setAdapter(new NumericWheelAdapter(
						1, 12, "%02d")); // 设置月份
			}
			updateDays("");

		}
		int day = monthWheel.getCurrentItem();
		// A null or empty text at the current index resets the selection to the first month, and
		// updateDays then sizes the day wheel for that month.
		if(monthWheel.getItemText(day) ==null || monthWheel.getItemText(day).equals("")){
			monthWheel.setCurrentItem(0);
		}
		updateDays("");
	}
}
