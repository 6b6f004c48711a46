/*
 * Limits how often each id may be shown per day, keeping per-id counts, the last recorded day and
 * a new-day flag in AdPostPreferences. updateOpenDays sets isnewdays, and canShow reads that flag
 * to wipe all counts before checking. Each true result from canShow also counts as one showing.
 */
package app.ads;

import android.content.Context;

import cn.albevex.preferences.AdPostPreferences;
import cn.albevex.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 展示频率限制
 */

public class FrequencyLimiter {

    Context context;
    private static FrequencyLimiter instance;

    private FrequencyLimiter(Context context) {
        this.context = context;
    }

    /**
     * 获取对象实例
     */
    public static FrequencyLimiter getInstance(Context context) {
        if (instance == null)
            instance = new FrequencyLimiter(context);
        return instance;
    }

    /**
     * 设置ID的当天展示次数
     *
     * @param id
     * @param value
     */
    public void setCount(String id, int value) {
        AdPostPreferences.getInstance(context).putInt(id, value);
    }

    /**
     * 更新对应的天数,用于自动更新新的一天
     */
    public void updateOpenDays() {
        // A stored 0 means no day has been recorded, so today is saved and flagged as new.
        if (AdPostPreferences.getInstance(context).getInt("opentimes") == 0) {
            String temp = new SimpleDateFormat("yyyyMMdd").format(new Date());
            try {
                int nowdays = CommonUtil.parseIntOrZero(temp);
                AdPostPreferences.getInstance(context).putInt("opentimes", nowdays);
                AdPostPreferences.getInstance(context).putBool("isnewdays", true);
            } catch (Exception e) {
                AdPostPreferences.getInstance(context).putInt("opentimes", 0);
                AdPostPreferences.getInstance(context).putBool("isnewdays", true);
            }
        } else {
            String temp = new SimpleDateFormat("yyyyMMdd").format(new Date());
            try {
                Integer nowdays = CommonUtil.parseIntOrZero(temp);
                Integer lastdays = AdPostPreferences.getInstance(context).getInt("opentimes");
                // Days are compared as yyyyMMdd integers, so any later day gives a positive gap
                // even across months (…0131 to …0201 gives 70). An earlier day from a clock set
                // back counts as the same day.
                int dayslength = nowdays - lastdays;
                if (dayslength >= 1) {// 隔天
                    AdPostPreferences.getInstance(context).putInt("opentimes", nowdays);
                    AdPostPreferences.getInstance(context).putBool("isnewdays", true);// 标志为新的一天
                } else {
                    AdPostPreferences.getInstance(context).putBool("isnewdays", false);
                }
            } catch (Exception e) {
                System.out.println("字符串转换为整型失败");
                AdPostPreferences.getInstance(context).putBool("isnewdays", false);
            }

        }
    }

    /**
     * 查询一个ID是否可展示
     *
     * @param id
     */
    public boolean canShow(String id, int maxCountDay) {
        // clearAll empties the whole store, opentimes included, so opentimes is read first and
        // written back. The flag is then set false so the reset happens once per new day.
        if (AdPostPreferences.getInstance(context).getBool("isnewdays")) {// 新的一天标志为true时，重置当前0
            int opentimes = AdPostPreferences.getInstance(context).getInt("opentimes");
            clearCounts();
            AdPostPreferences.getInstance(context).putInt("opentimes", opentimes);
            AdPostPreferences.getInstance(context).putBool("isnewdays", false);
        }
        return tryConsume(id, maxCountDay);
    }

    /**
     * 尝试消耗一个id的展现次数
     *
     * @param id
     * @return ID是否还可展现
     */
    private boolean tryConsume(String id, int maxCountDay) {
        // With maxCountDay 3, stored counts 0, 1 and 2 return true and raise the count to 3, and
        // the next call returns false without changing it.
        int tag = AdPostPreferences.getInstance(context).getInt(id);
        if (tag >= maxCountDay) {
            return false;
        } else {
            AdPostPreferences.getInstance(context).putInt(id, ++tag);
        }
        return true;
    }

    /**
     * 清空计数器
     */
    private void clearCounts() {
        AdPostPreferences.getInstance(context).clearAll();
    }
}
