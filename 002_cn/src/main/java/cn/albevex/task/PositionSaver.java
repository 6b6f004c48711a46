/*
 * Runnable that writes ReadHistory's position list to preferences as one comma-joined string under
 * "read_thread_position". ReadHistory starts it on a new thread after each position change, and
 * its constructor splits the string back on load.
 */
package cn.albevex.task;

import android.text.TextUtils;

import cn.albevex.util.MMApplication;
import cn.albevex.util.PreferenceUtils;

class PositionSaver implements Runnable {

    final ReadHistory history;

    PositionSaver(ReadHistory history) {
        this.history = history;
    }

    @Override
    public void run() {
        String s = TextUtils.join(",", this.history.positionList);
        PreferenceUtils.saveValue(MMApplication.getInstance(), "read_thread_position", s);
    }
}
