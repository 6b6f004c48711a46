/*
 * Turns a picked date into a server update 500 ms after the pick. If the activity's
 * isEditingBirthday flag is set, it saves the user's own birthday. Otherwise it saves the date as
 * a pregnancy ("2") date, either on the given baby record or on a new one.
 */
package cn.albevex.member.activity;

import cn.albevex.bean.UserBabyInfoBean;
import cn.albevex.util.DateUtil;

import java.util.Date;

/**
 * Submits the picked date either as the user's own birthday or as a due date.
 */
class DelayedDateTask implements Runnable {
    final DatePickedListener listener;
    final Date date;

    DelayedDateTask(DatePickedListener listener, Date date) {
        this.listener = listener;
        this.date = date;
    }

    @Override public void run() {
        String time = DateUtil.formatDate(date);
        // The flag is read when the task runs, not when the date was picked, so a flag change in
        // the 500 ms gap changes the route.
        if (listener.activity.isEditingBirthday) {
            // The flag is cleared before the update so a later pick from the due-date picker is
            // not taken as a birthday.
            listener.activity.isEditingBirthday = false;
            listener.activity.updateBirthday(time);
        } else {
            UserBabyInfoBean bean = listener.bean;
            if (bean != null) {
                listener.activity.updateBabyInfo(bean, "2", time);

            } else {
                // With no existing record, a new pregnancy entry is built and added instead of
                // modified.
                bean = new UserBabyInfoBean();
                bean.setBb_type("2");
                bean.setBb_birthday(time);
                listener.activity.addBaby(bean);
            }
        }
    }
}
