package cn.albevex.module.oneShotPerDay.timessquare;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One day of a MonthView: a background image (the record mark) under the day number.
 */
public class CalendarCellView extends FrameLayout {

    private ImageView dayOfMonthImageView;
    private TextView dayOfMonthTextView;

    public CalendarCellView(Context context) {
        super(context);
    }

    public void setDayOfMonthImageView(ImageView imageView) {
        dayOfMonthImageView = imageView;
    }

    public void setDayOfMonthTextView(TextView textView) {
        dayOfMonthTextView = textView;
    }

    public ImageView getDayOfMonthImageView() {
        return dayOfMonthImageView;
    }

    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }
}
