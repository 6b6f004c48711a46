/*
 * Shows the user's stored browsing records grouped by day, with a swipeable calendar of weeks
 * above a pull-up paged list. onCreate builds one WeekDayView per week by querying WelroMexDao for
 * each day; this also fills dateLabels and deletes records for days more than 29 days back.
 * setupViewPager then opens on the newest week. Tapping a day calls onDayClick, which puts that
 * day's list into records and shows its first 20 items, and each pull from the end widens the
 * shown prefix by 20. selectedIndex is shared by the pager listener and the arrow buttons.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.adapter.WelroMexAdapter;
import cn.albevex.bean.WelroMexBean;
import cn.albevex.bean.DayData;
import cn.albevex.db.WelroMexDao;
import cn.albevex.live.views.customviews.ConfirmDialog;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.WeekDayView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Instrumented
public class BrowsingRecordActivity extends BaseActivity2 implements View.OnClickListener, WeekDayView.DayClickCallback {


    private String tag = BrowsingRecordActivity.class.getSimpleName();

    /**
     * Pages of the ViewPager, ordered oldest week first. A view's index here is also the index
     * passed back in onDayClick and the position of its month label in dateLabels.
     */
    private List<WeekDayView> weekViews = new ArrayList<WeekDayView>();
    private ViewPager viewPager;
    private ImageView backButton;
    ImageView arrowLeft;
    ImageView arrowRight;
    TextView monthText;
    PullToRefreshListView listView;
    LinearLayout emptyView;
    WelroMexDao recordDao;
    WelroMexAdapter adapter;
    /**
     * One month label per week, added in the same order as weekViews, so both lists grow together
     * and keep equal size.
     */
    List<String> dateLabels = new ArrayList<String>();
    /**
     * Full record list of the day being shown. The adapter is given copied slices of it, so paging
     * and deletion read from this list.
     */
    List<WelroMexBean> records = new ArrayList<WelroMexBean>();
    /**
     * Created on the thread that builds the activity, so posted adapter updates run on the main
     * looper after the refresh callback returns.
     */
    Handler handler = new Handler();

    /**
     * Stays -1 until setupViewPager selects the last week; after that it tracks the pager's
     * current page.
     */
    int selectedIndex = -1;
    /**
     * pageNumber is 1-based; pageCount is the number of 20-item pages in records, set by
     * computePageCount.
     */
    int pageNumber = 1;
    int pageCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_record);
        initViews();
        recordDao = new WelroMexDao(this);
        adapter = new WelroMexAdapter(this, records);
        listView.setAdapter(adapter);
        buildWeekViews();
        setupViewPager();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        arrowLeft = (ImageView) findViewById(R.id.arrow_left);
        arrowRight = (ImageView) findViewById(R.id.arrow_right);
        monthText = (TextView) findViewById(R.id.month);
        viewPager = (ViewPager) findViewById(R.id.ac_tabs);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        emptyView = (LinearLayout) findViewById(R.id.history_empty);
        backButton.setOnClickListener(this);
        arrowLeft.setOnClickListener(this);
        arrowRight.setOnClickListener(this);
        // Only the pull-up gesture is enabled; it is used for paging, not reloading.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position counts any header rows of the ListView, and adapterView.getAdapter()
                // uses the same numbering, so no offset is needed here.
                WelroMexBean record = (WelroMexBean) adapterView.getAdapter().getItem(position);
                openDetail(record);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                showClearDialog(position);
                return true;
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Example with 45 records and pageCount 3: successive pulls take pageNumber to 2
                // (first 40 items), then to 3 (all 45), then to 4, which shows the last-page
                // toast. pageNumber keeps rising on further pulls.
                pageNumber++;
                if (pageNumber <= pageCount) {
                    // The list keeps the pages already shown and adds the new page after them.
                    final List<WelroMexBean> tempList = new ArrayList<WelroMexBean>(
                            records.subList(0, Math.min(pageNumber * 20, records.size())));
                    // The copied prefix is handed to the adapter in a later main-loop pass, so
                    // later changes to records do not alter it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateData(tempList);
                        }
                    });
                } else {
                    ToastUtil.show("已经到最后一页");
                }
                // The refresh indicator is closed in both branches, including when there is no
                // further page.
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Asks before deleting the long-pressed record. The database row goes first, and only if
     * recordDao.delete reports success is the item dropped from the adapter and from records, so a
     * later page extension cannot bring it back. The adapter index subtracts the header count
     * because position uses the ListView's numbering with headers. On failure the dialog stays
     * open.
     */
    private void showClearDialog(final int position) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("11");
        confirmDialog.setClickListener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                WelroMexBean bean = (WelroMexBean) listView.getRefreshableView().getAdapter().getItem(position);
                boolean success = recordDao.delete(bean);
                if (success) {
                    adapter.remove(position - listView.getRefreshableView().getHeaderViewsCount());
                    records.remove(bean);
                    adapter.notifyDataSetChanged();
                    confirmDialog.dismiss();
                    // Shows the empty view once the last listed item of this day is gone.
                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


    /**
     * Copies the record's site, forum, thread, title and author fields into a DetailEntry and
     * opens the post detail screen with it.
     */
    private void openDetail(WelroMexBean bean) {
        DetailEntry entry = new DetailEntry(bean.getSite());
        entry.setFid(bean.getfId());
        entry.setTid(bean.gettId());
        entry.setSite(bean.getSite());
        entry.setTitle(bean.getTitle());
        entry.setAuthor(bean.getAuthor());
        entry.setAuthorid(bean.getAuthorid());
        DetailActivity.start(this, entry);
    }


    /**
     * Starts on the last page, which is the current week, so the right arrow is hidden and the
     * label shows the newest month. onPageSelected keeps selectedIndex, the month label and both
     * arrows in step with swipes, and the arrow clicks in onClick move the pager through the same
     * index.
     */
    private void setupViewPager() {
        RecordPagerAdapter tabsAdapter = new RecordPagerAdapter();
        viewPager.setAdapter(tabsAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                selectedIndex = i;
                // dateLabels and the pager share indices, so i selects the month label of that
                // page's week.
                monthText.setText(dateLabels.get(i));
                if (i == dateLabels.size() - 1) {
                    arrowRight.setVisibility(View.GONE);
                } else {
                    arrowRight.setVisibility(View.VISIBLE);
                }
                if (i == 0) {
                    arrowLeft.setVisibility(View.GONE);
                } else {
                    arrowLeft.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        monthText.setText(dateLabels.get(dateLabels.size() - 1));
        viewPager.setCurrentItem(tabsAdapter.getCount() - 1);
        arrowRight.setVisibility(View.GONE);
        selectedIndex = tabsAdapter.getCount() - 1;
    }

    private void buildWeekViews() {
        int weekday = getWeekdayOffset();
        switch (weekday) {
            case 0: {
                for (int i = 5; i >= 0; i--) {
                    addWeekView(weekday, i);
                }
            }
            break;

            default: {
                for (int i = 4; i >= 0; i--) {
                    addWeekView(weekday, i);
                }
            }
            break;
        }


    }

    private void addWeekView(int offset, int line) {
        WeekDayView weekDayView = new WeekDayView(this);
        weekDayView.setItemClickCallback(this);
        List<DayData> weekData = new ArrayList<DayData>();
        int start = offset - line * 7;
        int end = start + 7;
        for (int i = start; i < end; i++) {
            // The week's label is the month of its Monday, so a week spanning two months shows the
            // earlier one.
            if (i == start) {
                String month = DateFormatUtil.formatMonth(i);
                dateLabels.add(month);
            }
            DayData dayData = new DayData();
            dayData.dayOffset = i;
            List<WelroMexBean> temp = recordDao.queryByDate(DateFormatUtil.formatDate(i, "yyyy-MM-dd"));
            if (temp.size() > 0) {
                dayData.hasRecords = true;
                dayData.records = temp;
                // records ends up holding the list of the last day scanned that had records; only
                // today's list is also shown right away.
                records = temp;
                if (i == 0) {
                    showRecords(temp);
                }
            }

            // Days more than 29 days back have their rows deleted from the database and are
            // flagged as expired with hasRecords cleared.
            if (i < -29) {
                if (temp.size() > 0) {
                    recordDao.deleteByDate(DateFormatUtil.formatDate(i, "yyyy-MM-dd"));
                }
                dayData.hasRecords = false;
                dayData.isExpired = true;
            }
            if (i == 0) {
                dayData.isToday = true;
            }
            if (i > 0) {
                dayData.isFuture = true;
            }
            weekData.add(dayData);
        }
        weekDayView.setDayData(weekData);
        // The view index is its position in weekViews, which onDayClick uses to clear the other
        // weeks' selections.
        weekDayView.setViewIndex(weekViews.size());
        weekViews.add(weekDayView);
    }

    /**
     * Returns page pageNumber at 20 items per page, clipped at the end of data. Example: with 45
     * items, page 1 gives indices 0-19. With 15 items the else branch gives 0-14, and with none it
     * returns an empty list.
     */
    private List<WelroMexBean> paginate(List<WelroMexBean> data) {
        List<WelroMexBean> targetList = new ArrayList<WelroMexBean>();
        int total = data.size();
        if (total > pageNumber * 20) {
            for (int i = (pageNumber - 1) * 20; i < pageNumber * 20; i++) {
                targetList.add(data.get(i));
            }
        } else {
            for (int i = (pageNumber - 1) * 20; i < total; i++) {
                targetList.add(data.get(i));
            }
        }
        return targetList;
    }


    /**
     * Ceiling division: 40 records give 2 pages, 41 give 3, and 0 give 0.
     */
    private void computePageCount(int total) {
        if (total % 20 == 0) {
            pageCount = total / 20;
        } else {
            pageCount = total / 20 + 1;
        }
    }

    /**
     * Resets paging for a new day's list and shows its first page. pageCount is computed here
     * because the refresh listener compares pageNumber against it.
     */
    private void showRecords(List<WelroMexBean> data) {
        pageNumber = 1;
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        computePageCount(data.size());
        List<WelroMexBean> tempList = paginate(data);
        adapter.updateData(tempList);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onDayClick(DayData data, int index) {
        if (data != null) {
            if (data.records != null && data.records.size() > 0) {
                records = data.records;
                showRecords(data.records);
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Clears the selection in every other week view, so the selection stays within the
            // tapped week.
            for (int i = 0; i < weekViews.size(); i++) {
                if (i != index) {
                    weekViews.get(i).clearSelection();
                }
            }
        }
    }

    /**
     * Serves the prebuilt week views as pages. Each view is its own key object, so
     * isViewFromObject is an identity check. destroyItem only detaches the view, which stays in
     * weekViews and can be added again.
     */
    class RecordPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return weekViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup vg, int position) {
            vg.addView(weekViews.get(position));
            return weekViews.get(position);

        }

        @Override
        public void destroyItem(ViewGroup vg, int position, Object object) {
            vg.removeView(weekViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.arrow_left:
                // Both bounds keep selectedIndex between 0 and dateLabels.size() - 1, which equals
                // the page count.
                if (selectedIndex > 0) {
                    selectedIndex--;
                    viewPager.setCurrentItem(selectedIndex);
                }
                break;
            case R.id.arrow_right:
                if (selectedIndex < dateLabels.size() - 1) {
                    selectedIndex++;
                    viewPager.setCurrentItem(selectedIndex);
                }
                break;
        }
    }

    // days from today back to the Monday of the current week
    public int getWeekdayOffset() {
        // Indexed by DAY_OF_WEEK - 1, where Calendar counts Sunday as 1. Monday gives 0, Tuesday
        // -1, and Sunday -6, the Monday six days earlier.
        int[] weekArray = new int[]{-6, 0, -1, -2, -3, -4, -5};
        // Formatting to seconds and parsing back gives the current time cut to whole seconds; only
        // DAY_OF_WEEK is read from it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");//格式化日期
        Calendar calendar = Calendar.getInstance();//Calendar.getInstance()---获取当前时间日历类型的值
        calendar.roll(Calendar.DAY_OF_YEAR, 0);
        String endDate = sdf.format(calendar.getTime());
        Date date = null;
        try {
            date = sdf.parse(endDate);//获取时间的值
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);//将之前的时间日期附给日历控件
        int result = calendar.get(Calendar.DAY_OF_WEEK);
        int offset = weekArray[result - 1];
        return offset;
    }

    /**
     * Each lifecycle override below reports the transition to the ActivityInfo agent around the
     * superclass call.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
