/*
 * Builds and shows one month's calendar grid page and colours each day by cycle state, using
 * stored ranges and the cycle settings; it also edits the stored ranges and per-day flags when it
 * gets broadcasts. When the activity is created, the page registers a receiver, works out its
 * month from its page offset, and loads its days on a background task, whose completion creates
 * the grid adapter. loadMonthDays builds 42 consecutive cells, merges saved day flags from dayDao,
 * and hands them to markDayStates. markDayStates trims the grid to 35 cells when an edge row is
 * outside the month, then sets colours and start/end flags from the settings and rangeDao records.
 * A range edit on the selected day reloads this page and broadcasts "changenext" so that later
 * pages reload too.
 */
package app.active.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.adapter.CalendarAdapter;
import app.repo.BigYiMaDayRepository;
import app.repo.BigYiMaQuJianRepository;
import cn.albevex.R;
import cn.albevex.activity.CalendarActivity;
import cn.albevex.bean.BigYiMaDayBean;
import cn.albevex.bean.BigYiMaQuJianBean;
import cn.albevex.util.DateUtil;
import cn.albevex.util.MonthCalendarUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月份碎片，即一个月份的月历表。
 * 根据月经区间和周期设置标记每一天的状态。
 */
public class PageFragment extends LazyVolleyFragment implements AdapterView.OnItemClickListener {
    /**
     * Read again from TimeUtil2 on every load: periodWeeks is used as the cycle length in days and
     * periodDays as the period length, both parsed with Integer.valueOf. monthId is the year, then
     * 年, then the 1-based month, then 月, and is the key for both repositories.
     */
    String startDate, periodDays, periodWeeks, monthId;

    /**
     * Both repositories are created in onCreate from the host activity, so they exist before
     * onActivityCreated starts the load task.
     */
    private BigYiMaDayRepository dayDao;
    private BigYiMaQuJianRepository rangeDao;

    /**
     * 页码，即相对当前月的偏移
     */
    private int pageNumber;

    /**
     * Shared cursor: it is reset to the page's month on each load and advanced day by day while
     * the cells are built, so after loadMonthDays it sits 42 days past the first cell.
     */
    private Calendar gridCalendar;
    private GridView gridView;
    private CalendarAdapter adapter;
    /**
     * The receiver reloads by clear/addAll, so this keeps the same list instance that the load
     * task handed to CalendarAdapter.
     */
    private List<BigYiMaDayBean> days = new ArrayList<>();

    /**
     * Both months are 0-based Calendar.MONTH values set by resetGridStart; todayMonth is compared
     * without the year.
     */
    private int currentMonth = 0; //当前页月
    private Calendar today = Calendar.getInstance();
    private int todayMonth = 0;

