/*
 * Fills a month calendar grid with one cell per day bean, styling each cell from the bean's
 * whatcolor code, its start and end flags and its two icon flags. The constructor moves the given
 * Calendar to the grid start and records the month treated as current, and getView blanks every
 * cell whose date falls outside that month. selectedPosition is shared state: it starts at -1, the
 * first getView pass that meets today's cell selects it and broadcasts that day, and later passes
 * highlight whichever position it holds. findTodayPosition looks up today's cell in the same list.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BigYiMaDayBean;
import cn.albevex.util.CommonUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * One bean per grid cell, in display order; each bean's getDate value is read as epoch
     * milliseconds.
     */
    private List<BigYiMaDayBean> days;
    /**
     * The caller's Calendar object, which moveToGridStart changes in place.
     */
    private Calendar calendar;
    /**
     * Captured once when the adapter is built, so "today" does not advance while the adapter
     * lives.
     */
    private Calendar today = Calendar.getInstance();
    private Context context;
    private Resources resources;

    /**
     * Public so callers can move the highlight; -1 means nothing is selected yet, which makes
     * getView pick today's cell.
     */
    public int selectedPosition = -1;// 用来记录用户选择的位置
    /**
     * Zero-based Calendar.MONTH of the month being shown, compared against each cell's own month.
     */
    private int currentMonth = 0;

    public CalendarAdapter(Context context, Calendar calendar, List<BigYiMaDayBean> tempdays) {
        this.context = context;
        this.resources = context.getResources();
        this.days = tempdays;
        this.calendar = calendar;
        this.moveToGridStart();
    }

    /**
     * With a lenient calendar, day -1 is two days before the 1st, e.g. a date in March 2024
     * becomes 28 February 2024, so currentMonth is February. The offset counts days since Monday
     * (Wednesday 4 - 2 = 2, Sunday 1 - 2 becomes 6), and stepping back that many days plus one
     * more always lands on a Sunday: 28 February goes to Monday 26, then Sunday 25.
     */
    private void moveToGridStart() {
        calendar.set(Calendar.DAY_OF_MONTH, -1);
        currentMonth = calendar.get(Calendar.MONTH);
        int dayofWeek = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        // 如果一个月开始的那天为星期日,那么变更为6
        if (dayofWeek < 0) {
            dayofWeek = 6;
        }
        calendar.add(Calendar.DAY_OF_WEEK, -dayofWeek);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
    }

    /**
     * Compares only local year, month and day of month, so any two times on the same calendar day
     * match.
     */
    private boolean isSameDay(Date today, Date date) {
        return today.getYear() == date.getYear() && today.getMonth() == date.getMonth() && today.getDate() == date.getDate();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the index of the first cell dated on today's calendar day, or -1 when the list holds
     * no such day.
     */
    public int findTodayPosition() {
        for (int i = 0; i < days.size(); i++) {
            BigYiMaDayBean daysBean = days.get(i);
            Date date = new Date(daysBean.getDate());
            if (isSameDay(today.getTime(), date)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Styles an in-month cell by whatcolor code 1 to 5; any other code matches no case and changes
     * nothing, so a recycled cell keeps the styling it last had. minDay and maxDay are the first
     * and last day of the cell's own month, e.g. 1 and 28 for February 2023.
     */
    void bindDayStyle(CalendarDayHolder holder, BigYiMaDayBean daysBean, Calendar dayCalendar, Date date) {
        int minDay = dayCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        int maxDay = dayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = dayCalendar.get(Calendar.DAY_OF_MONTH);
        switch (daysBean.getWhatcolor()) {
            case 1:
                // A start day uses tf_first only when it is today and tf_sunday otherwise, and
                // shows the start bar.
                if (daysBean.getIsStart() == 1 && daysBean.getWhatcolor() == 1) {
                    if (isSameDay(today.getTime(), date)) {
                        holder.container.setBackgroundResource(R.drawable.tf_first);
                    } else {
                        holder.container.setBackgroundResource(R.drawable.tf_sunday);
                    }
                    holder.startBar.setVisibility(View.VISIBLE);
                    holder.endBar.setVisibility(View.GONE);
                } else if (daysBean.getIsEnd() == 1 && daysBean.getWhatcolor() == 1) {
                    holder.container.setBackgroundResource(R.drawable.isend);
                    holder.endBar.setVisibility(View.VISIBLE);
                    holder.startBar.setVisibility(View.GONE);
                } else {
                    //不是首末单独出来
                    //每月第一天
                    if (current == minDay) {
                        holder.container.setBackgroundResource(R.drawable.tf_sunday);
                    } else if (current == maxDay) {//每月最后一天
                        holder.container.setBackgroundResource(R.drawable.isend);
                    } else {
                        holder.container.setBackgroundResource(R.drawable.middle_cell);
                    }
                    holder.startBar.setVisibility(View.GONE);
                    holder.endBar.setVisibility(View.GONE);
                }
                holder.dayText.setTextColor(resources.getColor(R.color.white));
                holder.dotIcon.setVisibility(View.GONE);
                break;
            case 2:
                // Code 2 mirrors code 1 with its own drawables, except that a start day uses
                // tf_first whether or not it is today.
                if (daysBean.getIsStart() == 1 && daysBean.getWhatcolor() == 2) {
                    holder.container.setBackgroundResource(R.drawable.tf_first);
                    holder.startBar.setVisibility(View.VISIBLE);
                    holder.endBar.setVisibility(View.GONE);
                } else if (daysBean.getIsEnd() == 1 && daysBean.getWhatcolor() == 2) {
                    holder.endBar.setVisibility(View.VISIBLE);
                    holder.startBar.setVisibility(View.GONE);
                    holder.container.setBackgroundResource(R.drawable.sunday);
                } else {
                    //每月第一天
                    if (current == minDay) {
                        holder.container.setBackgroundResource(R.drawable.tf_first);
                    } else if (current == maxDay) {//每月最后一天
                        holder.container.setBackgroundResource(R.drawable.sunday);
                    } else {
                        holder.container.setBackgroundResource(R.drawable.twice_red);
                    }
                    holder.startBar.setVisibility(View.GONE);
                    holder.endBar.setVisibility(View.GONE);
                }
                holder.dayText.setTextColor(resources.getColor(R.color.white));
                holder.dotIcon.setVisibility(View.GONE);
                break;
            case 3:
                // Codes 3 to 5 share one fixed numeric background resource and differ only in text
                // colour, with code 5 also showing the dot icon.
                holder.container.setBackgroundResource(2131231022);
                holder.dayText.setTextColor(resources.getColor(R.color.new_pink));
                holder.startBar.setVisibility(View.GONE);
                holder.endBar.setVisibility(View.GONE);
                holder.dotIcon.setVisibility(View.GONE);
                break;
            case 4:
                holder.container.setBackgroundResource(2131231022);
                holder.dayText.setTextColor(resources.getColor(R.color.dayi_green));
                holder.startBar.setVisibility(View.GONE);
                holder.endBar.setVisibility(View.GONE);
                holder.dotIcon.setVisibility(View.GONE);
                break;
            case 5:
                holder.container.setBackgroundResource(2131231022);
                holder.dayText.setTextColor(resources.getColor(R.color.dayi_green));
                holder.dotIcon.setVisibility(View.VISIBLE);
                holder.startBar.setVisibility(View.GONE);
                holder.endBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BigYiMaDayBean daysBean = days.get(position);
        CalendarDayHolder holder;
        // Cells are built once with their views cached in a holder stored as the view tag;
        // recycled cells reuse that holder.
        if (convertView == null) {
            holder = new CalendarDayHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_cell_layout, null);
            holder.container = (FrameLayout) convertView.findViewById(R.id.container);
            holder.tongFangIcon = (ImageView) convertView.findViewById(R.id.tf_icon);
            holder.jiaoLangIcon = (ImageView) convertView.findViewById(R.id.tf_jiaolang);
            holder.dotIcon = (ImageView) convertView.findViewById(R.id.tf_dot);
            holder.dayText = (TextView) convertView.findViewById(R.id.day_cell_number_text);
            holder.startBar = (ImageView) convertView.findViewById(R.id.day_cell_bar1);
            holder.endBar = (ImageView) convertView.findViewById(R.id.day_cell_bar2);
            ViewGroup.LayoutParams para = holder.container.getLayoutParams();
            // Each cell is made square at one seventh of the screen width, for seven columns per
            // row.
            para.height = CommonUtil.getScreenWidth(context) / 7;
            para.width = CommonUtil.getScreenWidth(context) / 7;
            holder.container.setLayoutParams(para);
            convertView.setTag(holder);
        } else {
            holder = (CalendarDayHolder) convertView.getTag();
        }
        Date date = new Date(daysBean.getDate());
        Calendar temp = Calendar.getInstance();
        temp.setTime(date);
        int dateMonth = temp.get(Calendar.MONTH);
        // 是否当前日历的月
        if (dateMonth == currentMonth) {
            holder.dayText.setText(String.valueOf(new Date(daysBean.getDate()).getDate()));
            bindDayStyle(holder, daysBean, temp, date);
        } else {
            holder.dayText.setText("");
            holder.dayText.setBackgroundColor(resources.getColor(2131099977));
            holder.container.setBackgroundColor(resources.getColor(2131099977));
        }
        //选择点击
        if (selectedPosition == position) {
            if (dateMonth == currentMonth) {
                //选中
                holder.dayText.setBackgroundResource(R.drawable.day_bgk);
                holder.dayText.setTextColor(resources.getColor(R.color.white));
            } else {
                holder.dayText.setBackgroundColor(resources.getColor(2131099977));
            }

        } else {
            holder.dayText.setBackgroundColor(resources.getColor(2131099977));
        }
        //第一次进来 今天
        if (selectedPosition == -1) {
            if (isSameDay(today.getTime(), date)) {
                if (dateMonth == currentMonth) {
                    // 第一位置被选中
                    selectedPosition = position;
                    // 设置背景颜色
                    holder.dayText.setBackgroundResource(R.drawable.day_bgk);
                    Intent intent = new Intent();
                    intent.putExtra("day", daysBean);
                    intent.setAction("cn.albevex.dayi.change");
                    context.sendBroadcast(intent);
                    holder.dayText.setText("今");
                    holder.dayText.setTextColor(resources.getColor(R.color.white));
                }
            } else {
                if (dateMonth == currentMonth) {
                    holder.dayText.setText(String.valueOf(new Date(daysBean.getDate()).getDate()));
                } else {
                    holder.dayText.setText("");
                    holder.dayText.setBackgroundColor(resources.getColor(2131099977));
                }
            }
        } else {
            // After the first pass, today's cell still shows "今", coloured to match its whatcolor
            // code, and the selected cell's text is then forced to white.
            if (isSameDay(today.getTime(), date) && dateMonth == currentMonth) {
                holder.dayText.setText("今");
                switch (daysBean.getWhatcolor()) {
                    case 3:
                        holder.dayText.setTextColor(resources.getColor(R.color.new_pink));
                        break;
                    case 4:
                        holder.dayText.setTextColor(resources.getColor(R.color.dayi_green));
                        break;
                    case 5:
                        holder.dayText.setTextColor(resources.getColor(R.color.dayi_green));
                        break;
                    default:
                        holder.dayText.setTextColor(resources.getColor(R.color.white));
                        break;
                }
            }
            //选中
            if (selectedPosition == position) {
                holder.dayText.setTextColor(resources.getColor(R.color.white));
            }
        }
        // The jiaolang icon is hidden when the tongfang icon is also shown on a code 5 or code 1
        // day; otherwise it follows its own flag.
        if (daysBean.getIsTongFang() == 1) {
            holder.tongFangIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tongFangIcon.setVisibility(View.GONE);
        }
        if (daysBean.getIsJiaoLang() == 1) {
            if (daysBean.getWhatcolor() == 5 && daysBean.getIsTongFang() == 1) {
                holder.jiaoLangIcon.setVisibility(View.GONE);
            } else if (daysBean.getWhatcolor() == 1 && daysBean.getIsTongFang() == 1) {
                holder.jiaoLangIcon.setVisibility(View.GONE);
            } else {
                holder.jiaoLangIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.jiaoLangIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class CalendarDayHolder {
        FrameLayout container;
        TextView dayText;
        ImageView startBar;
        ImageView endBar;
        ImageView tongFangIcon;
        ImageView jiaoLangIcon;
        ImageView dotIcon;
    }

}
