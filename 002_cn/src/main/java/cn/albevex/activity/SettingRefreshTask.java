/*
 * Deferred step of account removal: it switches Setting to the chosen remaining account, then
 * reloads the user list without the deleted one.
 */
package cn.albevex.activity;

class SettingRefreshTask implements Runnable {
    final LogoutConfirmListener listener;
    final int position;

    SettingRefreshTask(LogoutConfirmListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.setting.switchUser(position);
        listener.setting.refreshUserList();
    }
}
