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
        // While seconds remain the button stays disabled and shows them, e.g. 42 shows 重新获取(42s).
        if (msg.what > 0) {
            activity.codeButton.setEnabled(false);
            activity.codeButton.setText("重新获取(" + msg.what + "s)");
            activity.codeButton.setBackgroundResource(R.drawable.login_yanzhenghui);
        } else {
            activity.countdownSeconds = 60;
            activity.codeButton.setText(" 重新获取 ");
            activity.codeButton.setEnabled(true);
            activity.codeButton.setBackgroundResource(R.drawable.login_yanzheng);
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
            }
        }
    }
}
