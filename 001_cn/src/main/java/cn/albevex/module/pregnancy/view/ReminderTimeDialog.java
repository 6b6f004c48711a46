/*
 * Dialog with two cyclic wheels for picking a time of day as hour and minute. onCreate inflates
 * the layout, finds the wheels and fills them through setupWheels. Because of that, setTime and
 * getSelectedTime work only once the dialog has been created, usually after show. The ok button
 * passes the picked time to the listener and closes the dialog; the label closes it without a
 * callback.
 */
package cn.albevex.module.pregnancy.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.albevex.pregnant.R;
import cn.albevex.view.WheelView;

import app.pregnancy.adapter.NumberRangeWheelAdapter;
import app.aldabex.util.DateUtil;

import java.util.Calendar;

public class ReminderTimeDialog extends AlertDialog implements View.OnClickListener {

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private View okButton;
    private Context context;

    public ReminderTimeDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public interface OnTimeSelectedListener {
        /**
         * 选中时间
         * @param time 格式为HH:MM
         */
        void onTimeSelected(String time);
    }


    /**
     * Joins the texts that the two adapters give for the current items with a colon; with the
     * "%02d" format from setupWheels, hour 7 and minute 5 give "07:05".
     */
    public String getSelectedTime() {
        NumberRangeWheelAdapter hourAdapter = (NumberRangeWheelAdapter) hourWheel.getAdapter();
        NumberRangeWheelAdapter minuteAdapter = (NumberRangeWheelAdapter) minuteWheel.getAdapter();
        String time = hourAdapter.getItem(hourWheel.getCurrentItem())
                + ":" + minuteAdapter.getItem(minuteWheel.getCurrentItem());
        return time;
    }

    /**
     * 设置当前显示的时间， 格式为HH:mm
     */
    public void setTime(String timeOfDay) {
        // Wheel positions equal the values because both ranges start at 0: "14:30" selects hour
        // item 14 and minute item 30. An unparsable string leaves the wheels unchanged.
        Calendar c = DateUtil.parseTimeOfDay(timeOfDay);
        if(c == null) {
            return;
        }
        hourWheel.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(c.get(Calendar.MINUTE));
    }

    OnTimeSelectedListener listener;

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Cyclic wheels wrap around, so scrolling past minute 59 comes back to 00.
     */
    public void setupWheels() {

        hourWheel.setAdapter(new NumberRangeWheelAdapter(context, 0, 23, "%02d"));
        hourWheel.setCyclic(true);
        minuteWheel.setAdapter(new NumberRangeWheelAdapter(context, 0, 59, "%02d"));
        minuteWheel.setCyclic(true);
    }

    @Override
    public void onClick(View v) {
        // The label acts as cancel: it dismisses without calling the listener.
        switch(v.getId()){
            case R.id.label:
                dismiss();
                break;

            case R.id.ok:
                if(listener != null) {
                    listener.onTimeSelected(getSelectedTime());
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_dialog_time_picker);
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        findViewById(R.id.label).setOnClickListener(this);
        ((TextView)findViewById(R.id.label_txt)).setText("设置提醒时间");

        // The wheels must be found before setupWheels, which uses them at once.
        hourWheel = (WheelView) findViewById(R.id.hour);
        minuteWheel = (WheelView) findViewById(R.id.minute);
        setupWheels();
    }



    @Override
    public void show() {
        super.show();

        // The runnable runs after show returns, once the message queue reaches it, and gives each
        // wheel a scroll of zero.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hourWheel.scrollItems(0, 0);
                minuteWheel.scrollItems(0, 0);
            }
        });


    }


}
