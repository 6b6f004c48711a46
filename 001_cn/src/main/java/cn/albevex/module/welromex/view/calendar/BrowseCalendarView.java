/*
 * Lays out a seven-column date grid for browsing records, showing either a single week row or a
 * whole month of rows. setMonth or setSingleMonth runs buildDisplayDates to choose the dates and
 * rowCount. bindChildViews then asks the adapter for one child per date and colours each child by
 * the selected, today, month, past and future flags. onMeasure sizes the cells from the width and
 * rowCount, and onLayout places child i at column i % 7 and row i / 7. Click handlers move the
 * highlight, update the selected flags in dateList and notify the OnDateSelectListener; setAdapter
 * must come before setMonth, or binding throws.
 */
package cn.albevex.module.welromex.view.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.module.welromex.bean.WelroMexDateBean;
import cn.albevex.module.welromex.bean.WelroMexMonthBean;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** 浏览记录日历：负责周/月视图的布局和日期点击切换。 */
public class BrowseCalendarView extends ViewGroup {
    /** 日期点击回调。 */
    public interface OnDateSelectListener {
        void onMonthChanged(String title, boolean hasNext, boolean hasPre);

        /**
         * Called after a click has moved the highlight to position, with the clicked child and its
         * date; clicks that are ignored or that show a toast never get here.
         */
        void onDateClick(View view, int position, WelroMexDateBean.BrowseDate data);
    }


    /**
     * Index of the highlighted cell in both dateList and the children, or -1 for none;
     * bindChildViews recomputes it and clicks update it.
     */
    private int selectedIndex = -1;
    /**
     * Dates currently shown, one per child at the same index; rebuilt by buildDisplayDates
     * whenever the month or mode changes.
     */
    private List<WelroMexDateBean.BrowseDate> dateList;
    private WelroMexMonthBean month;
    /**
     * Decides whether bindChildViews applies the selected colour; buildDisplayDates only ever sets
     * it to true, and setSelect is the only shown way to set it false.
     */
    private boolean selectionEnabled;

    /**
     * Recomputed in every onMeasure as the measured width divided by columnCount; itemHeight
     * starts equal to it.
     */
    private int cellWidth;
    private int itemHeight;
    /**
     * True shows one week row and false the whole month; false also enables the month-only
     * colouring and click rules.
     */
    private boolean singleMonth = true;

    /**
     * Number of rows that are measured. buildDisplayDates sets it to 1 in week mode and, in month
     * mode, to at least 5 or as many rows as the dates fill.
     */
    private int rowCount = 1;

    private int columnCount = 7;

    private CalendarAdapter adapter;
    private OnDateSelectListener itemClickListener;

    /** 按周或整月两种模式生成要展示的日期。 */
    private List<WelroMexDateBean.BrowseDate> buildDisplayDates(List<WelroMexDateBean.BrowseDate> source) {
        List<WelroMexDateBean.BrowseDate> targetList = new ArrayList<>();
        int curIndex = 0;
        int selectedPos = -1;
        // One pass keeps the last date flagged selected and the last date flagged as today; with
        // no today flag the anchor index stays 0.
        for (int i = 0; i < source.size(); i++) {
            WelroMexDateBean.BrowseDate data = source.get(i);
            if (data.selected == 1) {
                selectionEnabled = true;
                selectedPos = i;
            }
            if (data.curDay == 1) { // 当天日期
                curIndex = i;
            }
        }

        if (singleMonth) {
            rowCount = 1;
            WelroMexDateBean.BrowseDate weekData;
            if (selectedPos != -1) { // 有选中日期时以选中日期所在周展示
                weekData = source.get(selectedPos);
                // The index passed on must match the anchor date, so it follows the selected
                // position as well.
                curIndex = selectedPos;
            } else {
                weekData = source.get(curIndex);
            }
            // CalendarUtils.getWeekDates receives the anchor date, its index and the full source
            // list, and its result becomes the single displayed row.
            List<WelroMexDateBean.BrowseDate> datesList = CalendarUtils.getWeekDates(weekData, curIndex, source);
            targetList.addAll(datesList);
        } else {
            // Month mode takes every source date. The height covers at least five rows, and more
            // when the dates fill more rows of seven columns.
            rowCount = Math.max(5, (source.size() + columnCount - 1) / columnCount);
            // Dates keep source order, so 36 dates give (36 + 6) / 7 = 6 rows, while 30 give 5
            // rows and are padded to the five-row minimum.
            targetList.addAll(source);
        }
        return targetList;
    }

