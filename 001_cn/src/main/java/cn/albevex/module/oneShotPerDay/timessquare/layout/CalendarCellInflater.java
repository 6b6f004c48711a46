/*
 * Fills a calendar cell view when asked. It inflates the day-cell layout and adds it as the cell's
 * child. It then gives the cell its background image view and its day-number text view, so the
 * cell can update them later.
 */
package cn.albevex.module.oneShotPerDay.timessquare.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.module.oneShotPerDay.timessquare.CalendarCellCallback;
import cn.albevex.module.oneShotPerDay.timessquare.CalendarCellView;

/**
 * 日历控件
 */

public class CalendarCellInflater implements CalendarCellCallback{

    @Override
    public void inflateCell(CalendarCellView cell) {
        Context context = cell.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent and then attached with addView, so the root
        // layout params from the XML are not resolved against the cell.
        View customCellView = layoutInflater.inflate(R.layout.calendar_day_cell, null);
        cell.addView(customCellView);
        ImageView dayOfMonthImageView = (ImageView) customCellView.findViewById(R.id.bg_day_of_month);
        cell.setDayOfMonthImageView(dayOfMonthImageView);
        TextView dayOfMonthTextView = (TextView) customCellView.findViewById(R.id.day_of_month);
        cell.setDayOfMonthTextView(dayOfMonthTextView);
    }
}
