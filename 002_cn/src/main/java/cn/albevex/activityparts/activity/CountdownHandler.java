/*
 * Receives the verification-code countdown that CountdownTask posts as msg.what and updates
 * vercodeTv from it.
 */
package cn.albevex.activityparts.activity;

import android.os.Handler;
import android.os.Message;

import cn.albevex.activity.R;

class CountdownHandler extends Handler {
    final PartSignUpActivity activity;

    CountdownHandler(PartSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A positive value keeps the button disabled with the seconds in its label (what 45 shows
        // "45s"); zero or below resets countdownSeconds to 60, re-enables the button and cancels
        // the timer so no more ticks arrive.
        if (msg.what > 0) {
            activity.vercodeTv.setEnabled(false);
            activity.vercodeTv.setText("重新获取(" + msg.what + "s)");
            activity.vercodeTv.setBackgroundResource(R.drawable.login_yanzhenghui);
        } else {
            activity.countdownSeconds = 60;
            activity.vercodeTv.setText(" 重新获取 ");
            activity.vercodeTv.setEnabled(true);
            activity.vercodeTv.setBackgroundResource(R.drawable.login_yanzheng);
            if (activity.timer != null) {
                activity.timer.cancel();
            }
        }
    }
}
