/*
 * Shows one month of a paged calendar as a grid of day cells, builds and colours those cells on a
 * background thread, and edits stored BigYiMaQuJianBean range rows and per-day flags in response
 * to broadcasts. Each page number maps to a month through MonthCalendarUtil.getCalendarOffset.
 * onActivityCreated registers the receiver and starts a thread that runs initList(), builds a
 * CalendarAdapter and posts to handler, which attaches the adapter to the grid. Taps select a cell
 * of the shown month and broadcast that day. Action broadcasts are handled by the page equal to
 * CalendarActivity.currentPosition, which saves the change and asks later pages to rebuild.
 */
package cn.albevex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.albevex.R;
import cn.albevex.activity.CalendarActivity;
import app.adapter.CalendarAdapter;
import cn.albevex.db2.BigYiMaDayDao;
import cn.albevex.db2.BigYiMaQuJianDao;
import cn.albevex.bean.BigYiMaDayBean;
import cn.albevex.bean.BigYiMaQuJianBean;
import cn.albevex.util.MonthCalendarUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends Fragment implements AdapterView.OnItemClickListener {
	public static final String ARG_PAGE = "page";
	GridView gridView;
	Calendar mCalendar;
	CalendarAdapter calendarGridViewAdapter;
	/**
	 * Month key made of the year, "年", the 1-based month and "月"; day rows and range rows are
	 * looked up by it, and setQuJian builds next-month keys in the same form.
	 */
	String idmonth;
	BigYiMaDayDao dayDao;
	BigYiMaQuJianDao quJianDao;
	/**
	 * Re-read from prefs on every initList(). YMDays and YMWeek go through Integer.valueOf, so
	 * they must hold decimal integers or a NumberFormatException is thrown. A YMWeek of zero makes
	 * the modulo in initList(List) throw ArithmeticException.
	 */
	String YMDate, YMDays, YMWeek;

	/**
	 * The receiver refills this same list with clear and addAll rather than assigning a new one,
	 * so the list object given to CalendarAdapter in run stays the one being updated.
	 */
	List<BigYiMaDayBean> paramList = new ArrayList<BigYiMaDayBean>();
	private List<BigYiMaQuJianBean> dqjbList = new ArrayList<BigYiMaQuJianBean>();

	// 标记当前月份
	private int iMonthViewCurrentMonth = 0;

	public static Fragment create(int page) {
		return new CalendarFragment(page);
	}

	/**
	 * Used when the system recreates the fragment; onCreate then restores mPageNumber from the
	 * arguments.
	 */
	public CalendarFragment() {
	}

	public CalendarFragment(int page) {
		mPageNumber = page;
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, page);
		setArguments(args);
	}

	int mPageNumber;
	/**
	 * ra actions are handled only by the page whose number equals
	 * CalendarActivity.currentPosition, and only while a cell is selected. changenext rebuilds
	 * only pages after the current one, and changenum rebuilds every page.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String what = intent.getAction();
			// Registered before the loading thread has made the adapter, which reads the days itself.
			if (calendarGridViewAdapter == null) return;

			if (mPageNumber == CalendarActivity.currentPosition) {
				if (calendarGridViewAdapter.selectedPosition != -1) {
					BigYiMaDayBean dbv = paramList
							.get(calendarGridViewAdapter.selectedPosition);
					dbv.getDate();

					// ra1_1 and ra1_2 take the same path: setQuJian edits the range rows, this
					// page is rebuilt, and changenext makes later months recolour from the changed
					// ranges.
					if (what.equals("cn.albevex.dayi.ra1_1")) {

						setQuJian(dbv);
						paramList.clear();
						paramList.addAll(initList());

						Intent changeNextIntent = new Intent();
						changeNextIntent.setAction("cn.albevex.dayi.changenext");
						getActivity().sendBroadcast(changeNextIntent);
					} else if (what.equals("cn.albevex.dayi.ra1_2")) {

						setQuJian(dbv);
						paramList.clear();
						paramList.addAll(initList());

						Intent changeNextIntent = new Intent();
						changeNextIntent.setAction("cn.albevex.dayi.changenext");
						getActivity().sendBroadcast(changeNextIntent);
					} else if (what.equals("cn.albevex.dayi.ra2_1")) {
						// The ra2 and ra3 pairs set one flag on the selected day to 1 or 0 and
						// save only that day; cell colours are not recomputed.
						dbv.setIsTongFang(1);
						dayDao.save(dbv);

					} else if (what.equals("cn.albevex.dayi.ra2_2")) {
						dbv.setIsTongFang(0);
						dayDao.save(dbv);
					} else if (what.equals("cn.albevex.dayi.ra3_1")) {
						dbv.setIsJiaoLang(1);
						dayDao.save(dbv);

					} else if (what.equals("cn.albevex.dayi.ra3_2")) {
						dbv.setIsJiaoLang(0);
						dayDao.save(dbv);
					}

					calendarGridViewAdapter.notifyDataSetChanged();
				}
			}

			if (what.equals("cn.albevex.dayi.changenext")) {
				if (mPageNumber > CalendarActivity.currentPosition) {

					paramList.clear();
					paramList.addAll(initList());

					calendarGridViewAdapter.notifyDataSetChanged();
				}
			}

			if (what.equals("cn.albevex.dayi.changenum")) {
				paramList.clear();
				paramList.addAll(initList());

				calendarGridViewAdapter.notifyDataSetChanged();
			}

		}
	};

	/**
	 * Moves mCalendar to the first grid cell and records the shown month as a 0-based
	 * Calendar.MONTH. iDay counts the days back to the Monday on or before day 1, and one more day
	 * back makes the first cell the Sunday before it. If day 1 is a Wednesday, 4 - 2 = 2. If day 1
	 * is a Sunday, 1 - 2 = -1 becomes 6.
	 */
	private void UpdateStartDateForMonth() {
		mCalendar.set(Calendar.DATE, 1);
		iMonthViewCurrentMonth = mCalendar.get(Calendar.MONTH);
		// 以星期一作为每周的第一天
		int iDay = mCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (iDay < 0)
			iDay = 6;
		mCalendar.add(Calendar.DAY_OF_WEEK, -iDay);
		mCalendar.add(Calendar.DATE, -1);
	}

	/**
	 * All eight actions share one receiver registered with the activity, which onDestroy must
	 * unregister.
	 */
	private void initAction() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.albevex.dayi.ra1_1");
		filter.addAction("cn.albevex.dayi.ra1_2");
		filter.addAction("cn.albevex.dayi.ra2_1");
		filter.addAction("cn.albevex.dayi.ra2_2");
		filter.addAction("cn.albevex.dayi.ra3_1");
		filter.addAction("cn.albevex.dayi.ra3_2");
		filter.addAction("cn.albevex.dayi.changenext");
		filter.addAction("cn.albevex.dayi.changenum");
		getActivity().registerReceiver(receiver, filter);
	}

	/**
	 * Rebuilds the cells from scratch. It re-reads the prefs, recomputes idmonth and the grid
	 * start, and creates the two DAOs before colouring the cells. setQuJian depends on quJianDao
	 * and YMDays being set here first.
	 */
	final List<BigYiMaDayBean> initList() {
		// 获取用户的信息
		YMDate = PrefUtil.getString(getActivity(), "dy_date");
		YMDays = PrefUtil.getString(getActivity(), "dy_days");
		YMWeek = PrefUtil.getString(getActivity(), "dy_week");

		List<BigYiMaDayBean> paramList = new ArrayList<BigYiMaDayBean>();

		mCalendar = MonthCalendarUtil.getCalendarOffset(mPageNumber);
		idmonth = mCalendar.get(Calendar.YEAR) + "年" + (mCalendar.get(Calendar.MONTH) + 1)
				+ "月";
		UpdateStartDateForMonth();
		dayDao = new BigYiMaDayDao(getActivity());
		quJianDao = new BigYiMaQuJianDao(getActivity());
		List<BigYiMaDayBean> list = new ArrayList<BigYiMaDayBean>();
		List<BigYiMaDayBean> tmList = new ArrayList<BigYiMaDayBean>();

		// Always 42 cells (six rows of seven). Afterwards mCalendar stands on the day after the
		// last cell, and run passes that calendar to CalendarAdapter.
		for (int i = 1; i <= 42; i++) {
			BigYiMaDayBean db = new BigYiMaDayBean();
			db.setIdmoth(idmonth);
			db.setDate(mCalendar.getTime().getTime());
			// stringDate comes from the bean's toString and is the key used below to match saved
			// rows to cells.
			db.setStringDate(db.toString());
			list.add(db);

			mCalendar.add(Calendar.DAY_OF_MONTH, 1);

		}

		// Each saved row of this month copies its flags, temperature and colour onto the cell with
		// the same stringDate; cells with no saved row keep their defaults.
		tmList = dayDao.findByMothId(idmonth);
		for (int i = 0; i < tmList.size(); i++) {
			BigYiMaDayBean tmptmpdb = tmList.get(i);
			for (int j = 0; j < list.size(); j++) {
				BigYiMaDayBean tmpdb = list.get(j);
				if (tmptmpdb.getStringDate().equals(tmpdb.getStringDate())) {
					tmpdb.setIsJiaoLang(tmptmpdb.getIsJiaoLang());
					tmpdb.setIsTiWen(tmptmpdb.getIsTiWen());
					tmpdb.setIsTongFang(tmptmpdb.getIsTongFang());
					tmpdb.setTiwen(tmptmpdb.getTiwen());
					tmpdb.setWhatcolor(tmptmpdb.getWhatcolor());
					list.remove(j);
					list.add(j, tmpdb);

				}
			}
		}

		paramList = initList(list);
		return paramList;
	}

	/**
	 * Trims the grid and sets whatcolor. Range days get 1, or 2 when after now; the predicted
	 * mid-cycle day gets 5 and days around it get 4; all others get 3. Stored ranges of this month
	 * are applied last, so they override the prediction.
	 */
	private List<BigYiMaDayBean> initList(List<BigYiMaDayBean> list) {
		List<BigYiMaDayBean> listdb = new ArrayList<BigYiMaDayBean>();
		// Cell 6 ends the first row and cell 35 starts the sixth. If the first row ends outside
		// the shown month it is dropped (cells 7..41 are kept). Otherwise, if the sixth row starts
		// outside it, that row is dropped (cells 0..34 are kept); else all 42 remain.
		Date firstday = new Date(list.get(6).getDate());
		Date lastday = new Date(list.get(36 - 1).getDate());

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(firstday);
		int sss = calendar.get(Calendar.MONTH);

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(lastday);
		int eee = calendar2.get(Calendar.MONTH);

		if (sss != iMonthViewCurrentMonth) {
			listdb.clear();
			for (int i = 7; i < 42; i++) {
				listdb.add(list.get(i));
			}
			list = listdb;
		} else if (eee != iMonthViewCurrentMonth) {
			listdb.clear();
			for (int i = 0; i < 35; i++) {
				listdb.add(list.get(i));
			}
			list = listdb;
		} else {
			listdb.clear();
		}

		List<BigYiMaQuJianBean> dayList = new ArrayList<BigYiMaQuJianBean>();
		BigYiMaQuJianBean daybean = null;

		// The prediction is anchored at the start of the last row findAll returns, or at the
		// dy_date pref when no range is stored.
		dayList = quJianDao.findAll();
		if (dayList.size() > 0) {
			daybean = dayList.get(dayList.size() - 1);
		}

		long time = 0;
		if (dayList.size() > 0) {
			time = DateUtil.parseDateMillis(daybean.getDaystr_start());
		} else {
			time = DateUtil.parseChineseDateMillis(YMDate);
		}

		long l = 24 * 60 * 60 * 1000;

		for (int i = 0; i < list.size(); i++) {
			Date tmpdd = new Date(list.get(i).getDate());
            
			// Only cells at or after the current instant are predicted. Earlier cells get colour 3
			// with their start and end flags cleared.
			if (tmpdd.getTime() >= new Date().getTime()) {

				int days = Integer.valueOf(YMWeek);
				// cook is the whole-day offset from the anchor, taken modulo the cycle length and
				// moved into 0..days-1 when negative. With YMWeek 28 and YMDays 5, an offset of -3
				// gives -3 and then 25. Offsets 0..4 are range days, 14 gets colour 5, the rest of
				// 9..18 get 4, and all others get 3.
				long cooK = (DateUtil.dateToChineseMillis(tmpdd) - time) / l;
				int cook = (int) cooK;
				cook = cook % days;

				java.util.Calendar c = java.util.Calendar.getInstance();
				c.setTime(tmpdd);

				int m = c.get(java.util.Calendar.MONTH);

				if (cook < 0) {
					cook = cook + days;
				}

				if (cook >= 0 && cook < Integer.valueOf(YMDays)) {
					if (tmpdd.getTime() > new Date().getTime()) {
						list.get(i).setWhatcolor(2);
					} else {
						list.get(i).setWhatcolor(1);
						// isStart (offset 0) and isEnd (offset YMDays - 1) are set only when the
						// cell is not strictly after now.
						if (cook == 0) {
							list.get(i).setIsStart(1);

						} else if (cook == Integer.valueOf(YMDays) - 1) {
							list.get(i).setIsEnd(1);

						}
					}
				} else {
					if (cook >= (days - 14 - 5) && cook <= (days - 14 + 4)) {
						if (cook == days - 14) {
							list.get(i).setWhatcolor(5);
						} else {
							list.get(i).setWhatcolor(4);

						}
					} else {
						list.get(i).setWhatcolor(3);

					}
				}

				// Cells of neighbouring months are forced to colour 3 whatever the prediction
				// says.
				if (m != iMonthViewCurrentMonth) {
					list.get(i).setWhatcolor(3);
				}
			} else {
				
				list.get(i).setWhatcolor(3);
				list.get(i).setIsEnd(0);
				list.get(i).setIsStart(0);
			}

		}

		// Applies each stored range of this month. The cell matching the end string gets isEnd,
		// and the cell matching the start string gets isStart and colour 1. Cells strictly between
		// start and end get 1, or 2 when after now.
		List<BigYiMaQuJianBean> dayList2 = quJianDao.findByMothId(idmonth);
		if (dayList2.size() > 0) {
			for (int j = 0; j < dayList2.size(); j++) {
				BigYiMaQuJianBean davb = dayList2.get(j);
				long starta = DateUtil.parseDateMillis(davb.getDaystr_start());
				long enda = DateUtil.parseDateMillis(davb.getDaystr_end());
				for (int i = 0; i < list.size(); i++) {
					BigYiMaDayBean db = list.get(i);
					long bbb = DateUtil.parseDateMillis(db.getStringDate());
					// Uses the same yyyy-MM-dd pattern that setQuJian uses when it writes
					// daystr_end.
					String s = new SimpleDateFormat("yyyy-MM-dd").format(db.getDate());
					if (s.equals(davb.getDaystr_end())) {
						db.setIsEnd(1);
						if (db.getDate() > new Date().getTime()) {
							db.setWhatcolor(2);
						} else {
							db.setWhatcolor(1);
						}
						list.remove(i);
						list.add(i, db);
						
					} else if (s.equals(davb.getDaystr_start())) {
						db.setIsStart(1);
						db.setWhatcolor(1);
						list.remove(i);
						list.add(i, db);
					} else {
						if (bbb > starta && bbb < enda) {
							if (db.getDate() > new Date().getTime()) {
								db.setWhatcolor(2);
							} else {
								db.setWhatcolor(1);
							}
							list.remove(i);
							list.add(i, db);
						}
					}
				}
			}
			return list;
		} else {
			return list;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_calendar, container, false);

		// Only wires clicks here; handler attaches the adapter once the loading thread finishes.
		gridView = (GridView) rootView.findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initAction();
		// idmonth is set here as well as in initList, so it exists before the loading thread runs.
		mCalendar = MonthCalendarUtil.getCalendarOffset(mPageNumber);
		idmonth = mCalendar.get(Calendar.YEAR) + "年" + (mCalendar.get(Calendar.MONTH) + 1)
				+ "月";

		new Thread(run).start();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle is the only source of the page number when the no-argument
		// constructor was used.
		mPageNumber = getArguments().getInt(ARG_PAGE);
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			// Balances the registerReceiver call in initAction.
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// selectedPosition set here is the index the receiver later reads from paramList.
		BigYiMaDayBean dbv = paramList.get(position);
		Date tmpdate = new Date(dbv.getDate());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(tmpdate);
		int sss = calendar.get(Calendar.MONTH);

		// 忽略上个月、下个月的日期
		if (sss == iMonthViewCurrentMonth) {
			calendarGridViewAdapter.selectedPosition = position;
			calendarGridViewAdapter.notifyDataSetChanged();
			Intent intent = new Intent();
			intent.putExtra("day", paramList.get(position));
			intent.setAction("cn.albevex.dayi.change");
			getActivity().sendBroadcast(intent);

		}
	}

	// 设置月经跨度
	public void setQuJian(BigYiMaDayBean db) {
		// Handles the selected day in one of three ways. A day flagged as a start removes the
		// ranges starting there. A day not coloured 1 extends, moves or creates a range, and a day
		// coloured 1 cuts short the range containing it. The end-day toast does not stop
		// processing.
		BigYiMaQuJianBean daybean = new BigYiMaQuJianBean();
		List<BigYiMaQuJianBean> list = new ArrayList<BigYiMaQuJianBean>();
		list = quJianDao.findByMothId(db.getIdmoth());

		if (db.getIsEnd() == 1) {
			ToastUtil.show(getActivity(), "月经区间要有结束日期");
		}

		if (db.getIsStart() == 1) {
			quJianDao.deleteByMothAndDaystart(db.getIdmoth(), db.getStringDate());
			Date da = new Date(db.getDate());
			Calendar ca = Calendar.getInstance();
			ca.setTime(da);
			// Ranges are also removed under the month key YMDays days later, because a range
			// crossing into that month is saved under its key too. With YMDays 5, a start on the
			// 29th of a 31-day month lands on the 3rd of the next month.
			ca.add(Calendar.DAY_OF_MONTH, Integer.valueOf(YMDays));
			String zn = ca.get(Calendar.YEAR) + "年" + (ca.get(Calendar.MONTH) + 1)
					+ "月";

			quJianDao.deleteByMothAndDaystart(zn, db.getStringDate());
		}

		// 所选日期未标为经期
		else if (db.getWhatcolor() != 1) {
			boolean isHave = false;

			// 判断日期是不是在已经存在的区间里的
			for (int i = 0; i < list.size(); i++) {
				daybean = list.get(i);
				// 区间结束日期
				Date tmpdate = new Date(daybean.getDay_end());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(tmpdate);
				// datedenk is the range end plus YMDays + 1 days; a selected day at or after it
				// does not belong to this range.
				calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(YMDays) + 1);
				Date datedenk = calendar.getTime();

				// 选择的那天的结束日期
				Date tmpdate1 = new Date(db.getDate());
				Calendar calendar1 = Calendar.getInstance();
				calendar1.setTime(tmpdate1);
				// datecook is the selected day plus YMDays days.
				calendar1.add(Calendar.DAY_OF_MONTH, Integer.valueOf(YMDays));
				Date datecook = calendar1.getTime();

				// 日期在区间的前面
				if (db.getDate() < daybean.getDay_start()) {
					// If datecook passes the old start, the old row is deleted and the range
					// starts on the selected day with its end kept. Otherwise the row becomes a
					// new range of YMDays days from the selected day.
					if (datecook.getTime() > daybean.getDay_start()) {
						quJianDao.deleteByMothAndDaystart(daybean.getIdmoth(), daybean.getDaystr_start());
						daybean.setDay_start(db.getDate());
						daybean.setDaystr_start(db.getStringDate());
						daybean.setDay_end(daybean.getDay_end());
						daybean.setDaystr_end(daybean.getDaystr_end());
					} else {
						daybean.setIdmoth(db.getIdmoth());
						daybean.setDay_start(db.getDate());
						daybean.setDaystr_start(db.getStringDate());
						Date date = new Date(db.getDate());
						Calendar c = Calendar.getInstance();
						c.setTime(date);
						// Minus one because the start day counts: with YMDays 5, a range starting
						// on the 10th ends on the 14th.
						c.add(Calendar.DAY_OF_MONTH, Integer.valueOf(YMDays) - 1);
						Date datedeng = c.getTime();
						daybean.setDay_end(datedeng.getTime());// 经期日期
						daybean.setDaystr_end(new SimpleDateFormat("yyyy-MM-dd")
								.format(datedeng.getTime()));// 经期日期

					}
					quJianDao.replace(daybean);
					isHave = true;

					break;
				}
				// 日期在区间的后面
				else if (datedenk.getTime() <= db.getDate()) {
					continue;
				} else {
					// Here the selected day lies between the range start and datedenk, so the
					// range end moves to it. getMonth is 0-based, and months are compared without
					// years. When datedenk's month is above the current month minus one, the row
					// is also saved under datedenk's month key.
					if (calendar.get(Calendar.MONTH) > (new Date().getMonth() - 1)) {
						daybean.setDay_end(db.getDate());
						daybean.setDaystr_end(db.getStringDate());
						quJianDao.replace(daybean);
						daybean.setIdmoth(calendar.get(Calendar.YEAR) + "年"
								+ (calendar.get(Calendar.MONTH) + 1) + "月");
						quJianDao.replace(daybean);
					} else {
						daybean.setDay_end(db.getDate());
						daybean.setDaystr_end(db.getStringDate());
						quJianDao.replace(daybean);

					}
					isHave = true;

					break;

				}
			}
			// No range matched, so a new range of YMDays days starting on the selected day is
			// built.
			if (!isHave) {
				Date date = new Date(db.getDate());
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				c.add(Calendar.DAY_OF_MONTH, Integer.valueOf(YMDays));
				Date dateken = c.getTime();

				Date tmpdate2 = new Date(db.getDate());
				Calendar calendar2 = Calendar.getInstance();
				calendar2.setTime(tmpdate2);
				calendar2.add(Calendar.DAY_OF_MONTH, Integer.valueOf(YMDays) - 1);
				Date datedeng = calendar2.getTime();

				daybean.setIdmoth(db.getIdmoth());
				daybean.setDay_start(db.getDate());
				daybean.setDaystr_start(db.getStringDate());
				daybean.setDay_end(datedeng.getTime());// 经期日期
				daybean.setDaystr_end(new SimpleDateFormat("yyyy-MM-dd").format(datedeng
						.getTime()));// 经期日期

				// dateken is the day after the new range ends. If it falls in another month, the
				// first range of that month is checked. If dateken passes that range's start, the
				// two merge: the old row is deleted, it takes the new start, the new range takes
				// its end, and both are saved.
				if (dateken.getMonth() != new Date(db.getDate()).getMonth()) {// 跨月
					String zn = c.get(Calendar.YEAR) + "年"
							+ (c.get(Calendar.MONTH) + 1) + "月";
					List<BigYiMaQuJianBean> monthRanges = new ArrayList<BigYiMaQuJianBean>();
					monthRanges = quJianDao.findByMothId(zn);
					BigYiMaQuJianBean daybean1 = new BigYiMaQuJianBean();

					if (monthRanges.size() > 0) {
						daybean1 = monthRanges.get(0);
						if (dateken.getTime() > daybean1.getDay_start()) {

							quJianDao.deleteByMothAndDaystart(daybean1.getIdmoth(),
									daybean1.getDaystr_start());

							daybean1.setDay_start(daybean.getDay_start());
							daybean1.setDaystr_start(daybean.getDaystr_start());
							daybean.setDay_end(daybean1.getDay_end());
							daybean.setDaystr_end(daybean1.getDaystr_end());
							quJianDao.replace(daybean);
							quJianDao.replace(daybean1);
						} else {
							// Without overlap, the range is saved once under the selected day's
							// month key and once under the next month's key.
							quJianDao.replace(daybean);
							daybean.setIdmoth(zn);
							quJianDao.replace(daybean);
						}
					} else {
						quJianDao.replace(daybean);
						daybean.setIdmoth(zn);
						quJianDao.replace(daybean);
					}

				} else {
					quJianDao.replace(daybean);
				}
			}
		}

		else if (db.getWhatcolor() == 1) {
			for (int i = 0; i < list.size(); i++) {
				BigYiMaQuJianBean d = list.get(i);

				// For a day strictly inside a range, the row under the month key YMDays days later
				// is deleted and the range is cut to end on the selected day.
				if (d.getDay_start() < db.getDate() && db.getDate() < d.getDay_end()) {
					Date da = new Date(db.getDate());
					Calendar ca = Calendar.getInstance();
					ca.setTime(da);
					ca.add(Calendar.DAY_OF_MONTH, Integer.valueOf(YMDays));
					String zn = ca.get(Calendar.YEAR) + "年"
							+ (ca.get(Calendar.MONTH) + 1) + "月";
					quJianDao.deleteByMothAndDaystart(zn, d.getDaystr_start());

					d.setDay_end(db.getDate());
					d.setDaystr_end(new SimpleDateFormat("yyyy-MM-dd").format(db
							.getDate()));
					quJianDao.replace(d);
				}
			}

		}
	}

	/**
	 * Handler() binds to the Looper of the thread that creates the fragment, so setAdapter runs
	 * there rather than on the loading thread. Any message code triggers it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			gridView.setAdapter(calendarGridViewAdapter);
		};

	};

	/**
	 * Runs initList off the main thread, then builds the adapter from mCalendar as initList left
	 * it.
	 */
	Runnable run = new Runnable() {

		@Override
		public void run() {

			paramList = initList();
			calendarGridViewAdapter = new CalendarAdapter(getActivity(),
					mCalendar, paramList);
			handler.sendEmptyMessage(1);

		}
	};

}
