// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a date picker dialog on a light panel
// (android.widget.DatePicker) limited to a range, with the title, button texts and colours the caller sets,
// that hands the chosen date to the listener. The Builder's setters are the library's. Wheel looks (label
// centring, cycling, content size and wheel text colours) have no DatePicker counterpart; the picker always
// shows year, month, day.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    /** Called with the chosen date. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** The builder. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText = "Cancel";
        private String submitText = "OK";
        private String titleText = "";
        private int cancelColor;
        private int submitColor;
        private int titleColor;
        private int titleSize;
        private boolean outSideCancelable = true;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder isCyclic(boolean isCyclic) {
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDate(Calendar selected) {
            date = selected;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            startDate = start;
            endDate = end;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setType(Type pickerType) {
            return this;
        }
    }

    private final Builder mBuilder;

    TimePickerView(Builder builder) {
        mBuilder = builder;
    }

    /** Shows the picker. */
    public void show() {
        final Builder p = mBuilder;
        final DatePicker picker = new DatePicker(p.context);
        if (p.startDate != null) {
            picker.setMinDate(p.startDate.getTimeInMillis());
        }
        if (p.endDate != null) {
            picker.setMaxDate(p.endDate.getTimeInMillis());
        }
        Calendar selected = p.date != null ? p.date : Calendar.getInstance();
        picker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));

        TextView title = new TextView(p.context);
        title.setText(p.titleText);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (12 * p.context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        if (p.titleColor != 0) {
            title.setTextColor(p.titleColor);
        }
        if (p.titleSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, p.titleSize);
        }

        AlertDialog dialog = new AlertDialog.Builder(p.context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setCustomTitle(title)
                .setView(picker)
                .setNegativeButton(p.cancelText, null)
                .setPositiveButton(p.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        p.listener.onTimeSelect(chosen.getTime(), null);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(p.outSideCancelable);
        dialog.show();
        if (p.submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(p.submitColor);
        }
        if (p.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(p.cancelColor);
        }
    }
}
