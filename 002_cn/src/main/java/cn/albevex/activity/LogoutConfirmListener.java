/*
 * Removes a saved account from the Setting screen's user list when the operation dialog's cancel
 * action fires; onConfirm does nothing. Removing the only account logs out entirely and reopens
 * Login. Removing one of several accounts either switches to another account first or just
 * refreshes the list.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.content.Intent;
import android.os.Handler;

import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.receiver.push.lib.PushService;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.view.OperationDialogHelper;

class LogoutConfirmListener implements OperationDialogHelper.OnOperationDialogListener {
    final Setting setting;
    final int position;

    LogoutConfirmListener(Setting setting, int position) {
        this.setting = setting;
        this.position = position;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        // With one account left, this step stops push and clears the stored uid, hash and username
        // and every saved user, then replaces this screen with Login flagged noReturn.
        if (1 == setting.userList.size()) {
            PushRegisterHelper.logout(setting);
            PushService.stop(setting);

            PrefUtil.put(setting, "uid", "");
            PrefUtil.put(setting, "hash", "");
            PrefUtil.put(setting, "username", "");

            setting.userDao.deleteAll();

            DensityUtil.logout(setting);

            Intent intent = new Intent(setting, Login.class);
            intent.putExtra("noReturn", true);
            setting.startActivityForResult(intent, 0);
            setting.finish();
        } else {
            if (setting.userList.get(position).getStatus().equals("1")) {
                // The next account is picked from the list as it stood before deletion: removing
                // index 0 switches to index 1, and removing index 3 switches to index 0.
                int nextPosition = (position == 0) ? 1 : 0;

                setting.userDao.deleteByUid(setting.userList.get(position).getUid());

                // Posted rather than run inline, so the switch and the list refresh happen after
                // this dialog callback returns.
                new Handler().post(new SettingRefreshTask(this, nextPosition));
            } else {
                setting.userDao.deleteByUid(setting.userList.get(position).getUid());
                setting.refreshUserList();
            }
        }
    }
}
