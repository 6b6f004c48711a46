/*
 * Runnable posted for a user row below the visible limit; when run, it switches the Setting screen
 * to the user at the captured position.
 */
package cn.albevex.activity;

class ItemRemoveRetryTask implements Runnable {
    final SettingItemClickListener listener;
    final int position;

    ItemRemoveRetryTask(SettingItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.setting.switchUser(position);
    }
}
