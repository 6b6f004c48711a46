/*
 * Deferred switch of the Setting screen to the user at the captured position, posted when the list
 * is at its visible limit.
 */
package cn.albevex.activity;

class ItemRemoveTask implements Runnable {
    final SettingItemClickListener listener;
    final int position;

    ItemRemoveTask(SettingItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.setting.switchUser(position);
    }
}
