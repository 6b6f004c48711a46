/*
 * Handles taps on the Setting screen's account list. A user row posts a deferred switchUser for
 * its position, and the entry one past the last user opens Login for request code 0.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.adapter.LoginUserAdapter;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final Setting setting;

    SettingItemClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // At the visible limit every position is treated as a user row. Below the limit, a
        // position equal to the list size is the trailing entry after the users.
        if (setting.userList.size() == LoginUserAdapter.visibleLimit) {
            new Handler().post(new ItemRemoveTask(this, position));
        } else if (position == setting.userList.size()) {
            Intent intent = new Intent(setting, Login.class);
            ActivityNavigator.getInstance().startActivityForResultWithCode(setting, intent, 0);
        } else {
            new Handler().post(new ItemRemoveRetryTask(this, position));
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
