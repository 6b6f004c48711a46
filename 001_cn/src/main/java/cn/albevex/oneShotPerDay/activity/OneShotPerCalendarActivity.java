/*
 * Shows a calendar year of a user's dated posts, lets the user pick a year from a popup, and can
 * open the edit screen for a date. onCreate binds the views, reads the baby birthday and user
 * type, then loadCalendar queues a request for the current time in seconds. parseCalendar hands a
 * response to LoadCalendarTask, which on a background thread builds the year labels and fills
 * listItems and monthDataList, giving each day a DayCellDescriptor state from its icon and its
 * neighbours. Back on the main thread the task copies the labels into yearList, the list the popup
 * adapter shares, and renderCalendar feeds the days and months to CalendarPickerView;
 * CalendarHandler shows or locks the top bar.
 */
package cn.albevex.oneShotPerDay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.http.UrlBuilder;
import cn.albevex.module.oneShotPerDay.been.OneSPDCalendarResponse;
import cn.albevex.module.oneShotPerDay.been.OneSPDCalendarResult;
import cn.albevex.module.oneShotPerDay.been.OneSPDEditPublishResult;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuToken;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuTokenResponse;
import cn.albevex.module.oneShotPerDay.timessquare.CalendarPickerView;
import cn.albevex.module.oneShotPerDay.timessquare.MonthView;
import cn.albevex.module.oneShotPerDay.timessquare.layout.CalendarCellInflater;
import cn.albevex.module.oneShotPerDay.timessquare.been.DayCellDescriptor;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AnimationUtil;
import cn.albevex.util.UserInfoManager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State here is shared with LoadCalendarTask: the task clears listItems and monthDataList on the
 * main thread, refills them in the background, and renderCalendar reads them after the task has
 * finished.
 */
@Instrumented
public class OneShotPerCalendarActivity extends BaseActivity2 implements View.OnClickListener {
    private ImageView backButton;
    private LinearLayout topBarLayout;
    /**
     * Year labels: a year number followed by the year character. The same list object is handed to
     * YearListAdapter, so it is only changed in place with clear and addAll, never reassigned.
     */
    ArrayList<String> yearList = new ArrayList<>();
    TextView yearText;
    ImageView arrowImage;
    /**
     * True when UserInfoManager reports baby type "3"; set in initData.
     */
    private boolean isSpecialUser;

    /**
     * Birth time in milliseconds. It defaults to now and is replaced by the parsed birthday in
     * initData; LoadCalendarTask takes the birth year from it.
     */
    private long birthTime;

    PopupWindow popupWindow;
    private ListView listView;
    YearListAdapter yearAdapter;

    private LoadingDialog loadingDialog;
    private CalendarPickerView calendarPicker;
    /**
     * Set in onDestroy and checked by showYearPopup, so the popup is not shown for a destroyed
     * activity.
     */
    private boolean isDestroyed = false;

    /**
     * Token handed to the edit screen by openEditor.
     */
    OneSPDLEditQiNiuToken qiniuToken;

    /**
     * Load time in seconds since the epoch, set once in onCreate; applyResult renders the year
     * that contains it.
     */
    long currentTime;

