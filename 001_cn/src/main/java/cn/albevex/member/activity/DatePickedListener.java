/*
 * Handles a date chosen in the picker by posting a DelayedDateTask 500 ms later, passing on the
 * activity and the optional baby record that the task will act on.
 */
package cn.albevex.member.activity;

import android.os.Handler;
import android.view.View;

import cn.albevex.bean.UserBabyInfoBean;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

/**
 * Handles the picked date after a short delay.
 */
class DatePickedListener implements TimePickerView.OnTimeSelectListener {
    final UserDetailInfoActivity activity;
    final UserBabyInfoBean bean;

    DatePickedListener(UserDetailInfoActivity activity, UserBabyInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The Handler is bound to the calling thread's Looper, so the task runs later on that same
        // thread.
        new Handler().postDelayed(new DelayedDateTask(this, date), 500);
    }

}
