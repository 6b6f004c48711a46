/*
 * A ViewPager with one BrowseCalendarView page per month, built from a CalendarDataBuilder each
 * time setData runs. Touch handling returns false, so pages change only through previousPage,
 * nextPage or setCurrentItem. The day adapter and the click listener must be set before setData,
 * because populateMonths hands both to each month view as it creates them. Selecting a page
 * updates currentIndex, reports the month title and first or last flags to the listener, and marks
 * only that month as selected. The collapsed flag goes to every page, and onMeasure sizes the
 * pager to a child's height and records the cell height for the hosting card.
 */
package cn.albevex.module.welromex.view.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.module.welromex.bean.WelroMexDateBean;
import cn.albevex.module.welromex.bean.WelroMexMonthBean;
import cn.albevex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *按月份翻页的日历布局
 */

public class CalendarDateView extends ViewPager {
    private CalendarAdapter dateAdapter;

    /**
     * Index into monthViews of the page shown and selected.
     */
    private int currentIndex = 0;
    /**
     * Zero until the first measure with a child attached. onMeasure then copies it from that
     * child.
     */
    private int itemHeight = 0;
    /**
     * Starts true, so the first months built show a single row.
     */
    private boolean collapsed = true;
    private CalendarDataBuilder dataBuilder;
    private BrowseCalendarView.OnDateSelectListener itemClickListener;
    /**
     * populateMonths appends to this list. First-page checks treat index size minus
     * getMonthCount() as the first page of the latest data.
     */
    private List<BrowseCalendarView> monthViews = new ArrayList<>();

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch handlers turns off swiping.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    private void initPager() {

        setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // The page objects are the month views themselves, so identity comparison is
                // enough.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return monthViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(monthViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the stored view rather than creating one, and destroyItem only detaches it.
                // Each view stays in monthViews and is reused.
                container.addView(monthViews.get(position));
                return monthViews.get(position);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentIndex = position;
                BrowseCalendarView currentView = monthViews.get(position);
                if (itemClickListener != null && currentView != null) {
                    itemClickListener.onMonthChanged(
                            //返回当前布局所对应的月份
                            currentView.getMonthTitle(),
                            position == (monthViews.size() - dataBuilder.getMonthCount()),
                            position == (monthViews.size() - 1)
                    );
                }
                // Runs after the callback and moves the selection to the new page.
                selectMonth(currentIndex);
            }

        });
    }

    /**
     * 填充数据
     */
    private void populateMonths() {
        for (int month = 0; month < dataBuilder.getMonthCount(); month++) {//循环月份个数
            WelroMexMonthBean currentMonthBean = dataBuilder.getMonth(month);
            //判断日期的个数
            if (currentMonthBean == null || !StringUtil.isNotEmpty(currentMonthBean.dayList)) {
                continue;
            }
            //定义一个日历的布局
            BrowseCalendarView calendarView = new BrowseCalendarView(getContext());
            calendarView.setOnItemClickListener(itemClickListener);
            calendarView.setAdapter(dateAdapter);
            calendarView.setMonth(currentMonthBean, collapsed);//填充日历布局的数据
            monthViews.add(calendarView);
        }

        // Tells the pager about the new page count before setCurrentItem below uses it.
        getAdapter().notifyDataSetChanged();

        // Picks the last month whose isSelectionEnabled returns true. If there is none,
        // currentIndex keeps its previous value, which is 0 at first.
        for (int j = monthViews.size() - 1; j >= 0; j--) {
            if (monthViews.get(j).isSelectionEnabled()) {
                currentIndex = j;//记录当前月份的位置
                break;
            }
        }
        // With no pages, selectMonth would index an empty list, so it stops here.
        if (monthViews.isEmpty()) {
            return;
        }
        selectMonth(currentIndex);
        // Jumps without animation.
        setCurrentItem(currentIndex, false);
    }

    /**
     * 展开后日历的高度
     *
     * @return
     */
    public int getCalendarFinalHeight() {
        // The current month's rows of day cells, at least five.
        return monthViews.isEmpty() ? 5 * itemHeight : monthViews.get(currentIndex).getRowCount() * itemHeight;
    }

    public int getCalendarItemHeight() {
        return itemHeight;
    }

    /**
     * 获取当前的月份
     *
     * @return
     */
    public String getCurrentMoth() {
        BrowseCalendarView calendarView = monthViews.get(currentIndex);
        if (calendarView != null) {
            return calendarView.getMonthTitle();
        }
        return "";
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * 前一个日历布局
     */
    public void previousPage() {
        // Will not move before the first page of the latest data, and clamps the index at 0.
        if (currentIndex == (monthViews.size() - dataBuilder.getMonthCount())) {
            return;
        }
        int position = currentIndex - 1;
        setCurrentItem(position < 0 ? 0 : position);
    }

    /**
     * 下一个日历布局
     *
     */
    public void nextPage() {
        int position = currentIndex + 1;
        // Clamps at the last page, so on the last month the pager stays where it is.
        setCurrentItem(position >= monthViews.size() ? monthViews.size() - 1 : position);
    }


    public void setCollapsed(boolean isCollapsed) {
        for (int i = 0; i < monthViews.size(); i++) {
            BrowseCalendarView calendarView = monthViews.get(i);
            if (calendarView != null) {
                // Updates every page, not only the current one, so paging keeps the same row mode.
                calendarView.setSingleMonth(isCollapsed);
            }
        }
        collapsed = isCollapsed;
        // Makes onMeasure run again and pick up the child's new height.
        requestLayout();
    }

    /**
     * 选中指定某月
     *
     * @param index
     */
    public void selectMonth(int index) {
        // Clears every page and then selects one. index must be within monthViews.
        for (int i = monthViews.size() - 1; i >= 0; i--) {
            monthViews.get(i).setSelect(false);
        }
        monthViews.get(index).setSelect(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        PagerAdapter adapter = getAdapter();
        int height = 0;
        if (adapter != null) {
            // Takes the height from the first attached child. With no child, the pager's height is
            // 0.
            BrowseCalendarView monthView = (BrowseCalendarView) getChildAt(0);
            if (monthView != null) {
                height = monthView.getMeasuredHeight();
                itemHeight = monthView.getItemHeight();
            }
        }
        setMeasuredDimension(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }


    /**
     * An overload separate from ViewPager's own setAdapter. It only stores the day-cell adapter
     * for later pages.
     */
    public void setAdapter(CalendarAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    public void setData(List<WelroMexDateBean.BrowseDate> sourceDates) {
        // Builds the month data fresh from the given list on each call.
        dataBuilder = new CalendarDataBuilder(sourceDates);
        populateMonths();
    }

    /**
     * 点击事件回调
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(BrowseCalendarView.OnDateSelectListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

}
