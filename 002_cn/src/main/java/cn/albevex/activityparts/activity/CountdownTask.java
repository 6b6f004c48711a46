/*
 * Timer tick that lowers countdownSeconds by one and sends the new value to the handler as an
 * empty message's what.
 */
package cn.albevex.activityparts.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PartSignUpActivity activity;

    CountdownTask(PartSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        activity.handler.sendEmptyMessage(activity.countdownSeconds);
    }
}
