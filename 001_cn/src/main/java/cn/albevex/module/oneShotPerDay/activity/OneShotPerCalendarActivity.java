/*
 * Shows one calendar year of dated entries from the server and lets the user switch years or act
 * on a day. onCreate loads the current year: loadCalendar fetches the year's months, and
 * CalendarLoadTask builds the year labels, flattens the months into monthDays and gives each day a
 * run state from its neighbours. onPostExecute then publishes the labels and renderCalendar turns
 * the days into picker cells. Tapping a posted day returns its time in seconds with result 1001;
 * tapping an empty past day fetches an upload token and opens the edit screen, whose 1001 result
 * is passed back the same way.
 */
package cn.albevex.module.oneShotPerDay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.oneShotPerDay.been.OneSPDCalendarResponse;
import cn.albevex.module.oneShotPerDay.been.OneSPDCalendarResult;
import cn.albevex.module.oneShotPerDay.been.OneSPDEditPublishResult;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuToken;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuTokenResponse;
import cn.albevex.module.oneShotPerDay.timessquare.CalendarPickerView;
import cn.albevex.module.oneShotPerDay.timessquare.MonthView;
import cn.albevex.module.oneShotPerDay.timessquare.been.DayCellDescriptor;
import cn.albevex.module.oneShotPerDay.timessquare.layout.CalendarCellInflater;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.AnimationUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Times exchanged with the server and in result extras are epoch seconds, while every Calendar and
 * Date here works in milliseconds, hence the repeated multiply and divide by 1000.
 */
public class OneShotPerCalendarActivity extends SwipeBackActivity implements View.OnClickListener {

    private ImageView backButton;//返回
    private LinearLayout yearSelector;
    private TextView yearText;
    private ImageView arrowView;
    private CalendarPickerView calendarView;
    private PopupWindow yearPopup;
    private ListView yearList;
    private YearAdapter yearAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Epoch milliseconds of the user's birthday; initData falls back to the current time, which
     * makes the birth year equal to this year.
     */
    private long babyBirthTime;
    /**
     * Epoch seconds of the year being shown: now on create, or January 1 of a year picked from the
     * popup.
     */
    private long selectedTime;

    /**
     * Set only when the token request returns a non-empty token, and then handed to the edit
     * screen.
     */
    private OneSPDLEditQiNiuToken qiniuToken;

    /**
     * Rebuilt on every render; the cell click interceptor also scans it to find the post type of
     * the tapped day.
     */
    private List<DayCellDescriptor> dayCells = new ArrayList<>();
    /**
     * Set in onDestroy so that the year popup is not shown on a destroyed activity.
     */
    private boolean destroyed = false;
    /**
     * The same list object is held by YearAdapter, so it is only cleared and refilled in place,
     * never replaced.
     */
    private ArrayList<String> yearLabels = new ArrayList<>();

    /**
     * Built during field setup on the main thread, so its messages are handled on the main thread;
     * what 1 and 0 mean is in handleMessage.
     */
    private CalendarHandler handler = new CalendarHandler(this);
    /**
     * Flat list of every day in the response, refilled by CalendarLoadTask and read by
     * renderCalendar.
     */
    private ArrayList<OneSPDCalendarResult.ListBean.MonthDataBean> monthDays = new ArrayList<>();
    private ArrayList<OneSPDCalendarResult.ListBean> listBeans = new ArrayList<>();

    /**
     * The caller's onActivityResult gets result code 1001 with a "time" extra in seconds when a
     * day is chosen or published.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, OneShotPerCalendarActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Views must be bound first, because initData writes into yearText.
     */
    private void init() {
        initView();
        initData();
    }

    private void initData() {
        // The header starts at the current year with the year suffix; a year pick or handler
        // message 0 replaces it later.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年");
        yearText.setText(format.format(new Date()));
        "3".equals(UserInfoUtil.getUserInfo(this).getBB_type());
        // Fallback used when the birthday is missing or does not parse.
        babyBirthTime = new Date().getTime();
        try {
            String babyBirth = UserInfoUtil.getUserInfo(this).getBabyBirth();
            // Expects yyyy-MM-dd; a parse failure or null birthday is caught, leaving the fallback
            // in place.
            babyBirthTime = new SimpleDateFormat("yyyy-MM-dd").parse(babyBirth).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.backImageView);
        backButton.setOnClickListener(this);

        yearSelector = (LinearLayout)findViewById(R.id.linear_year_selector);
        yearSelector.setOnClickListener(this);
        yearText = (TextView)findViewById(R.id.textview_year_label);
        arrowView = (ImageView)findViewById(R.id.arrow_imageview);

        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
    }