    public BrowseCalendarView(Context context) {
        super(context);
    }

    /** 按星期列和周行计算日期格子的位置。 */
    private void layoutChild(View child, int index, int l, int t, int r, int b) {
        // For example, index 9 lands at column 2 and row 1, so its left edge is twice the child
        // width and its top is one child height.
        int column = index % columnCount;
        int row = index / columnCount;

        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();

        int start = width * column;
        int top = height * row;

        // Coordinates are relative to this view, and every child was measured to the same cell
        // size, so the cells tile without gaps.
        child.layout(start, top, start + width, top + height);
    }

    /**
     * 绑定子视图
     */
    private void bindChildViews() {
        // Resetting first lets the loop take the first date flagged selected as the highlighted
        // index.
        selectedIndex = -1;
        if (adapter == null)
            throw new RuntimeException("adapter is null,please setadapter");
        for (int i = 0; i < dateList.size(); i++) {
            final WelroMexDateBean.BrowseDate date = dateList.get(i);
            // Both shown callers clear all children first, so getChildAt(i) is null here and the
            // adapter supplies each view anew.
            final View convertView = this.getChildAt(i);
            final View child = adapter.getView(convertView, this, date);
            // A view that is not already the child at i is inserted at i without requesting
            // another layout pass.
            if (convertView == null || convertView != child) {
                this.addViewInLayout(child, i, child.getLayoutParams(), true);
            }
            if (selectedIndex == -1 && date.selected == 1) {
                selectedIndex = i;
            }
            // The colour checks below run in order, and each one that matches overwrites the
            // colour set before it, so a future date takes the future colour even when selected.
            if (selectedIndex == i && selectionEnabled) {
                child.findViewById(R.id.text).setSelected(true);
                ((TextView) child.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(
                        2131099995));
            } else {
                child.findViewById(R.id.text).setSelected(false);
                ((TextView) child.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(
                        2131099790));
            }
            // Today's date gets its own colour only while it is not the highlighted cell.
            if (selectedIndex != i && date.curDay == 1) {// 非选中状态，并且当前日期
                ((TextView) child.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(
                        2131099777));
            }
            // In month mode, dates from another month also hide one child view and lose the
            // selected state.
            if (month.month != date.moth && !singleMonth) {// 不是本月的日期,并且不是单月
                ((TextView) child.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(
                        2131099977));
                child.findViewById(2131298223).setVisibility(View.GONE);
                child.findViewById(R.id.text).setSelected(false);
            }
            if (date.mothFlag != 0 && !singleMonth) {// 有月份标记的日期，并且不是单月
                ((TextView) child.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(
                        2131099977));
            }
            if (date.oldDay != 0 && !singleMonth) {// 以前的日期，并且不是单月
                ((TextView) child.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(
                        2131099977));
            }
            if (date.futrueDay != 0) {// 未来日期
                ((TextView) child.findViewById(R.id.text)).setTextColor(getContext().getResources().getColor(
                        2131099832));
            }
            // Each child gets a click handler bound to its own index and date.
            setItemClickListener(child, i, date);
        }
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * A month value of 5 gives "5月"; with no month set the title is empty.
     */
    public String getMonthTitle() {
        if (null != month)
            return month.month + "月";
        return "";
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /** 切换周/月模式并重新绑定日期。 */
    public void setSingleMonth(boolean singleMonth) {
        this.singleMonth = singleMonth;
        // Reads month.dayList, so setMonth must have stored a month first.
        dateList = buildDisplayDates(month.dayList);
        // Old children are dropped so that bindChildViews builds a fresh set matching the new date
        // count.
        removeAllViews();
        bindChildViews();
        requestLayout();
    }

    public void setMonth(WelroMexMonthBean month, boolean singleMonth) {
        // A null month, or a day list that StringUtil.isNotEmpty rejects, leaves the current dates
        // and children untouched.
        if (month == null || !StringUtil.isNotEmpty(month.dayList))
            return;
        // The mode is stored before buildDisplayDates runs, because that method reads it to choose
        // the dates and rowCount.
        this.singleMonth = singleMonth;
        this.month = month;
        dateList = buildDisplayDates(month.dayList);
        removeAllViews();
        bindChildViews();
        // requestLayout makes onMeasure apply the new rowCount.
        requestLayout();
    }

    public void setItemClickListener(final View view, final int position, final WelroMexDateBean.BrowseDate date) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on dates with a month flag, or on other-month dates in month mode, are
                // dropped with no toast or callback.
                if (date.mothFlag != 0 || (month.month != date.moth && !singleMonth))
                    return;

                if (date.has_view == 0) { // 当天没有记录
                    ToastUtil.show("当天没有浏览记录哦！");
                    return;
                }

                // With no current highlight, the clicked position counts as the previous one, so
                // the steps below clear and then set the same cell.
                if (selectedIndex == -1) {
                    selectedIndex = position;
                }
                if (selectedIndex != -1) {
                    BrowseCalendarView.this.getChildAt(selectedIndex).findViewById(R.id.text).setSelected(
                            false);
                    ((TextView) BrowseCalendarView.this.getChildAt(selectedIndex).findViewById(R.id.text))
                            .setTextColor(view.getContext().getResources().getColor(2131099790));

                    BrowseCalendarView.this.getChildAt(position).findViewById(R.id.text).setSelected(true);
                    ((TextView) BrowseCalendarView.this.getChildAt(position).findViewById(R.id.text)).setTextColor(view
                            .getContext().getResources().getColor(2131099995));

                    // The selected flags move with the highlight, so a later bindChildViews keeps
                    // this choice.
                    dateList.get(selectedIndex).selected = 0;
                    dateList.get(position).selected = 1;
                    // If the previous cell is today's date, its today colour replaces the plain
                    // colour just set.
                    if (selectedIndex != position && dateList.get(selectedIndex).curDay == 1) {
                        ((TextView) BrowseCalendarView.this.getChildAt(selectedIndex).findViewById(R.id.text))
                                .setTextColor(view.getContext().getResources().getColor(2131099777));
                    }
                }
                selectedIndex = position;
                if (itemClickListener != null) {
                    itemClickListener.onDateClick(view, position, date);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            layoutChild(this.getChildAt(i), i, l, t, r, b);
        }
    }

    /** 根据月模式或周模式的行数计算视图宽高。 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size set by super.onMeasure stays in effect when there are no children yet.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY));
        cellWidth = widthSize / columnCount;
        itemHeight = cellWidth;
        View child = this.getChildAt(0);
        if (child == null)
            return;
        LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams != null) {
            // A positive height in the first child's layout params replaces the square default for
            // every row.
            if (layoutParams.height > 0) {
                itemHeight = layoutParams.height;
            }
        }
        // For example, a width of 700 px gives 100 px cells, and five rows give a height of 500
        // px.
        int heightSize = itemHeight * rowCount;
        setMeasuredDimension(widthSize, heightSize);
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Every child is forced to the exact cell size, which layoutChild relies on when it
            // multiplies by index.
            childAt.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                    itemHeight, MeasureSpec.EXACTLY));
        }
    }

    public void setAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnDateSelectListener listener) {
        itemClickListener = listener;
    }

    /**
     * The flag takes effect the next time bindChildViews runs; this method only requests a layout.
     */
    public void setSelect(boolean select) {
        this.selectionEnabled = select;
        requestLayout();
    }

}