    /**
     * Starts this screen for a result. After a publish it replies with result code 1001 and the
     * shoot time under the "time" extra; see onActivityResult.
     */
    public static void start(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, OneShotPerCalendarActivity.class), requestCode);
    }

    /**
     * Applies top-bar changes that LoadCalendarTask decides on its background thread. The handler
     * is created in a field initializer while the activity is built on the main thread, so its
     * messages run on that thread. It holds the activity weakly, so a queued message does not keep
     * the activity alive.
     */
    private static class CalendarHandler extends Handler {

        WeakReference<OneShotPerCalendarActivity> activityRef;

        CalendarHandler(OneShotPerCalendarActivity activity) {
            this.activityRef = new WeakReference<OneShotPerCalendarActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OneShotPerCalendarActivity activity = activityRef.get();
            // what 1 means there is more than one year label: show the bar so the year popup can
            // be opened.
            if (msg.what == 1) {
                activity.topBarLayout.setVisibility(View.VISIBLE);
            } else if (msg.what == 0) {
                activity.arrowImage.setVisibility(View.GONE);
                activity.yearText.setText("宝宝成长印记");
                activity.topBarLayout.setVisibility(View.VISIBLE);
                activity.topBarLayout.setEnabled(false);

            }

        }

    }

    /**
     * One handler for each activity instance, passed to every LoadCalendarTask.
     */
    private CalendarHandler calendarHandler = new CalendarHandler(this);
    /**
     * Day entries from all months, flattened in response order. buildData sets each state by
     * comparing an entry with its neighbours in this order.
     */
    private ArrayList<OneSPDCalendarResult.ListBean.MonthDataBean> monthDataList = new ArrayList<>();
    /**
     * Month entries from the response, given to the picker as its month list.
     */
    private ArrayList<OneSPDCalendarResult.ListBean> listItems = new ArrayList<>();

    /**
     * Cell descriptors, rebuilt from monthDataList on every render.
     */
    List<DayCellDescriptor> dayCells = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_shot_per_calendar);
        init();
        // Seconds, the unit loadCalendar sends; LoadCalendarTask and renderCalendar turn it back
        // into milliseconds with *1000L.
        currentTime = System.currentTimeMillis() / 1000L;
        loadCalendar(currentTime);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * bindViews must run first, because initData writes to yearText.
     */
    private void init() {
        bindViews();
        initData();
    }

    private void initData() {
        // Shows the current year until a load replaces the header state.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年");
        yearText.setText(format.format(new Date()));

        if("3".equals(UserInfoManager.getInstance(this).getBbType())) {
            this.isSpecialUser = true;
        } else {
            this.isSpecialUser = false;
        }

        // Fallback birth time of now, kept when the birthday fails to parse.
        this.birthTime = new Date().getTime();

        try {
            String birthday = UserInfoManager.getInstance(this).getBabyBirthday();
            SimpleDateFormat longFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date birtyDate = longFormat.parse(birthday);
            this.birthTime = birtyDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back button and the top bar both send their clicks to onClick.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.mBack);
        backButton.setOnClickListener(this);
        topBarLayout = (LinearLayout) findViewById(R.id.ll_top);
        topBarLayout.setOnClickListener(this);
        yearText = (TextView) findViewById(R.id.tv_year);
        arrowImage = (ImageView) findViewById(R.id.arrow_img);
        calendarPicker = (CalendarPickerView) findViewById(R.id.mCalendar);
    }

    @Override
    public void onClick(View v) {
        /* CrashTrail begin */
        CrashTrail.getInstance().onClickEventEnter(v, this);
        super.onClick(v);
        /* CrashTrail end */
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;

            // The top bar opens the year popup. CalendarHandler disables the bar when there is one
            // year label or none.
            case R.id.ll_top:
                showYearPopup();
                break;
        }

    }

    private void showYearPopup() {

        // The popup, its list and its adapter are built once and then reused. Because the adapter
        // keeps a reference to yearList, later label changes only need notifyDataSetChanged.
        if (popupWindow == null) {
            final View popupView = LayoutInflater.from(this).inflate(R.layout.one_s_p_c_year_list_item, null);
            // The popup is as wide as the top bar and is created focusable.
            popupWindow = new PopupWindow(popupView, topBarLayout.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);

            listView = (ListView) popupView.findViewById(R.id.listView);
            yearAdapter = new YearListAdapter(this, yearList);
            listView.setAdapter(yearAdapter);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());    //要为popupwindow设置一个背景才有效
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }

        //设置popupWindow消失的监听事件
        popupWindow.setOnDismissListener(new OnYearPopupDismissListener(this));
        listView.setOnItemClickListener(new OnYearItemClickListener(this));

        // Checked after the listeners are set but before showing, so nothing is shown once
        // onDestroy has run.
        if (isDestroyed) {
            return;
        }
        //显示在指定控件下方
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(topBarLayout);
        }

        // Turns the arrow to point up while the popup opens.
        AnimationUtil.rotateView(arrowImage, 0f, -180f);

    }


    /**
     * Lists the yearList labels, drawing the selected row in the highlight colour and every other
     * row in grey.
     */
    class YearListAdapter extends BaseAdapter {

        public ArrayList<String> years;
        public Context context;
        public int selectedIndex = 0;

        /**
         * selectedIndex starts at the last label. In every list LoadCalendarTask builds, the last
         * label is the current year. With an empty list the index is -1, so no row is highlighted.
         */
        public YearListAdapter(Context context, ArrayList<String> fruitList) {
            this.context = context;
            this.years = fruitList;
            selectedIndex = this.years.size() - 1;
        }

        /**
         * Redraws the list so the highlight moves to the new row.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return years.size();
        }

        @Override
        public Object getItem(int position) {
            return years.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no recycled view; the ViewHolder saves a
            // findViewById on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.status_list_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView.setText(years.get(position));
            if (selectedIndex == position) {
                holder.textView.setTextColor(0xFF47CE60);
            } else {
                holder.textView.setTextColor(0xFFA7A09D);
            }

            return convertView;
        }

        class ViewHolder {

            TextView textView;

        }

    }


    /**
     * Shows the loading dialog, then queues a request for the given time in seconds. The request
     * object also carries that time. applyResult hides the dialog when the task ends.
     */
    final void loadCalendar(long time) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("time", time);
        String url = UrlBuilder.buildUrl(ApiUrls.CALENDAR_URL, params, true);
        CalendarResponseRequest request = new CalendarResponseRequest(this,
                url, OneSPDCalendarResponse.class, time);
        addQueue(request);
    }

    /**
     * Starts a new LoadCalendarTask for one response. The time decides the year range of the
     * labels.
     */
    final void parseCalendar(OneSPDCalendarResponse response, long time) {
        LoadCalendarTask task = new LoadCalendarTask(calendarHandler, response, time);
        task.execute();
    }

    /**
     * Turns one calendar response into year labels and day states. The heavy work runs in
     * doInBackground, and onPreExecute and onPostExecute touch the shared lists and views on the
     * main thread.
     */
    class LoadCalendarTask extends AsyncTask<Void, Void, Boolean> {

        private CalendarHandler handler;
        private OneSPDCalendarResponse response;
        private long time;
        /**
         * Labels from this run only; onPostExecute publishes them.
         */
        private final ArrayList<String> newYears = new ArrayList<>();

        LoadCalendarTask(CalendarHandler handler, OneSPDCalendarResponse response, long time) {
            this.handler = handler;
            this.response = response;
            this.time = time;
        }

        /**
         * Runs on the main thread before doInBackground, so the lists are empty when buildData
         * starts appending and the previous load's data is dropped.
         */
        @Override
        protected void onPreExecute() {
            listItems.clear();
            monthDataList.clear();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return buildData(params);
        }


        /**
         * This runs on the background thread. It builds the year labels, rebuilds listItems and
         * monthDataList, and sets each day's state for renderCalendar.
         */
        protected Boolean buildData(Void... params) {

            // The labels are built in a list of this task's own; onPostExecute copies them into
            // yearList, the list the popup adapter holds, on the main thread.
            ArrayList<String> yearList = newYears;
            // Three years set the label range: the year now, the birth year, and the year of the
            // requested time (seconds converted to milliseconds).
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);

            Calendar birthCalendar = Calendar.getInstance();
            birthCalendar.setTimeInMillis(birthTime);
            int birthYear = birthCalendar.get(Calendar.YEAR);

            Calendar timeCalendar = Calendar.getInstance();
            timeCalendar.setTimeInMillis(time * 1000L);
            int timeYear = timeCalendar.get(Calendar.YEAR);

            // With a front year, the range starts at the earlier of it and the birth year and ends
            // at the current year. If that start is not before the current year, no label is added
            // and the size check sends 0. Example: a front year two before now and a birth year
            // one before now give three labels.
            if (!TextUtils.isEmpty(response.data.front_year)) {
                int year = Integer.parseInt(response.data.front_year);
                if (birthYear < year) {
                    year = birthYear;
                }
                if (currentYear > year) {
                    for (int i = year; i <= currentYear; i++) {
                        yearList.add(i + "年");
                    }
                }
            } else {
                // Without a front year: start at the birth year if it is before both now and the
                // requested year. Otherwise start at the requested year if it is not after the
                // birth year and is before now. Otherwise show only the current year. Example:
                // birth Y-1, requested Y-3, now Y fails the first test and passes the second,
                // giving four labels, Y-3 to Y.
                if (birthYear < currentYear && birthYear < timeYear) {
                    for (int i = birthYear; i <= currentYear; i++) {
                        yearList.add(i + "年");
                    }
                } else if (timeYear <= birthYear && timeYear < currentYear) {
                    for (int i = timeYear; i <= currentYear; i++) {
                        yearList.add(i + "年");
                    }
                } else {
                    yearList.add(currentYear + "年");
                }
            }

            // Sent from the background thread; CalendarHandler applies it on the main thread.
            if (yearList.size() > 1) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }

            // Months and their days are appended in response order. A null list or a null
            // month_data adds nothing.
            if (response.data.list != null) {
                for (OneSPDCalendarResult.ListBean item : response.data.list) {
                    listItems.add(item);
                    if (item.month_data != null) {
                        for (OneSPDCalendarResult.ListBean.MonthDataBean dayItem : item.month_data) {
                            monthDataList.add(dayItem);
                        }
                    }
                }
            }

            if (monthDataList.size() < 0) {
                return false;
            }
            // Each day gets a state from its icon and from whether its list neighbours are
            // consecutive dates in the same month. Example: icon-less days 5, 6 and 7 of one month
            // become FIRST, MIDDLE and END. If day 6 has an icon, it becomes SPECIAL and days 5
            // and 7 both become ONE.
            int size = monthDataList.size();
            //根据发布日期数据 给日历里面需要设置日期的item设置属性
            for (int i = 0; i < size; i++) {
                OneSPDCalendarResult.ListBean.MonthDataBean item = monthDataList.get(i);
                //第一个item
                if (i == 0) {

                    // A day with an icon is SPECIAL whatever its neighbours are; continue skips
                    // the adjacency checks.
                    if (!TextUtils.isEmpty(item.icon)) {
                        item.state = DayCellDescriptor.State.SPECIAL;
                        continue;
                    }
                    //如果月份精确到日期的item只有一个，
                    if (i + 1 == size) {
                        item.state = DayCellDescriptor.State.ONE;
                        continue;
                    }
                    //找到后面的一个item
                    OneSPDCalendarResult.ListBean.MonthDataBean afterItem = monthDataList.get(i + 1);
                    //第一个item, 要比较后一个item， 两个item的日期是否是连续的、
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.setTimeInMillis(item.time * 1000L);
                    Calendar afterCalendar = Calendar.getInstance();
                    afterCalendar.setTimeInMillis(afterItem.time * 1000L);

                    // Adjacency needs the same year and month and the next day number. So the last
                    // day of one month and the first day of the next count as not adjacent, and
                    // each ends a run.
                    boolean isAdjacent = (currentCalendar.get(Calendar.YEAR) == afterCalendar.get(Calendar.YEAR) &&
                            currentCalendar.get(Calendar.MONTH) == afterCalendar.get(Calendar.MONTH) &&
                            currentCalendar.get(Calendar.DAY_OF_MONTH) + 1 == afterCalendar.get(Calendar.DAY_OF_MONTH));

                    // 如果两个日期 是相邻的
                    if (isAdjacent) {
                        // 如果后一个item有图的话 就把当前的item设置成ONE 否则 就是FIRST
                        if (!TextUtils.isEmpty(afterItem.icon)) {
                            item.state = DayCellDescriptor.State.ONE;
                        } else {
                            item.state = DayCellDescriptor.State.FIRST;
                        }
                    }
                    //如果两日期不相邻,就把当前的item设置成ONE
                    else {
                        item.state = DayCellDescriptor.State.ONE;
                    }

                }
                //如果是中间的item
                else if (i > 0 && i < size - 1) {
                    // 如果有图片的话 ，直接设置成special
                    if (!TextUtils.isEmpty(item.icon)) {
                        item.state = DayCellDescriptor.State.SPECIAL;
                    }
                    //如果没有图片的话， 则与前一个和后一个进行比较日期是否是连续的
                    else {
                        OneSPDCalendarResult.ListBean.MonthDataBean previousItem = monthDataList.get(i - 1);
                        OneSPDCalendarResult.ListBean.MonthDataBean afterItem = monthDataList.get(i + 1);
                        Calendar previousCalendar = Calendar.getInstance();
                        previousCalendar.setTimeInMillis(previousItem.time * 1000L);
                        Calendar currentCalendar = Calendar.getInstance();
                        currentCalendar.setTimeInMillis(item.time * 1000L);
                        Calendar afterCalendar = Calendar.getInstance();
                        afterCalendar.setTimeInMillis(afterItem.time * 1000L);
                        //跟前一天是否连续
                        boolean isPreviousAdjacent = (currentCalendar.get(Calendar.YEAR) == previousCalendar.get(Calendar.YEAR) &&
                                currentCalendar.get(Calendar.MONTH) == previousCalendar.get(Calendar.MONTH) &&
                                currentCalendar.get(Calendar.DAY_OF_MONTH) - 1 == previousCalendar.get(Calendar.DAY_OF_MONTH));
                        //跟后一天是否连续
                        boolean isAfterAdjacent = (currentCalendar.get(Calendar.YEAR) == afterCalendar.get(Calendar.YEAR) &&
                                currentCalendar.get(Calendar.MONTH) == afterCalendar.get(Calendar.MONTH) &&
                                currentCalendar.get(Calendar.DAY_OF_MONTH) + 1 == afterCalendar.get(Calendar.DAY_OF_MONTH));
                        if (isPreviousAdjacent && isAfterAdjacent) {
                            //前一天如果有图片 后一天也有图片的话 这一天就是孤单的一天
                            if (!TextUtils.isEmpty(previousItem.icon) && !TextUtils.isEmpty(afterItem.icon)) {
                                item.state = DayCellDescriptor.State.ONE;
                            }
                            //前一天有图片的话，这一天的状态就是FIRST
                            else if (!TextUtils.isEmpty(previousItem.icon)) {
                                item.state = DayCellDescriptor.State.FIRST;
                            }
                            //后一天有图片的话，这一天的状态就是END，都没有图片则为MIDDLE
                            else if (!TextUtils.isEmpty(afterItem.icon)) {
                                item.state = DayCellDescriptor.State.END;
                            } else {
                                item.state = DayCellDescriptor.State.MIDDLE;
                            }
                        } else if (isPreviousAdjacent) {
                            //如果前一天连续的话， 并且前一天有图的话
                            if (!TextUtils.isEmpty(previousItem.icon)) {
                                item.state = DayCellDescriptor.State.ONE;
                            } else {
                                item.state = DayCellDescriptor.State.END;
                            }
                        } else if (isAfterAdjacent) {
                            //如果后一天连续的话， 并且后一天有图的话
                            if (!TextUtils.isEmpty(afterItem.icon)) {
                                item.state = DayCellDescriptor.State.ONE;
                            } else {
                                item.state = DayCellDescriptor.State.FIRST;
                            }
                        }
                        //如果两间都不相邻的话， 这一天就是孤单的一天
                        else {
                            item.state = DayCellDescriptor.State.ONE;
                        }
                    }


                } else {
                    //如果最后一个有图片的话， 就直接是有图片状态
                    if (!TextUtils.isEmpty(item.icon)) {
                        item.state = DayCellDescriptor.State.SPECIAL;
                        continue;
                    }
                    //如果最后一个没有图片的话 则通过与前面一个比较得出是one 还是end状态
                    OneSPDCalendarResult.ListBean.MonthDataBean previousItem = monthDataList.get(i - 1);
                    Calendar previousCalendar = Calendar.getInstance();
                    previousCalendar.setTimeInMillis(previousItem.time * 1000L);
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.setTimeInMillis(item.time * 1000L);
                    //跟前一天是否连续
                    boolean isPreviousAdjacent = (currentCalendar.get(Calendar.YEAR) == previousCalendar.get(Calendar.YEAR) &&
                            currentCalendar.get(Calendar.MONTH) == previousCalendar.get(Calendar.MONTH) &&
                            currentCalendar.get(Calendar.DAY_OF_MONTH) - 1 == previousCalendar.get(Calendar.DAY_OF_MONTH));
                    if (isPreviousAdjacent) {
                        //如果前一天有图片的话， 则这一天是one
                        if (!TextUtils.isEmpty(previousItem.icon)) {
                            item.state = DayCellDescriptor.State.ONE;
                        } else {
                            item.state = DayCellDescriptor.State.END;
                        }
                    } else {
                        item.state = DayCellDescriptor.State.ONE;
                    }


                }
            }
            // Returning true tells applyResult to render the calendar; an empty list renders a
            // year with no marked days.
            return true;

        }

        /**
         * Runs from onPostExecute on the main thread. It renders the year of currentTime rather
         * than this task's own time, and hides the loading dialog whether or not it rendered.
         */
        protected void applyResult(Boolean rlt) {
            if (rlt) {
                renderCalendar(currentTime);
            }
            hideLoading();
        }

        @Override
        protected void onPostExecute(Boolean rlt) {
            // Copied in place so the adapter, which holds this same list, sees the new labels. The
            // adapter exists only once the popup has been opened.
            yearList.clear();
            yearList.addAll(newYears);
            if (yearAdapter != null) {
                yearAdapter.notifyDataSetChanged();
            }
            applyResult(rlt);
        }
    }

    /**
     * Creates the dialog once and reuses it afterwards; it is made cancelable on every show.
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
     * Safe to call when no dialog was ever created or when it is already hidden.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Rebuilds the whole picker for the calendar year that contains time, given in seconds.
     */
    private void renderCalendar(long time) {

        Calendar lastYear = Calendar.getInstance();
        lastYear.setTimeInMillis(time * 1000L);

        Calendar endCalendar = Calendar.getInstance();
        // Calendar months count from zero, so 11 is December and 0 is January. The time of day
        // stays the current one.
        endCalendar.set(lastYear.get(Calendar.YEAR), 11, 31);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(lastYear.get(Calendar.YEAR), 0, 1);

        // Clears static flags shared by the picker classes before the picker is initialised with
        // the new data.
        MonthView.rendered = false;
        MonthView.measured = false;
        CalendarPickerView.initialized = false;

        dayCells.clear();
        // One descriptor for each day entry, carrying the state buildData set, its icon and its
        // post type.
        for (OneSPDCalendarResult.ListBean.MonthDataBean item : monthDataList) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(item.time * 1000L);
            dayCells.add(new DayCellDescriptor(null, day, item.state, item.icon, item.post_type));
        }
        calendarPicker.setDayCells(dayCells);
        calendarPicker.setMonthList(listItems);
        calendarPicker.setDecorators(Collections.emptyList());
        calendarPicker.setCustomDayView(new CalendarCellInflater());
        // The range runs from the first day to the last day of the year, with multiple selection.
        calendarPicker.init(currentCalendar.getTime(), endCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE);

        // Only the first render selects today; later renders do not select it again.
        if (firstLoad) {
            firstLoad = false;
            calendarPicker.selectDate(Calendar.getInstance());
        }

        calendarPicker.setCellClickInterceptor(new CalendarCellClickInterceptor(this));

    }

    /**
     * Compares calendar fields only, so two times on the same day match whatever their hour. The
     * month test counts only when the years match.
     */
    public boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        return isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Shows the loading dialog and queues a token request with no extra URL parameters. The
     * request object keeps the date.
     */
    final void requestQiniuToken(Date date) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        String url = UrlBuilder.buildUrl(ApiUrls.QINIU_TOKEN_URL, params, true);
        QiniuTokenRequest request = new QiniuTokenRequest(this, url, OneSPDLEditQiNiuTokenResponse.class, date);
        addQueue(request);
    }

    /**
     * Opens the edit screen with request code 1000, the stored token and the date in milliseconds;
     * onActivityResult handles its reply.
     */
    final void openEditor(Date date) {

        OneShotPerEditActivity.startWithCalTime(this, 2, qiniuToken, null, date.getTime(), 1000);
    }

    /**
     * Cleared by the first renderCalendar, so today is selected only once.
     */
    private boolean firstLoad = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's publish reply (request 1000, result 1001) ends this screen. It
        // passes shoot_time to the caller under "time" with the same result code, 1001.
        if (requestCode == 1000 && resultCode == 1001) {
            OneSPDEditPublishResult result = (OneSPDEditPublishResult) data.getSerializableExtra("OneSPDEditPublishResult");

            Intent intent = new Intent();
            intent.putExtra("time", result.shoot_time);
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by showYearPopup; set after the platform teardown.
        isDestroyed = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to the performance agent after the platform call.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is reported to the agent before the platform pause.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace starts before the platform resume and ends after it.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // The start trace wraps the platform start and uses the simple class name, unlike the
        // other calls.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is reported after the platform stop.
        ActivityInfo.stopActivity();
    }
}
