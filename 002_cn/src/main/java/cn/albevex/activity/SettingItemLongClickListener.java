/*
 * Long-press handler for the Setting account list. A user row opens the logout dialog for its
 * position, and the entry one past the last user opens Login for request code 0.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.adapter.LoginUserAdapter;

class SettingItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Setting setting;

    SettingItemLongClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (setting.userList.size() == LoginUserAdapter.visibleLimit) {
            setting.showLogoutDialog(position);
        } else if (position == setting.userList.size()) {
            Intent intent = new Intent(setting, Login.class);
            setting.startActivityForResult(intent, 0);
        } else {
            setting.showLogoutDialog(position);
        }

        // Always consumes the long press, so no item click follows it.
        return true;
    }
}
