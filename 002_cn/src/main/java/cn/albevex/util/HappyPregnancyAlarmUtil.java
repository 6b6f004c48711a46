package cn.albevex.util;

import android.content.Context;

import app.aldabex.util.WeekUtil;
import cn.albevex.util.preference.UserInfoUtil;

/**
 * The day of pregnancy for the daily pregnancy tip.
 */
public class HappyPregnancyAlarmUtil {

    /**
     * Day of the 280-day term that ends on the due date (bb_birthday), the number PregnancyTips
     * takes; -1 when the user is not expecting (bb_type other than "2") or has no due date.
     */
    public static int getPregnancyWeek(Context context) {
        UserInfoUtil user = UserInfoUtil.getUserInfo(context);
        String dueDate = user.getBabyBirth();
        if (!"2".equals(user.getBB_type()) || StringUtil.isEmpty(dueDate)) {
            return -1;
        }
        return 280 + WeekUtil.daysSince(dueDate);
    }
}
