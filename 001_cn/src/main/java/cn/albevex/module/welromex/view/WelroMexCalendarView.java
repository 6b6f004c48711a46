/*
 * A card that shows a calendar paged by month, with a header holding the month title and two
 * arrows, and a content area below it. bind() installs a day-cell adapter and passes the date list
 * to the CalendarDateView. The calendar keeps the collapsed or expanded state, and this card sets
 * its own height to match that state. Collapsed, the card is one row of cells plus the content
 * area. Expanded, it is the month's rows plus the header plus the content area. When a listener is
 * set, tapping a day collapses the calendar and sends that day to listener.showMessage.
 */
package cn.albevex.module.welromex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.module.welromex.bean.WelroMexDateBean;
import cn.albevex.module.welromex.view.calendar.BrowseCalendarView;
import cn.albevex.module.welromex.view.calendar.CalendarAdapter;
import cn.albevex.module.welromex.view.calendar.CalendarDateView;
import cn.albevex.util.StringUtil;

import app.callback.SimpleCardView;
import welromex.view.WelroMexView;

/**
 *自定义  日历格式的布局
 */
public class WelroMexCalendarView extends SimpleCardView {

    /**
     * Hosts the month pages. Its collapsed state decides whether this card shows one row or all rows.
     */
    private CalendarDateView calendar;
    /**
     * Holds the month title and the arrows. It is visible only while the calendar is expanded.
     */
    private RelativeLayout headerLayout;
    /**
     * Its measured height is added to the card height in both states, so it stays visible under
     * the calendar.
     */
    private LinearLayout contentLayout;
    private TextView monthText;
    private ImageView prevArrow;
    private ImageView nextArrow;

    /**
     * Stays null until setAtyView is called. While it is null, date taps neither collapse the
     * calendar nor send anything.
     */
    private WelroMexView listener;

    public WelroMexCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 收起
     */
    private void collapse() {
        // Acts only when the calendar is expanded, so tapping more days while collapsed leaves the
        // layout alone.
        if (!calendar.isCollapsed()) {
            headerLayout.setVisibility(View.GONE);
            calendar.setCollapsed(true);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();

            // Example: an item height of 120 px and a content height of 300 px give a card height
            // of 420 px. Both values come from the last measure pass and are zero before it.
            layoutParams.height = calendar.getCalendarItemHeight() + contentLayout.getMeasuredHeight();//动态设置高度变化
            setLayoutParams(layoutParams);
        }
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.calendar_and_type_reader_list_layout, this);
        calendar = (CalendarDateView) findViewById(R.id.calendar);
        headerLayout = (RelativeLayout) findViewById(R.id.rl);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        monthText = (TextView) findViewById(R.id.day_month);
        prevArrow = (ImageView) findViewById(R.id.prev_arrow);
        nextArrow = (ImageView) findViewById(R.id.next_arrow);

        /**
         * 前进和后退的箭头按钮事件
         */
        prevArrow.setOnClickListener(v -> calendar.previousPage());
        nextArrow.setOnClickListener(v -> calendar.nextPage());
        calendar.setOnItemClickListener(new BrowseCalendarView.OnDateSelectListener() {

            @Override
            public void onMonthChanged(String currentMonth, boolean isFirstMonth, boolean isLastMonth) {
                monthText.setText(currentMonth);
                // The flags come from CalendarDateView's page listener. A gray arrow at the first
                // or last month shows that there are no more pages in that direction.
                prevArrow.setImageResource(isFirstMonth ? R.drawable.browse_left_gray : R.drawable.browse_left_arrow);
                nextArrow.setImageResource(isLastMonth ? R.drawable.browse_right_gray : R.drawable.browse_right_arrow);
            }

            @Override
            public void onDateClick(View view, int position, WelroMexDateBean.BrowseDate date) {
                if (listener != null)//点击某一天后，日历开始折叠
                {
                    collapse();
                    // Month and day are not zero-padded here, so a single-digit month or day
                    // appears as one digit.
                    String currentSelectDate = date.year + "-" + date.moth + "-" + date.day;
                    listener.showMessage(currentSelectDate);
                }

            }
        });

    }


    /**
     * 绑定数据
     *
     * @param object
     */
    @Override
    public void bind(Object object) {
        super.bind(object);
        // The object must be a WelroMexDateBean. With an empty list the method returns early
        // and the calendar keeps whatever it showed before.
        WelroMexDateBean datas = (WelroMexDateBean) object;
        if (!StringUtil.isNotEmpty(datas.lists)) {
            return;
        }
        calendar.setAdapter(new CalendarAdapter() {

            @Override
            public View getView(View convertView, ViewGroup parentView, WelroMexDateBean.BrowseDate dateBean) {
                // Inflates a cell only when no reusable view is passed in.
                if (convertView == null) {
                    convertView =
                            LayoutInflater.from(parentView.getContext()).inflate(
                                    R.layout.layout_calendar_item, null
                            );
                }
                TextView date = (TextView) convertView.findViewById(R.id.text);
                TextView marker = (TextView) convertView.findViewById(R.id.marker);
                date.setText(dateBean.day + "");
                // The marker's selected state is set only for days whose has_view is 1.
                marker.setSelected(dateBean.has_view == 1);
                return convertView;
            }
        });
        // Must come after setAdapter. populateMonths hands the adapter to each month page as it
        // creates the page.
        calendar.setData(datas.lists);//填充数据

        // The calendar starts collapsed, so after the first bind the header is hidden.
        headerLayout.setVisibility(calendar.isCollapsed() ? View.GONE : View.VISIBLE);//是否收起

        // Shows the title of the month that populateMonths selected.
        monthText.setText(calendar.getCurrentMoth());

    }

    /**
     * 展开或合并日历
     */
    public void toggleExpand() {
        // Toggles between the two heights. The collapsed branch matches collapse() but runs
        // without that method's state check.
        if (calendar.isCollapsed()) {
            headerLayout.setVisibility(View.VISIBLE);
            calendar.setCollapsed(false);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            int height = headerLayout.getMeasuredHeight();
            // A header that was GONE has not been measured and reports 0, so the dimension
            // resource is used instead.
            if (height <= 0) {
                height = (int) getContext().getResources().getDimension(
                        R.dimen.collapse_header_height
                );
            }
            // Expanded height is the month's rows plus the header plus the content area.
            layoutParams.height = calendar.getCalendarFinalHeight() + height + contentLayout.getMeasuredHeight();
            setLayoutParams(layoutParams);

        } else {
            headerLayout.setVisibility(View.GONE);
            calendar.setCollapsed(true);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = calendar.getCalendarItemHeight() + contentLayout.getMeasuredHeight();//collapse缩小日历的高度
            setLayoutParams(layoutParams);
        }
    }


    /**
     * 设置listener
     *
     * @param listener
     */
    public void setAtyView(WelroMexView listener) {
        // Needed before date taps have any effect.
        this.listener = listener;
    }


}