    /**
     * The time in seconds goes both into the request and to the processing step, so the parsed
     * response is tied to the year asked for.
     */
    private void loadCalendar(final long time) {
        // Hidden again in onFinish and at the end of CalendarLoadTask, so the dialog may close
        // before the background work ends.
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("time", time);
        String getUrl = UrlBuilder.buildUrl(ApiConstants.albumHistoryUrl, params, true);
        addQueue(new MMResponseRequest<OneSPDCalendarResponse>(getUrl, OneSPDCalendarResponse.class) {

            @Override
            protected void onSuccess(@NonNull OneSPDCalendarResponse dataResponse) {
                super.onSuccess(dataResponse);
                // Parsing and state computation run in an AsyncTask; the calendar is rendered only
                // after it finishes.
                processCalendarData(dataResponse, time);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs on success and failure alike, so a failed request still clears the dialog.
                hideLoading();
            }
        });
    }

    /**
     * The tapped date is captured so the edit screen opens for that day once the token arrives.
     */
    private void requestQiNiuToken(final Date date){
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        String url = UrlBuilder.buildUrl(ApiConstants.uploadImageTokenUrl, params, true);
        addQueue(new MMResponseRequest<OneSPDLEditQiNiuTokenResponse>(url, OneSPDLEditQiNiuTokenResponse.class){
            @Override
            protected void onSuccess(@NonNull OneSPDLEditQiNiuTokenResponse dataResponse) {
                super.onSuccess(dataResponse);
                // With an empty token nothing opens and the tap has no visible effect besides the
                // loading dialog.
                if (!TextUtils.isEmpty(dataResponse.data.token)) {
                    qiniuToken = dataResponse.data;
                    openEditActivity(date);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * The popup, its list and adapter are created once and reused; its width matches the year
     * selector.
     */
    private void showYearPopup() {
        if (yearPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.one_shot_per_calendar_popup, null);
            yearPopup = new PopupWindow(contentView, yearSelector.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            yearList = (ListView)contentView.findViewById(R.id.list_year);
            // The adapter wraps the shared yearLabels list, so labels refilled by a later load
            // appear after notifyDataSetChanged.
            yearAdapter = new YearAdapter(this, yearLabels);
            yearList.setAdapter(yearAdapter);

            yearPopup.setBackgroundDrawable(new BitmapDrawable());
            yearPopup.setFocusable(true);
            yearPopup.setOutsideTouchable(false);
        }
        // Both listeners are set again on every show; they only touch fields, so this just
        // replaces the old ones.
        yearPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Turns the arrow back to its closed position.
                AnimationUtil.rotateView(arrowView, -180.0F, 0.0F);
            }
        });
        yearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yearAdapter.setSelectedPosition(position);
                yearPopup.dismiss();
                yearText.setText(yearLabels.get(position));

                Calendar calendar = Calendar.getInstance();
                // The number before the year suffix is parsed, so a label like "2021年" gives
                // January 1, 2021; the hour and minute stay at the current clock time from
                // getInstance.
                calendar.set(Integer.parseInt(yearLabels.get(position).substring(0, yearLabels.get(position).indexOf("年"))), Calendar.JANUARY, 1);
                // Converted to seconds to match what loadCalendar sends and what renderCalendar
                // expects.
                selectedTime = calendar.getTimeInMillis() / 1000;
                loadCalendar(selectedTime);
            }
        });

