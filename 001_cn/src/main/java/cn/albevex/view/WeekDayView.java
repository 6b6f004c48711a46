package cn.albevex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.DayData;
import cn.albevex.util.DateFormatUtil;

import java.util.List;

/**
 * A week of the reading history: seven days in a row, each with its day of the month. Days with
 * records are bold, future and expired days are grey and take no taps; a tap selects the day and
 * hands it, with this week's index, to the callback.
 */
public class WeekDayView extends LinearLayout {

    public interface DayClickCallback {
        void onDayClick(DayData data, int index);
    }

    private DayClickCallback callback;
    private int viewIndex;

    public WeekDayView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setItemClickCallback(DayClickCallback callback) {
        this.callback = callback;
    }

    public void setViewIndex(int index) {
        this.viewIndex = index;
    }

    public void setDayData(List<DayData> days) {
        removeAllViews();
        for (final DayData day : days) {
            final TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(day.isToday ? "今天" : DateFormatUtil.formatDate(day.dayOffset, "d"));
            text.setTypeface(null, day.hasRecords ? Typeface.BOLD : Typeface.NORMAL);
            boolean open = !day.isFuture && !day.isExpired;
            text.setTextColor(open ? Color.BLACK : Color.LTGRAY);
            if (open) {
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSelection();
                        v.setSelected(true);
                        v.setBackgroundColor(0x22000000);
                        if (callback != null) {
                            callback.onDayClick(day, viewIndex);
                        }
                    }
                });
            }
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Takes the highlight off the selected day of this week. */
    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
            getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