    /**
     * 创建一个当前页的fragment
     *
     * @param pageNumbers 页数，即月份
     * @return 当前fragment
     */
    public static Fragment newInstance(int pageNumbers) {
        Bundle args = new Bundle();
        args.putInt("number", pageNumbers);
        Fragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Moves gridCalendar to the first cell of the grid and records the page month before that move
     * changes it.
     */
    private void resetGridStart() {
        gridCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth = gridCalendar.get(Calendar.MONTH);
        todayMonth=today.get(Calendar.MONTH);
        // 一周以周一开始
        int dayOfWeek = gridCalendar.get(Calendar.DAY_OF_WEEK) - 2;
        // Sunday gives 1 - 2 = -1, so it is mapped to 6, the last day of a Monday-first week.
        if (dayOfWeek < 0) {
            dayOfWeek = 6;
        }
        // This step lands on the Monday of the week that holds the 1st, and the next step goes
        // back one more day. For example, a month whose 1st is a Wednesday gives 4 - 2 = 2, so the
        // grid goes back to Monday and then to the Sunday before it. A month whose 1st is a Sunday
        // goes back 6 + 1 = 7 days, so the whole first row falls in the previous month.
        gridCalendar.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
        gridCalendar.add(Calendar.DAY_OF_MONTH, -1);
    }

    /**
     * The receiver is registered on the host activity, not the fragment, and onDestroy unregisters
     * it from that activity.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.albevex.dayi.ra1_1");
        filter.addAction("cn.albevex.dayi.ra2_1");
        filter.addAction("cn.albevex.dayi.ra2_2");
        filter.addAction("cn.albevex.dayi.ra3_1");
        filter.addAction("cn.albevex.dayi.ra3_2");
        //下一页
        filter.addAction("cn.albevex.dayi.changenext");
        //设置修改
        filter.addAction("cn.albevex.dayi.changenum");
        filter.addAction("cn.albevex.dayi.backToday");
        getActivity().registerReceiver(changeReceiver, filter);
    }

    /**
     * Edits act only on the visible page, and only once it has an adapter and a selection. A
     * "changenext" reload is done only by pages after the visible one, while a "changenum" reload
     * is done by every loaded page.
     */
    BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //是不是当前页，并且当前页有选中项（一开始加载的时候，是没有选中项的）
            if (pageNumber == CalendarActivity.currentPosition && adapter != null && adapter.selectedPosition != -1) {
                // selectedPosition indexes the trimmed list of 35 or 42 cells that the grid shows.
                BigYiMaDayBean selectedDay = days.get(adapter.selectedPosition);
                selectedDay.getDate();
                // Once updateRange has rewritten the stored ranges, the day list is rebuilt in
                // place. The broadcast below makes pages with a higher pageNumber reload, because
                // a range can spill into the next month.
                if (action.equals("cn.albevex.dayi.ra1_1")) {
                    //1_1是月经区间设置为开始时间
                    updateRange(selectedDay);
                    days.clear();
                    days.addAll(loadMonthDays());
                    Intent intents = new Intent();
                    intents.setAction("cn.albevex.dayi.changenext");
                    getActivity().sendBroadcast(intents);
                } else if (action.equals("cn.albevex.dayi.ra2_1")) {
                    // The four flag actions change only the selected bean and save it with dayDao;
                    // they do not recompute colours.
                    selectedDay.setIsTongFang(1);
                    dayDao.saveDay(selectedDay);
                } else if (action.equals("cn.albevex.dayi.ra2_2")) {
                    selectedDay.setIsTongFang(0);
                    dayDao.saveDay(selectedDay);
                } else if (action.equals("cn.albevex.dayi.ra3_1")) {
                    selectedDay.setIsJiaoLang(1);
                    dayDao.saveDay(selectedDay);
                } else if (action.equals("cn.albevex.dayi.ra3_2")) {
                    selectedDay.setIsJiaoLang(0);
                    dayDao.saveDay(selectedDay);
                } else if (action.equals("cn.albevex.dayi.backToday")) {
                    // If today is not on this page, the method returns before the notify below, so
                    // nothing changes.
                    int position = adapter.findTodayPosition();
                    if (position == -1) {
                        return;
                    }
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    //更新详情页
                    Intent intents = new Intent();
                    // Moves the selection to today and tells listeners about the day, in the same
                    // way onItemClick does.
                    intents.putExtra("day", (Serializable) days.get(position));
                    intents.setAction("cn.albevex.dayi.change");
                    getActivity().sendBroadcast(intents);
                }
                //以上几个都需要更新画面
                adapter.notifyDataSetChanged();


            }
            //下一页
            if (action.equals("cn.albevex.dayi.changenext") && pageNumber > CalendarActivity.currentPosition && adapter != null) {
                // Rebuilds the list in place, so the list instance given to the adapter stays the
                // one that is shown.
                days.clear();
                days.addAll(loadMonthDays());
                adapter.notifyDataSetChanged();

            }
            // A settings change can alter every prediction, so no page check is made here; any
            // page that has finished loading reloads.
            if(action.equals("cn.albevex.dayi.changenum") && adapter != null){
                days.clear();
                days.addAll(loadMonthDays());
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The receiver is registered before the load starts. Broadcasts that arrive before
        // onPostExecute are ignored because adapter is still null.
        registerReceivers();
        //设置该页日期对象值
        gridCalendar = MonthCalendarUtil.getCalendarOffset(pageNumber);
        monthId = gridCalendar.get(Calendar.YEAR) + "年" + (gridCalendar.get(Calendar.MONTH) + 1) + "月";
        // The load runs off the main thread because it queries both repositories. gridView already
        // exists because onCreateView runs before onActivityCreated.
        new LoadDaysTask().execute();


        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page offset comes from the "number" argument that newInstance stored; getArguments
        // must be set before onCreate.
        pageNumber = getArguments().getInt("number");
        dayDao = new BigYiMaDayRepository(getActivity());
        rangeDao = new BigYiMaQuJianRepository(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The grid's click listener is this fragment, and it uses the same days list as the
        // adapter.
        View root = (ViewGroup) inflater.inflate(
                R.layout.fragment_yimafa_page, container, false);
        gridView = (GridView) root
                .findViewById(R.id.date_page_gridView);
        gridView.setOnItemClickListener(this);
        return root;
    }


    @Override
    public void onDestroy() {
        // changeReceiver is assigned when the fragment is built, so this check always passes and
        // the unregister runs.
        if (changeReceiver != null) {
            getActivity().unregisterReceiver(changeReceiver);
        }
        super.onDestroy();
    }

    /**
     * 加载当前月数据
     */
    private List<BigYiMaDayBean> loadMonthDays() {
        // The settings are read on every load, so a reload after "changenum" picks up changed
        // cycle values.
        startDate = TimeUtil2.getString(getActivity(), "dy_date");
        periodDays = TimeUtil2.getString(getActivity(), "dy_days");
        periodWeeks = TimeUtil2.getString(getActivity(), "dy_week");

        // Resets the shared calendar before building the cells, because an earlier load left it 42
        // days further on.
        gridCalendar = MonthCalendarUtil.getCalendarOffset(pageNumber);
        //当前页月份表示
        monthId = gridCalendar.get(Calendar.YEAR) + "年" + (gridCalendar.get(Calendar.MONTH) + 1) + "月";
        resetGridStart(); // 重设日历开始日期
        List<BigYiMaDayBean> dayList = new ArrayList<>();
        List<BigYiMaDayBean> daylist2 = new ArrayList<>();
        // Every cell, including those from neighbouring months, is tagged with this page's
        // monthId.
        for (int i = 1; i <= 42; i++) {
            BigYiMaDayBean day = new BigYiMaDayBean();
            day.setIdmoth(monthId);
            // Each cell holds the millisecond time of its day, and its string date comes from the
            // bean's own toString; that string is the key used to match stored records.
            day.setDate(gridCalendar.getTime().getTime());
            day.setStringDate(day.toString());
            dayList.add(day);
            gridCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Stored records are matched to cells by string date, and their flags, temperature and
        // colour are copied onto the fresh cell. A stored colour can later be overwritten by
        // markDayStates.
        List<BigYiMaDayBean> dbList = dayDao.queryByMonth(monthId);
        for (int i = 0; i < dbList.size(); i++) {
            BigYiMaDayBean day_db = dbList.get(i);
            for (int j = 0; j < dayList.size(); j++) {
                BigYiMaDayBean day_list = dayList.get(j);
                if (day_db.getStringDate().equals(day_list.getStringDate())) {
                    //合并数据库中记录的状态
                    day_list.setIsJiaoLang(day_db.getIsJiaoLang());
                    day_list.setIsTiWen(day_db.getIsTiWen());
                    day_list.setIsTongFang(day_db.getIsTongFang());
                    day_list.setTiwen(day_db.getTiwen());
                    day_list.setWhatcolor(day_db.getWhatcolor());
                    dayList.remove(j);
                    dayList.add(j, day_list);
                }
            }
        }
        // The list returned can be shorter than 42, so callers must index the returned list and
        // not the grid arithmetic.
        return markDayStates(dayList);
    }


    /**
     * 按月经区间和周期设置标记每一天的颜色和开始、结束状态
     *
     * @param dayList 当前页的42天
     * @return 裁剪并标记后的日期列表
     */
    private List<BigYiMaDayBean> markDayStates(List<BigYiMaDayBean> dayList) {
        // dayList1 starts as the full grid and is replaced by a 35-cell copy when a row is
        // trimmed; all marking below works on whichever list is chosen.
        List<BigYiMaDayBean> dayList1 = dayList;
        List<BigYiMaDayBean> dayList2 = new ArrayList<>();

        // Cell 6 ends the first row and cell 35 starts the sixth row, so their months show whether
        // those rows hold any day of the page month.
        Date date_start = new Date(dayList.get(6).getDate());
        Date date_end = new Date(dayList.get(35).getDate());

        //当前页的第7天月份
        Calendar dc = Calendar.getInstance();
        dc.setTime(date_start);
        int month_start = dc.get(Calendar.MONTH);
        //当前页第36天月份
        Calendar dc1 = Calendar.getInstance();
        dc1.setTime(date_end);
        int month_end = dc1.get(Calendar.MONTH);

        //当前页第7天月份不等于当前月份，把一个月表缩小一圈
        if (month_start != currentMonth) {
            // The first row is entirely in an earlier month, so cells 7 to 41 are kept and the
            // last row is not checked.
            dayList2.clear();
            for (int i = 7; i < 42; i++) {
                dayList2.add(dayList.get(i));
            }
            dayList1 = dayList2;
        } else {
            //当前页第36天月份本月份，表面这一页全是本月份，不做调整
            if (month_end == currentMonth) {
                dayList2.clear();
            } else {
                // Cell 35 is past the month, so the whole sixth row is dropped and cells 0 to 34
                // are kept.
                dayList2.clear();
                //当前页第36天月份不等于当前月份，把一个月表缩小一圈
                for (int i = 0; i < 35; i++) {
                    dayList2.add(dayList.get(i));
                }
                dayList1 = dayList2;
            }
        }


        List<BigYiMaQuJianBean> rangeList = new ArrayList<>();
        List<BigYiMaQuJianBean> rangeListAll = rangeDao.queryAll();
        // The cycle anchor is the start of the last element returned by queryAll. With no ranges
        // stored, it is the start date setting.
        long bigdate = 0;//选取的时间是最后面的起始时间
        if (rangeListAll.size() > 0) {
            bigdate = DateUtil.parseDateMillis(rangeListAll.get(rangeListAll.size() - 1).getDaystr_start());
        } else {
            bigdate = DateUtil.parseChineseDateMillis(startDate);//没有区间时用设置的开始日期
        }
        //遍历日期
        for (int i = 0; i < dayList1.size(); i++) {
            // Days after the current moment are predicted from the anchor. Earlier days are
            // predicted only when they fall in today's month, and all others get colour 3 with
            // their flags cleared.
            Date date = new Date(dayList1.get(i).getDate());
            Calendar cd = Calendar.getInstance();
            cd.setTime(date);
            int month = cd.get(Calendar.MONTH);

            int cycleDay = 0;
            //晚于今天的日期按周期推算
            if (date.getTime() > new Date().getTime()) {
                //日历时间减去上一次月经时间
                long dd1 = DateUtil.dateToChineseMillis(date);
                // Day difference by integer division of milliseconds by 86,400,000, truncated
                // toward zero.
                int days = (int) ((dd1 - bigdate) / (1000 * 60 * 60 * 24));
                //天数对周期取余
                int yushu = (days % Integer.valueOf(periodWeeks));
                // Java's % keeps the sign of the dividend, so a day before the anchor is moved
                // into the range 0 to periodWeeks-1. For example, with periodWeeks 28, a
                // difference of -3 gives -3, which becomes 25.
                if(yushu<0) {
                    yushu = yushu + (Integer.valueOf(periodWeeks));
                }
                cycleDay = yushu;
                // With periodWeeks 28 and periodDays 5, cycle days 0 to 4 get colour 2, with a
                // start flag on day 0 and an end flag on day 4. Days 9 to 18 form the window
                // checked next, with day 14 getting colour 5 and the rest colour 4. All other days
                // get colour 3.
                if (cycleDay >= 0 && cycleDay < Integer.valueOf(periodDays)) {
                    if (date.getTime() > new Date().getTime()) {
                        //大于今天的月经期
                        dayList1.get(i).setWhatcolor(2);
                        //标记开始、结束
                        if (cycleDay == 0) {
                            dayList1.get(i).setIsStart(1);
                        } else if (cycleDay == Integer.valueOf(periodDays) - 1) {
                            dayList1.get(i).setIsEnd(1);
                        }
                    } else {
                        dayList1.get(i).setWhatcolor(1);
                        if (cycleDay == 0) {
                            dayList1.get(i).setIsStart(1);
                        } else if (cycleDay == Integer.valueOf(periodDays) - 1) {
                            dayList1.get(i).setIsEnd(1);
                        }
                    }
                } else if (cycleDay >= Integer.valueOf(periodWeeks) - 14 - 5 && cycleDay <= Integer.valueOf(periodWeeks) - 14 + 4) {
                    //排卵期范围
                    if (cycleDay == Integer.valueOf(periodWeeks) - 14) {
                        //排卵日
                        dayList1.get(i).setWhatcolor(5);
                    } else {
                        //排卵期
                        dayList1.get(i).setWhatcolor(4);
                    }
                } else {
                    // Colour 3 is the fallback for predicted days outside the period and outside
                    // the window.
                    dayList1.get(i).setWhatcolor(3);
                }
                // Future cells from a neighbouring month are forced to colour 3, but any start or
                // end flag set above stays.
                if (month != currentMonth) {
                    dayList1.get(i).setWhatcolor(3);
                }
            } else {
                // Only the month number is compared, so a past day in the same month of a
                // different year also takes this path.
                if (month == todayMonth) {
                    long dd1 = DateUtil.dateToChineseMillis(date);
                    int days = (int) ((dd1 - bigdate) / (1000 * 60 * 60 * 24));
                    // An empty cycle setting is replaced by "0" here before the modulo; the
                    // future-day branch has no such replacement.
                    if (TextUtils.isEmpty(periodWeeks)) {
                        periodWeeks = "0";
                    }
                    Integer yushu = days % (Integer.valueOf(periodWeeks));
                    if (yushu < 0) {
                        yushu = yushu + Integer.valueOf(periodWeeks);
                    }
                    // Past days in the period get colour 2 and a start or end flag, in the same
                    // way as future days.
                    if (yushu >= 0 && yushu < Integer.valueOf(periodDays)) {
                        dayList1.get(i).setWhatcolor(2);
                        if (yushu == 0) {
                            dayList1.get(i).setIsStart(1);
                        } else if (yushu == Integer.valueOf(periodDays) - 1) {
                            dayList1.get(i).setIsEnd(1);
                        }
                    } else {
                        // Clears any start/end flag that a merged or reused bean might still
                        // carry.
                        dayList1.get(i).setWhatcolor(3);
                        dayList1.get(i).setIsEnd(0);
                        dayList1.get(i).setIsStart(0);
                    }
                } else {
                    dayList1.get(i).setWhatcolor(3);
                    dayList1.get(i).setIsEnd(0);
                    dayList1.get(i).setIsStart(0);
                }
            }
        }
        //查询本月的月经区间，可能不止一个
        List<BigYiMaQuJianBean> rangeList2 = rangeDao.queryByMonth(monthId);
        // Stored ranges for this month are applied last, so their colours and flags override the
        // predictions above. A later range in the list overrides an earlier one on the same cell.
        if (rangeList2.size() > 0) {
            for (int j = 0; j < rangeList2.size(); j++) {
                BigYiMaQuJianBean rangeBean = rangeList2.get(j);
                // Range bounds are parsed from the stored strings, not from the numeric
                // day_start/day_end fields.
                long start = DateUtil.parseDateMillis(rangeBean.getDaystr_start());
                long end = DateUtil.parseDateMillis(rangeBean.getDaystr_end());
                //遍历日期
                for (int i = 0; i < dayList1.size(); i++) {
                    BigYiMaDayBean yimaday = dayList1.get(i);
                    long yimaDay = DateUtil.parseDateMillis(yimaday.getStringDate());
                    // The end and start checks compare yyyy-MM-dd text. The span check compares
                    // parsed millis, including the start and excluding the end, and it uses colour
                    // 2 for future days and 1 otherwise, as the end day does.
                    String dd = new SimpleDateFormat("yyyy-MM-dd").format(yimaday.getDate());
                    //日期等于截至日期
                    if (dd.equals(rangeBean.getDaystr_end())) {
                        yimaday.setIsEnd(1);
                        if (yimaday.getDate() > new Date().getTime()) {
                            yimaday.setWhatcolor(2);
                        } else {
                            yimaday.setWhatcolor(1);
                        }
                        dayList1.remove(i);
                        dayList1.add(i, yimaday);
                    } else if (dd.equals(rangeBean.getDaystr_start())) {
                        yimaday.setIsStart(1);
                        yimaday.setWhatcolor(1);
                        dayList1.remove(i);
                        dayList1.add(i, yimaday);
                    } else if (yimaDay >= start && yimaDay < end) {
                        //区间内的日期
                        if (yimaday.getDate() > new Date().getTime()) {
                            yimaday.setWhatcolor(2);
                        } else {
                            yimaday.setWhatcolor(1);
                        }
                        dayList1.remove(i);
                        dayList1.add(i, yimaday);
                    }
                }
            }
        }
        // Returns the trimmed and marked list, which loadMonthDays passes straight back to its
        // caller.
        return dayList1;

    }

    /**
     * 按选中日期更新月经区间
     *
     * @param day 选中的日期
     */
    public void updateRange(BigYiMaDayBean day) {
        //月经表
        BigYiMaQuJianBean rangeBean = new BigYiMaQuJianBean();
        // Ranges are looked up by the selected day's month key, so a range stored only under a
        // neighbouring month key is not seen here.
        List<BigYiMaQuJianBean> rangeList = new ArrayList<BigYiMaQuJianBean>();
        //如果当月的月经区间表有准确的时间区间，直接覆盖，否则，新设置一个区间
        rangeList = rangeDao.queryByMonth(day.getIdmoth());

        // This only shows a toast and does not return, so the branches below still run for the
        // same day.
        if (day.getIsEnd() == 1) {
            ToastUtil.show(getActivity(), "月经区间要有结束日期");
        }
        if (day.getIsStart() == 1) {
            //清除本月和下一月这个开始日期
            rangeDao.deleteByMonthAndDay(day.getIdmoth(), day.getStringDate());
            // A start day is deleted under its own month key and under the key of the month
            // periodDays later, because cross-month ranges are also stored under that second key.
            Date dd = new Date(day.getDate());
            java.util.Calendar ca = java.util.Calendar.getInstance();
            ca.setTime(dd);
            ca.add(Calendar.DAY_OF_MONTH, Integer.valueOf(periodDays));
            String idstr = "" + ca.get(Calendar.YEAR) + "年" + (ca.get(Calendar.MONTH) + 1) + "月";
            rangeDao.deleteByMonthAndDay(idstr, day.getStringDate());

        }
        /*
         * 变成月经主要判断：
         * 1、是否有区间
         * 2、判断这天是属于哪个区间，设置这天为开始日期
         * begin 2.1、如果连着上一个区间，思考这里月经的结束日期，合并该月的月经和其他月经
         * 否则直接加
         * end
         * 3、计算这天的月经区间
         */
        else if (day.getWhatcolor() == 1) {
            // For a day shown with colour 1, each range in the month that strictly contains it is
            // cut so that it ends on this day.
            for (int i = 0; i < rangeList.size(); i++) {
                BigYiMaQuJianBean rangeBean2 = rangeList.get(i);
                if (rangeBean2.getDay_start() < day.getDate() && day.getDate() < rangeBean2.getDay_end()) {
                    //删除开始日期在其他周期内的数据
                    Calendar cale = Calendar.getInstance();
                    cale.setTime(new Date(day.getDate()));
                    // Drops the copy of this range filed under the month periodDays after the
                    // selected day, so that a cross-month duplicate does not keep the old end.
                    cale.add(Calendar.DAY_OF_MONTH, Integer.valueOf(periodDays));
                    String idstr ="" + cale.get(Calendar.YEAR) + "年" + (cale.get(Calendar.MONTH) + 1) + "月";
                    rangeDao.deleteByMonthAndDay(idstr, rangeBean2.getDaystr_start());
                    //不是开始日期，截断区间
                    rangeBean2.setDay_end(day.getDate());
                    rangeBean2.setDaystr_end(new SimpleDateFormat("yyyy-MM-dd").format(day.getDate()));
                    rangeDao.replaceQuJian(rangeBean2);
                }
            }
        } else {//插入日期在已有日期的周期，删除原有的，放入新周期？
            // For any other day, the first range that the day precedes, or that ended less than
            // periodDays+1 days before it, is changed, and the loop stops there. If no range is
            // changed, a new range is created below.
            boolean isupdate = false;
            int i = 0;
            for (i = 0; i < rangeList.size(); i++) {
                rangeBean = rangeList.get(i);
                // dd3 is the range end plus periodDays+1 days; a day before dd3 counts as
                // continuing that range.
                Date dd2 = new Date(rangeBean.getDay_end());
                java.util.Calendar ca2 = java.util.Calendar.getInstance();
                ca2.setTime(dd2);
                ca2.add(Calendar.DAY_OF_MONTH, Integer.valueOf(periodDays) + 1);
                Date dd3 = ca2.getTime();
                //选中日期加经期天数
                Date dd4 = new Date(day.getDate());
                // dd5 is the selected day plus periodDays, used to test whether a new period would
                // reach the next range.
                java.util.Calendar ca4 = java.util.Calendar.getInstance();
                ca4.setTime(dd4);
                ca4.add(Calendar.DAY_OF_MONTH, Integer.valueOf(periodDays));
                Date dd5 = ca4.getTime();
                if (day.getDate() < rangeBean.getDay_start()) {
                    //早于区间开始日期
                    if (dd5.getTime() > rangeBean.getDay_start()) {
                        //删除之前记录
                        rangeDao.deleteByMonthAndDay(rangeBean.getIdmoth(), rangeBean.getDaystr_start());
                        //更新区间
                        rangeBean.setDay_start(day.getDate());
                        // The new period would overlap the range, so its old record is deleted and
                        // the start moves earlier while the end stays.
                        rangeBean.setDaystr_start(day.getStringDate());
                        rangeBean.setDay_end(rangeBean.getDay_end());
                        rangeBean.setDaystr_end(rangeBean.getDaystr_end());
                        isupdate = true;
                        rangeDao.replaceQuJian(rangeBean);
                    } else {

                        // No overlap: the bean is reused as a new range of exactly periodDays days
                        // starting on the selected day. With periodDays 5, it ends four days
                        // later.
                        rangeBean.setIdmoth(day.getIdmoth());
                        rangeBean.setDay_start(day.getDate());
                        rangeBean.setDaystr_start(day.getStringDate());

                        Date dd6 = new Date(day.getDate());
                        java.util.Calendar ca6 = java.util.Calendar.getInstance();
                        ca6.setTime(dd6);
                        ca6.add(Calendar.DAY_OF_MONTH, Integer.valueOf(periodDays) - 1);
                        Date dd7 = ca6.getTime();
                        rangeBean.setDay_end(dd7.getTime());
                        rangeBean.setDaystr_end(new SimpleDateFormat("yyyy-MM-dd").format(dd7.getTime()));

                        isupdate = true;
                        rangeDao.replaceQuJian(rangeBean);
                    }
                    // Only the first range that matches is changed; the break stops the loop.
                    break;
                } else if (dd3.getTime() > day.getDate()) {
                    // Date.getMonth is 0-based, as Calendar.MONTH is. When the test holds, the
                    // shortened range is saved under its own key and then again under the month of
                    // dd3.
                    if (ca2.get(Calendar.MONTH) > new Date().getMonth()-1) {
                        rangeBean.setDay_end(day.getDate());
                        rangeBean.setDaystr_end(day.getStringDate());
                        rangeDao.replaceQuJian(rangeBean);
                        isupdate = true;

                        rangeBean.setIdmoth(ca2.get(Calendar.YEAR) + "年" + (ca2.get(Calendar.MONTH) + 1) + "月");
                        rangeDao.replaceQuJian(rangeBean);
                    } else {
                        rangeBean.setDay_end(day.getDate());
                        rangeBean.setDaystr_end(day.getStringDate());
                        rangeDao.replaceQuJian(rangeBean);
                        isupdate = true;
                    }
                    break;
                }
            }
            // A new range runs from the selected day to periodDays-1 days later. endDate, one day
            // past that, decides whether the range crosses into the next month.
            if (!isupdate) {
                Date dd8 = new Date(day.getDate());
                java.util.Calendar ca8 = java.util.Calendar.getInstance();
                ca8.setTime(dd8);
                ca8.add(Calendar.DAY_OF_MONTH, Integer.valueOf(periodDays));
                Date endDate = ca8.getTime();

                java.util.Calendar ca9 = java.util.Calendar.getInstance();
                ca9.setTime(dd8);
                ca9.add(Calendar.DAY_OF_MONTH, Integer.valueOf(periodDays) - 1);
                Date dd10 = ca9.getTime();

                rangeBean.setIdmoth(day.getIdmoth());
                rangeBean.setDay_start(day.getDate());
                rangeBean.setDaystr_start(day.getStringDate());

                rangeBean.setDay_end(dd10.getTime());
                rangeBean.setDaystr_end(new SimpleDateFormat("yyyy-MM-dd").format(dd10.getTime()));
                //跨月处理
                if (endDate.getMonth() != new Date(day.getDate()).getMonth()) {
                    // For a cross-month range, for example one starting four days before month end
                    // with periodDays 5, the next month's first range is checked.
                    String idStr = ca8.get(Calendar.YEAR) + "年" + (ca8.get(Calendar.MONTH) + 1) + "月";
                    List<BigYiMaQuJianBean> rangeLists = new ArrayList<BigYiMaQuJianBean>();
                    rangeLists = rangeDao.queryByMonth(idStr);
                    BigYiMaQuJianBean rangeBeans = new BigYiMaQuJianBean();
                    if (rangeLists.size() > 0) {
                        //后面设置的日期在下一页月经期范围内
                        rangeBeans = rangeLists.get(0);
                        // If the next month's first range starts before endDate, the two are
                        // merged. The old record is deleted, the next-month range takes the new
                        // start, and the new range takes its end; both are then saved.
                        if (endDate.getTime() > rangeBeans.getDay_start()) {
                            rangeDao.deleteByMonthAndDay(rangeBeans.getIdmoth(), rangeBeans.getDaystr_start());
                            rangeBeans.setDay_start(rangeBean.getDay_start());
                            rangeBeans.setDaystr_start(rangeBean.getDaystr_start());
                            rangeBean.setDay_end(rangeBeans.getDay_end());
                            rangeBean.setDaystr_end(rangeBeans.getDaystr_end());
                            rangeDao.replaceQuJian(rangeBean);
                            rangeDao.replaceQuJian(rangeBeans);
                        } else {
                            // With no overlap, the same range is saved under the day's month key
                            // and then again under the next month's key, so both pages find it.
                            rangeDao.replaceQuJian(rangeBean);
                            rangeBean.setIdmoth(idStr);
                            rangeDao.replaceQuJian(rangeBean);
                        }
                    } else {
                        rangeDao.replaceQuJian(rangeBean);
                        rangeBean.setIdmoth(idStr);
                        rangeDao.replaceQuJian(rangeBean);
                    }
                } else {
                    rangeDao.replaceQuJian(rangeBean);
                }
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes the trimmed list, which matches the grid because the adapter shows the
        // same days.
        BigYiMaDayBean day = days.get(position);
        Date today = new Date(day.getDate());
        Calendar yc = Calendar.getInstance();
        yc.setTime(today);
        // Only days in the page's own month can be selected; taps on neighbouring-month cells are
        // ignored.
        if (yc.get(Calendar.MONTH) == currentMonth) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();

            //通知详情页更新
            Intent intents = new Intent();
            // Other components receive the chosen day through the "change" broadcast.
            intents.putExtra("day", days.get(position));
            intents.setAction("cn.albevex.dayi.change");
            getActivity().sendBroadcast(intents);
        }
    }

    /**
     * Loads the page's days in the background, then builds the adapter on the main thread. Its
     * onPostExecute replaces any adapter from an earlier run.
     */
    class LoadDaysTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // This reassigns the field instead of filling it in place; the new list then becomes
            // the one that the adapter and the receiver share.
            days = loadMonthDays();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter gets gridCalendar as loadMonthDays left it, 42 days past the first cell,
            // along with the loaded days.
            adapter = new CalendarAdapter(mActivity,
                    gridCalendar, days);
            gridView.setAdapter(adapter);
        }
    }

}
