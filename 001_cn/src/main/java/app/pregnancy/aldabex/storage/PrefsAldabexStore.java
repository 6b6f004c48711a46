/*
 * Keeps the aldabex count data, status flag, vote flag and three range values under fixed
 * preference keys, in one lazily created instance. The range setters remove their key on empty
 * input. recordClick handles a tap: it runs only while a vote is pending and the status is on, and
 * drops taps that come under 100 ms after the last accepted one. For an accepted tap it loads the
 * JSON data, updates the start time, valid count and total count, then saves the data and
 * publishes it as an event.
 */
package app.pregnancy.aldabex.storage;

import android.content.Context;
import android.util.Log;

import app.aldabex.event.AldabexEvent;
import app.aldabex.util.DateUtil;
import app.aldabex.util.AldabexPreferences;
import cn.albevex.module.pregnancy.bean.AldabexBean;
import cn.albevex.util.StringUtil;

import com.google.gson.Gson;

public class PrefsAldabexStore implements AldabexStore {

    public AldabexPreferences prefs;

    static PrefsAldabexStore instance;

    private PrefsAldabexStore(Context context) {

        prefs = AldabexPreferences.getInstance(context);
    }

    /**
     * Synchronized so two threads cannot build two instances; after the first call the context
     * argument is ignored.
     */
    public static synchronized PrefsAldabexStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsAldabexStore(context);
        }
        return instance;
    }

    @Override
    public void setAldabexData(String aldabexData) {

        // Empty input is ignored here, unlike the range setters, which remove their key;
        // clearAldabexData is the way to delete.
        if (StringUtil.isEmpty(aldabexData)) {
            return;
        }

        prefs.putString("key_aldabex_data", aldabexData);
    }

    @Override
    public void clearAldabexData() {
        prefs.remove("key_aldabex_data");
    }

    @Override
    public void setAldabexStatus(boolean aldabexStatus) {
        prefs.putBool("key_aldabex_status", aldabexStatus);
    }

    @Override
    public void clearAldabexStatus() {
        prefs.remove("key_aldabex_status");
    }

    @Override
    public String getRangeM() {
        return prefs.getString("key_range_m");
    }

    @Override
    public String getAldabexData() {
        return prefs.getString("key_aldabex_data");
    }

    @Override
    public boolean isAldabexStatus() {
        return prefs.getBool("key_aldabex_status");
    }

    @Override
    public void setRangeA(String rangeA) {

        if (StringUtil.isEmpty(rangeA)) {
            prefs.remove("key_range_a");
        } else {
            prefs.putString("key_range_a", rangeA);
        }
    }

    @Override
    public boolean isRangeVotePending() {
        // Inverted flag: a vote is pending while key_range_vote is stored as false.
        return !prefs.getBool("key_range_vote");
    }

    @Override
    public String getRangeA() {
        return prefs.getString("key_range_a");
    }

    @Override
    public void setRangeVote(boolean vote) {
        prefs.putBool("key_range_vote", vote);
    }

    @Override
    public String getRangeN() {
        return prefs.getString("key_range_n");
    }

    @Override
    public void setRangeM(String rangeM) {

        if (StringUtil.isEmpty(rangeM)) {
            prefs.remove("key_range_m");
        } else {
            prefs.putString("key_range_m", rangeM);
        }
    }

    @Override
    public void setRangeN(String rangeN) {

        if (StringUtil.isEmpty(rangeN)) {
            prefs.remove("key_range_n");
        } else {
            prefs.putString("key_range_n", rangeN);
        }
    }

    @Override
    public boolean hasRange() {

        // True when any one of the three ranges is non-empty.
        return !StringUtil.isEmpty(getRangeM())
                || !StringUtil.isEmpty(getRangeA())
                || !StringUtil.isEmpty(getRangeN());
    }


    public void recordClick() {
        Log.i("myLog", "点击了" + System.currentTimeMillis());

        // Both gates must pass: the vote is still pending and the status is on.
        if (!instance.isRangeVotePending() || !instance.isAldabexStatus()) {
            return;
        }

        // Holds the time of the last accepted tap, in milliseconds, stored as a string.
        String clickPeriod = instance.prefs.getString("key_aldabex_period");

        // 两次点击间隔小于100毫秒时忽略
        if (!StringUtil.isEmpty(clickPeriod)) {
            long lastTime = Long.parseLong(clickPeriod);
            long nowTime = System.currentTimeMillis();
            long lt = nowTime - lastTime;

            // With a last time of 1000 and a now of 1080, the gap of 80 is dropped. A dropped tap
            // does not update the stored time, so the gap is always measured from the last
            // accepted tap.
            if (lt < 100) {
                Log.i("myLog", "忽略");
                return;
            }
        }

        instance.prefs.putString("key_aldabex_period", String.valueOf(System.currentTimeMillis()));

        if (instance.isAldabexStatus()) {
            AldabexBean aldabexBean = null;
            String dataStr = instance.getAldabexData();
            Gson gson = new Gson();
            if (!StringUtil.isEmpty(dataStr)) {
                aldabexBean = gson.fromJson(dataStr, AldabexBean.class);
            }
            // Covers both no stored data and JSON that Gson parsed to null.
            if (aldabexBean == null) {
                aldabexBean = new AldabexBean();
            }

            String nowTime = DateUtil.formatDateTime(System.currentTimeMillis());

            // 开始时间没有，需要设置开始时间和有效时间，有效次数设置为1
            if (StringUtil.isEmpty(aldabexBean.getBegin_click_time())) {
                aldabexBean.setBegin_click_time(nowTime);
                aldabexBean.setValid_click_time(nowTime);
                aldabexBean.setValid_click(1);
            }

            // 距上次有效点击超过5分钟，有效次数加1并更新有效点击时间
            if (!StringUtil.isEmpty(aldabexBean.getValid_click_time())) {
                // On a first tap the valid time was just set to nowTime. Later, a gap of 360
                // seconds is over 300, so the valid count rises and the valid time moves to now. A
                // gap of 240 changes nothing.
                long seconds = DateUtil.secondsBetween(aldabexBean.getValid_click_time(), nowTime);
                if (seconds > 60 * 5) {
                    aldabexBean.setValid_click(aldabexBean.getValid_click() + 1);
                    aldabexBean.setValid_click_time(nowTime);
                }
            }


            // 更改总的点击次数
            aldabexBean.setRealityd_click(aldabexBean.getRealityd_click() + 1);

            instance.setAldabexData(gson.toJson(aldabexBean));
            Log.i("myLog", "保存了" + System.currentTimeMillis());
            // Published after the save, so a subscriber that reads the store sees the same data as
            // the event.
            AldabexEvent.publish(aldabexBean);
        }

    }


}
