package cn.albevex.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.SharedServer;
import cn.albevex.util.preference.UserInfoUtil;

/** The day of pregnancy that picks the daily pregnancy tip. */
@RunWith(RobolectricTestRunner.class)
public class HappyPregnancyAlarmUtilTest {

    static {
        SharedServer.start();
    }

    /** Three days past the due date is day 283 of the 280-day term, not day 277. */
    @Test
    public void threeDaysPastTheDueDateIsDay283() {
        Context app = RuntimeEnvironment.getApplication();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, -3);
        UserInfoUtil user = UserInfoUtil.getUserInfo(app);
        user.setBB_type("2");
        user.setBabyBirth(new SimpleDateFormat("yyyy-MM-dd").format(due.getTime()));

        assertEquals(283, HappyPregnancyAlarmUtil.getPregnancyWeek(app));
    }
}
