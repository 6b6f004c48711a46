/*
 * Click handler for an option in ActivityDetail's option dialog: when PrefUtil.getString for
 * "is_rand" gives "1", it opens ModifyUserName with show_type "1" for a result under request code
 * 600. Otherwise it calls goSignUp, and in both cases it then dismisses optionDialog.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.ModifyUserName;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ActivityDetailClickListener implements View.OnClickListener {
    final ActivityDetail activity;

    ActivityDetailClickListener(ActivityDetail detail) {
        this.activity = detail;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The literal comes first, so a null preference value takes the else branch instead of
        // throwing.
        if ("1".equals(PrefUtil.getString(activity, "is_rand"))) {
            Intent intent = new Intent(activity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityForResultWithCode(activity, intent, 600);
        } else {
            activity.goSignUp();
        }
        activity.optionDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
