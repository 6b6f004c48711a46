package cn.albevex.module.oneShotPerDay.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.module.oneShotPerDay.timessquare.been.DayCellDescriptor;

import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.Date;

/**
 * One month of the album calendar: a title and up to six weeks of seven CalendarCellViews, weeks
 * starting on Sunday. rendered and measured are shared by all months and cleared before the
 * picker is built again.
 */
public class MonthView extends LinearLayout {

    public static boolean rendered = false;
    public static boolean measured = false;

    private static final int RECORD_COLOR = 0xffffd6e0;
    private static final int SELECTED_COLOR = 0xffff5d80;

    public MonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    void bind(final CalendarPickerView picker, Calendar month) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        addView(title);

        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int thisMonth = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int week = 0; week < 6 && (week == 0 || day.get(Calendar.MONTH) == thisMonth); week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                CalendarCellView cell = new CalendarCellView(getContext());
                if (picker.cellCallback != null) {
                    picker.cellCallback.inflateCell(cell);
                } else {
                    TextView text = new TextView(getContext());
                    cell.addView(text);
                    cell.setDayOfMonthTextView(text);
                }
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                if (day.get(Calendar.MONTH) == thisMonth) {
                    bindDay(picker, cell, day.getTime());
                } else {
                    cell.setVisibility(View.INVISIBLE);
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            addView(row);
        }
        rendered = true;
    }

    private void bindDay(final CalendarPickerView picker, CalendarCellView cell, final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        TextView text = cell.getDayOfMonthTextView();
        if (text != null) {
            text.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            text.setTextColor(picker.isSelected(calendar) ? SELECTED_COLOR : Color.DKGRAY);
        }
        ImageView mark = cell.getDayOfMonthImageView();
        DayCellDescriptor descriptor = picker.findCell(calendar);
        if (mark != null) {
            if (descriptor == null) {
                mark.setImageDrawable(null);
                mark.setBackgroundColor(Color.TRANSPARENT);
            } else if (descriptor.state == DayCellDescriptor.State.SPECIAL && !TextUtils.isEmpty(descriptor.icon)) {
                Glide.with(getContext()).load(descriptor.icon).into(mark);
            } else {
                mark.setBackgroundColor(RECORD_COLOR);
            }
        }
        boolean inRange = !date.before(picker.minDate) && !date.after(picker.maxDate);
        cell.setEnabled(inRange);
        cell.setOnClickListener(inRange ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.onDayClicked(date);
            }
        } : null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measured = true;
    }
}