        // A popup shown after onDestroy would have no live window to attach to, so the flag stops
        // it.
        if (!destroyed) {
            if (!yearPopup.isShowing()) {
                yearPopup.showAsDropDown(yearSelector);
            }
            // Turns the arrow to its open position; the dismiss listener turns it back.
            AnimationUtil.rotateView(arrowView, 0.0F, -180.0F);
        }
    }

    private void processCalendarData(OneSPDCalendarResponse response, long time) {
        new CalendarLoadTask(handler, response, time).execute();
    }

    /**
     * The time is in seconds; the picker range runs from January 1 to December 31 of that time's
     * year in the default time zone.
     */
    private void renderCalendar(long time) {
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(time * 1000L);
        Calendar end = Calendar.getInstance();
        end.set(selected.get(Calendar.YEAR), 11, 31);
        Calendar start = Calendar.getInstance();
        start.set(selected.get(Calendar.YEAR), 0, 1);

        // These static flags are shared by all picker and month views and are cleared before each
        // rebuild so the new year is laid out again.
        MonthView.rendered = false;
        MonthView.measured = false;
        CalendarPickerView.initialized = false;
        dayCells.clear();

        // Each day becomes a cell that keeps the state CalendarLoadTask computed plus its icon and
        // post type.
        for (OneSPDCalendarResult.ListBean.MonthDataBean value : monthDays) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(value.time * 1000L);
            DayCellDescriptor dayCell = new DayCellDescriptor(null, cal, value.state,
                    value.icon, value.post_type);
            dayCells.add(dayCell);
        }
        calendarView.setDayCells(dayCells);
        calendarView.setMonthList(listBeans);
        calendarView.setDecorators(Collections.emptyList());
        calendarView.setCustomDayView(new CalendarCellInflater());
        calendarView.init(start.getTime(), end.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        // Today is selected only on the first render, so switching years does not select it again.
        if (firstLoad) {
            firstLoad = false;
            calendarView.selectDate(Calendar.getInstance());
        }
        // The interceptor returns true on every path, whatever the day.
        calendarView.setCellClickInterceptor(new CalendarPickerView.CellClickInterceptor() {
            @Override
            public boolean onCellClicked(Date date) {
                EventUtil.onEvent(OneShotPerCalendarActivity.this, "record_calendarsclickdetail");

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Stops at the first cell on the same calendar day; a post type of "1" returns
                // that day in seconds to the caller and closes, any other type falls through.
                for (DayCellDescriptor cell : dayCells) {
                    if (isSameDay(calendar, cell.calendar)) {
                        if ("1".equals(cell.postType)){
                            //查看
                            Intent intent = new Intent();
                            intent.putExtra("time", "" + date.getTime()/1000L);
                            setResult(1001, intent);
                            finish();
                            return true;
                        }
                        break;
                    }
                }
                // Days later than the current moment are refused with a toast; past days without a
                // post go on to the token request.
                if (date.getTime() > System.currentTimeMillis()) {
                    ToastUtil.show("不能大于今天");
                    return true;
                } else {
                    requestQiNiuToken(date);
                }
                return true;
            }
        });
    }

    private void openEditActivity(Date date) {
        // Request code 1000 is the one onActivityResult looks for.
        OneShotPerEditActivity.startWithTime(this, 2, qiniuToken, null, date.getTime(), 1000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1001 result from the edit screen is forwarded; its shoot_time is passed up under
        // the same "time" key used for viewed days.
        if (requestCode == 1000
                &&  resultCode == 1001) {
            OneSPDEditPublishResult result = (OneSPDEditPublishResult) data.getSerializableExtra("OneSPDEditPublishResult");
            Intent intent = new Intent();
            intent.putExtra("time", result.shoot_time);
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_year_selector:
                showYearPopup();
                break;

            // Closes without setting a result, so the caller gets its default cancelled result.
            case R.id.backImageView:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_shot_per_calendar);
        init();
        // Set after init so the birthday has been parsed before the first load builds the year
        // labels.
        selectedTime = System.currentTimeMillis() / 1000;
        loadCalendar(selectedTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by showYearPopup before it shows the popup.
        destroyed = true;
    }

    /**
     * Compares year, month and day in each Calendar's own fields, ignoring time of day, so 08:00
     * and 23:59 on the same date count as the same day.
     */
    public boolean isSameDay(Calendar date, Calendar today) {
        return date.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                date.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                date.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * One dialog is created lazily and reused by every request; it stays cancelable.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setBackgroundAlpha(1.0f);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        loadingDialog.setLoadingText("");
    }

    /**
     * Safe to call repeatedly: it dismisses only a dialog that exists and is showing.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * True until the first render selects today.
     */
    private boolean firstLoad = true;
    /**
     * Background step between a calendar response and renderCalendar: it clears and refills the
     * activity's month lists, computes year labels and day states, and sends the selector mode to
     * the handler.
     */
    class CalendarLoadTask extends AsyncTask<Void, Void, Boolean> {

        private CalendarHandler handler;
        private OneSPDCalendarResponse response;
        private long time;
        /**
         * Filled off the main thread and copied into yearLabels in onPostExecute, so the adapter's
         * list only changes on the main thread.
         */
        private final ArrayList<String> newLabels = new ArrayList<>();

        CalendarLoadTask(CalendarHandler handler, OneSPDCalendarResponse response, long time) {
            this.handler = handler;
            this.response = response;
            this.time = time;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground refills both lists.
            listBeans.clear();
            monthDays.clear();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Labels are built in a list owned by this task and copied to the adapter's list on
            // the main thread in onPostExecute.
            ArrayList<String> yearLabels = newLabels;
            Calendar today = Calendar.getInstance();
            int todayYear =today.get(Calendar.YEAR);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(babyBirthTime);
            int babyBirthYear = calendar.get(Calendar.YEAR);
            Calendar selectedCal = Calendar.getInstance();
            selectedCal.setTimeInMillis(time * 1000L);
            int selectedYear = selectedCal.get(Calendar.YEAR);

            // A non-empty front_year pulls the first label back if it is earlier than the birth
            // year; for example front_year 2016, birth 2018 and today 2024 give labels 2016年 to
            // 2024年. If that start is not before this year, no label is added.
            if (!TextUtils.isEmpty(response.data.front_year)) {
                int frontIntYear = Integer.parseInt(response.data.front_year);
                if (babyBirthYear >= frontIntYear) {
                    babyBirthYear = frontIntYear;
                }
                if (todayYear > babyBirthYear) {
                    for (int i = babyBirthYear; i <= todayYear; i++) {
                        yearLabels.add(i + "年");
                    }
                }
            } else if (babyBirthYear < todayYear && babyBirthYear < selectedYear) {
                for (int i = babyBirthYear; i <= todayYear; i++) {
                    yearLabels.add(i + "年");
                }
            } else if (selectedYear > babyBirthYear || selectedYear >= todayYear) {
                yearLabels.add(todayYear + "年");
            } else {
                // Reached when the shown year is not after the birth year and is before this year,
                // e.g. birth 2022, shown 2021, today 2024 gives 2021年 to 2024年.
                for (int i = selectedYear; i <= todayYear; i++) {
                    yearLabels.add(i + "年");
                }
            }

            // More than one year shows the selector as a popup trigger; one or zero labels switch
            // it to a fixed title via message 0.
            if (yearLabels.size() > 1) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
            // Months are flattened in server order; the state pass compares each day only with its
            // list neighbours, so runs come out right only if that order is chronological.
            if (response.data.list != null) {
                for (OneSPDCalendarResult.ListBean list : response.data.list) {
                    listBeans.add(list);
                    if (list.month_data != null) {
                        for (OneSPDCalendarResult.ListBean.MonthDataBean data : list.month_data) {
                            monthDays.add(data);
                        }
                    }
                }
            }

            //当前月份无数据返回。
            if (monthDays.size() < 0) {
                return false;
            }

            // 根据相邻日期是否连续计算每个日期格子的显示状态
            int currLen = monthDays.size();
            // A day with an icon is SPECIAL; any other day joins a run with the list days before
            // and after when those fall on the next or previous date of the same month. Days 3, 4,
            // 5 without icons give FIRST, MIDDLE, END; if day 5 has an icon the result is FIRST,
            // END, SPECIAL. Since the check needs the same month, a run always breaks between the
            // 31st and the 1st.
            for (int i = 0; i < currLen; i++) {
                OneSPDCalendarResult.ListBean.MonthDataBean currentBean = monthDays.get(i);
                // The first entry has no previous day, so it can only be SPECIAL, FIRST or ONE.
                if (i == 0) {
                    if (!TextUtils.isEmpty(currentBean.icon)) {
                        currentBean.state = DayCellDescriptor.State.SPECIAL;
                    } else {
                        int nextPosition = i + 1;
                        // A list with one entry makes it a lone ONE day.
                        if (nextPosition == currLen) {
                            currentBean.state = DayCellDescriptor.State.ONE;
                        } else {
                            OneSPDCalendarResult.ListBean.MonthDataBean nextBean = monthDays.get(nextPosition);
                            Calendar currentDate = Calendar.getInstance();
                            currentDate.setTimeInMillis(currentBean.time * 1000L);
                            Calendar nextDate = Calendar.getInstance();
                            nextDate.setTimeInMillis(nextBean.time * 1000L);
                            boolean isNextDay = currentDate.get(Calendar.YEAR) == nextDate.get(Calendar.YEAR) &&
                                    currentDate.get(Calendar.MONTH) == nextDate.get(Calendar.MONTH) &&
                                    ((currentDate.get(Calendar.DAY_OF_MONTH) + 1) == nextDate.get(Calendar.DAY_OF_MONTH));
                            if (isNextDay) {
                                // A following day with an icon ends the run there, so this day
                                // stands alone.
                                if (!TextUtils.isEmpty(nextBean.icon)) {
                                    currentBean.state = DayCellDescriptor.State.ONE;
                                } else {
                                    currentBean.state = DayCellDescriptor.State.FIRST;
                                }
                            } else {
                                currentBean.state = DayCellDescriptor.State.ONE;
                            }
                        }

                    }
                } else {
                    // Middle entries have both neighbours, so both links are checked.
                    if (i > 0 && i < (currLen - 1)) {
                        if (!TextUtils.isEmpty(currentBean.icon)) {
                            currentBean.state = DayCellDescriptor.State.SPECIAL;
                        } else {
                            OneSPDCalendarResult.ListBean.MonthDataBean prevBean = monthDays.get(i - 1);
                            OneSPDCalendarResult.ListBean.MonthDataBean nextBean = monthDays.get(i + 1);
                            Calendar prevDate = Calendar.getInstance();
                            prevDate.setTimeInMillis(prevBean.time * 1000L);
                            Calendar currentDate = Calendar.getInstance();
                            currentDate.setTimeInMillis(currentBean.time * 1000L);
                            Calendar nextDate = Calendar.getInstance();
                            nextDate.setTimeInMillis(nextBean.time * 1000L);
                            boolean prevIsContinue = currentDate.get(Calendar.YEAR) == prevDate.get(Calendar.YEAR) &&
                                    currentDate.get(Calendar.MONTH) == prevDate.get(Calendar.MONTH) &&
                                    (currentDate.get(Calendar.DAY_OF_MONTH) - 1) == prevDate.get(Calendar.DAY_OF_MONTH);
                            boolean nextIsContinue = currentDate.get(Calendar.YEAR) == nextDate.get(Calendar.YEAR) &&
                                    currentDate.get(Calendar.MONTH) == nextDate.get(Calendar.MONTH) &&
                                    (currentDate.get(Calendar.DAY_OF_MONTH) + 1) == nextDate.get(Calendar.DAY_OF_MONTH);

                            if (prevIsContinue && nextIsContinue) {
                                // A neighbour with an icon is treated as not joined, so a day
                                // between two icon days stands alone, one after an icon day starts
                                // a run, and one before an icon day ends it.
                                if (!TextUtils.isEmpty(prevBean.icon) && !TextUtils.isEmpty(nextBean.icon)) {
                                    currentBean.state = DayCellDescriptor.State.ONE;
                                } else if (!TextUtils.isEmpty(prevBean.icon)) {
                                    currentBean.state = DayCellDescriptor.State.FIRST;
                                } else if (!TextUtils.isEmpty(nextBean.icon)) {
                                    currentBean.state = DayCellDescriptor.State.END;
                                } else {
                                    currentBean.state = DayCellDescriptor.State.MIDDLE;
                                }
                            } else if (prevIsContinue) {
                                if (!TextUtils.isEmpty(prevBean.icon)) {
                                    currentBean.state = DayCellDescriptor.State.ONE;
                                } else {
                                    currentBean.state = DayCellDescriptor.State.END;
                                }
                            } else if (nextIsContinue) {
                                if (!TextUtils.isEmpty(nextBean.icon)) {
                                    currentBean.state = DayCellDescriptor.State.ONE;
                                } else {
                                    currentBean.state = DayCellDescriptor.State.FIRST;
                                }
                            } else {
                                //上一个没数据下一个无数据
                                currentBean.state = DayCellDescriptor.State.ONE;
                            }
                        }

                    } else {
                        //最后一个数据
                        if (!TextUtils.isEmpty(currentBean.icon)) {
                            currentBean.state = DayCellDescriptor.State.SPECIAL;
                        } else {
                            // The last entry has no next day, so it can only be SPECIAL, END or
                            // ONE.
                            OneSPDCalendarResult.ListBean.MonthDataBean prevBean = monthDays.get(i - 1);
                            Calendar prevDay = Calendar.getInstance();
                            prevDay.setTimeInMillis(prevBean.time * 1000L);
                            Calendar currentDay = Calendar.getInstance();
                            currentDay.setTimeInMillis(currentBean.time * 1000L);
                            boolean isPrevDay = currentDay.get(Calendar.YEAR) == prevDay.get(Calendar.YEAR) &&
                                    currentDay.get(Calendar.MONTH) == prevDay.get(Calendar.MONTH) &&
                                    (currentDay.get(Calendar.DAY_OF_MONTH) - 1) == prevDay.get(Calendar.DAY_OF_MONTH);
                            if (isPrevDay) {
                                if (!TextUtils.isEmpty(prevBean.icon)) {
                                    currentBean.state = DayCellDescriptor.State.ONE;
                                } else {
                                    currentBean.state = DayCellDescriptor.State.END;
                                }
                            } else {
                                currentBean.state = DayCellDescriptor.State.ONE;
                            }
                        }
                    }
                }
            }
            // The result is always true here, so onPostExecute renders on every completed load.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Copied into the adapter's list in place, on the main thread, before the adapter is
            // told to refresh.
            yearLabels.clear();
            yearLabels.addAll(newLabels);
            if (yearAdapter != null) {
                yearAdapter.notifyDataSetChanged();
            }
            if (aBoolean) {
                // Renders the year held in selectedTime, which loadCalendar was called with for
                // this load.
                renderCalendar(selectedTime);
            }
            hideLoading();
        }
    }

    /**
     * Holds the activity only through a weak reference, so pending messages do not keep a finished
     * activity in memory.
     */
    private static class CalendarHandler extends Handler {

        WeakReference<OneShotPerCalendarActivity> activity;

        CalendarHandler(OneShotPerCalendarActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OneShotPerCalendarActivity ac = activity.get();
            switch (msg.what) {
                // Several years: the selector is shown and stays clickable.
                case 1:
                    ac.yearSelector.setVisibility(View.VISIBLE);
                    break;
                // One year or none: the arrow is hidden, the header shows a fixed title and the
                // selector is disabled, so the popup cannot open.
                case 0:
                    ac.arrowView.setVisibility(View.GONE);
                    ac.yearText.setText("宝宝成长印记");
                    ac.yearSelector.setVisibility(View.VISIBLE);
                    ac.yearSelector.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * List adapter for the year popup; items is the activity's yearLabels list itself, and the row
     * at selectedPosition is drawn highlighted.
     */
    private class YearAdapter extends BaseAdapter {

        public Context context;
        public ArrayList<String> items;
        public int selectedPosition = 0;

        public YearAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            // Labels ascend and end at the current year, so the last row is this year; with no
            // labels this is -1 and no row is highlighted.
            this.selectedPosition = items.size() - 1;
        }

        /**
         * Called on a row tap before the popup closes, so the chosen year is highlighted when it
         * next opens.
         */
        public void setSelectedPosition(int index) {
            selectedPosition = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener works only from the position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused through the ViewHolder kept in the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.year_list_item, null);
                holder = new ViewHolder();
                holder.label = (TextView)convertView.findViewById(R.id.textview_item_label);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.label.setText(items.get(position));
            // The selected row gets one fixed text color and every other row a second one; both
            // are set each time, since a reused row may have been the highlighted one.
            if (selectedPosition == position) {
                holder.label.setTextColor(0xff47ce60);
            } else {
                holder.label.setTextColor(0xffa7a09d);
            }
            return convertView;
        }

        class ViewHolder {
            TextView label;
        }
    }
}
