package cn.albevex.activity;

import static backend.StandIn.listShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.CalendarAdapter;
import cn.albevex.bean.BigYiMaDayBean;
import cn.albevex.util.DiscoverNavigator;
import cn.albevex.util.PrefUtil;

/** My period: set-up refuses a missing start date, then a day marked and a temperature entered are kept on the device and shown again. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void setUpMarkADayAndEnterATemperature() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverNavigator.openMyPeriod(host);
        Intent toInfo = shadowOf(host).getNextStartedActivity();
        assertEquals(BigYiMaInfo.class.getName(), toInfo.getComponent().getClassName());
        BigYiMaInfo info = Robolectric.buildActivity(BigYiMaInfo.class, toInfo).setup().get();

        info.findViewById(R.id.bigyifo).performClick();
        assertEquals("请选择最近一次月经开始的日期", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefUtil.getString(info, "dy_date").isEmpty());

        assertNotNull("the date row says what it is for", backend.StandIn.inWindow(info.findViewById(R.id.ll_yima_end), "last period start"));
        info.findViewById(R.id.ll_yima_end).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -3);
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        info.findViewById(R.id.bigyifo).performClick();
        assertTrue("saved once a start date is picked", info.isFinishing());
        Intent toCalendar = shadowOf(info).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), toCalendar.getComponent().getClassName());

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, toCalendar).setup().get();
        GridView grid = selectToday(calendar);
        Calendar day = Calendar.getInstance();
        int month = day.get(Calendar.MONTH), last = -1;
        for (int i = 0; i < grid.getCount(); i++) {
            day.setTimeInMillis(((BigYiMaDayBean) grid.getItemAtPosition(i)).getDate());
            if (day.get(Calendar.MONTH) == month) last = i;
        }
        backend.StandIn.inWindow(grid);
        View lastDay = grid.getChildAt(last - grid.getFirstVisiblePosition());
        assertNotNull("the month's last day has a cell", lastDay);
        lastDay.requestRectangleOnScreen(new android.graphics.Rect(0, 0, lastDay.getWidth(), lastDay.getHeight()));
        assertTrue("scrolled, the month's last day is whole in the window", backend.StandIn.inWindow(lastDay));
        CheckBox tongFang = (CheckBox) calendar.findViewById(R.id.tongfang_checkbox);
        assertTrue(!tongFang.isChecked());
        tongFang.performClick();
        calendar.findViewById(R.id.temperature_table_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_button).performClick();
        idle();
        calendar.findViewById(R.id.temperature_calendar_btn).performClick();
        Intent toTemperature = shadowOf(calendar).getNextStartedActivity();
        calendar.viewPager.setCurrentItem(31);
        monthGrid(calendar, 31).performItemClick(null, 14, 14);
        idle();
        for (int box : new int[] {R.id.jiao_lang_checkbox, R.id.period_checkbox, R.id.tongfang_checkbox})
            assertFalse("a future day can't be marked", backend.StandIn.inWindow(calendar.findViewById(box)));
        calendar.finish();

        CalendarActivity again = Robolectric.buildActivity(CalendarActivity.class, toCalendar).setup().get();
        selectToday(again);
        assertTrue("the marked day shows marked again", ((CheckBox) again.findViewById(R.id.tongfang_checkbox)).isChecked());

        Temperature temperature = Robolectric.buildActivity(Temperature.class, toTemperature).setup().get();
        idle();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) temperature.findViewById(R.id.ptrlv_shouce)).getRefreshableView();
        assertTrue("the entered temperature is listed", listShows(list, "我记录了我的体温36.50°C"));
    }

    /** Back from the set-up before a month page has loaded its days, the page shows them once loaded. */
    @Test
    public void aRedrawBeforeTheDaysHaveLoadedWaitsForThem() throws Exception {
        PrefUtil.putString(RuntimeEnvironment.getApplication(), "dy_date", "2024年01月01日");
        PrefUtil.putString(RuntimeEnvironment.getApplication(), "dy_days", "5");
        PrefUtil.putString(RuntimeEnvironment.getApplication(), "dy_week", "28");
        java.util.List<Runnable> loads = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(loads::add);
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        for (int i = 0; i < 100 && loads.isEmpty(); i++) {
            idle();
            calendar.pagerAdapter.instantiateItem(calendar.viewPager, 30);
        }
        calendar.onActivityResult(1, Activity.RESULT_OK, null);
        idle();
        loads.forEach(Runnable::run);
        monthGrid(calendar, 30);
    }

    /** Waits for the month page to load its days, then taps today. */
    private static GridView selectToday(CalendarActivity calendar) throws InterruptedException {
        GridView grid = monthGrid(calendar, 30);
        int today = ((CalendarAdapter) grid.getAdapter()).findTodayPosition();
        grid.performItemClick(null, today, today);
        idle();
        return grid;
    }

    /** Waits for the page's month to load its days, shown as weeks. */
    private static GridView monthGrid(CalendarActivity calendar, int page) throws InterruptedException {
        GridView grid = null;
        for (int i = 0; i < 100 && (grid == null || grid.getAdapter() == null); i++) {
            idle();
            View shown = ((android.support.v4.app.Fragment) calendar.pagerAdapter.instantiateItem(calendar.viewPager, page)).getView();
            grid = shown == null ? null : (GridView) shown.findViewById(R.id.date_page_gridView);
            if (grid == null || grid.getAdapter() == null) Thread.sleep(50);
        }
        assertNotNull("the month page shows its days", grid.getAdapter());
        assertTrue("as weeks: seven days a row", grid.getChildAt(6).getTop() == grid.getChildAt(0).getTop()
                && grid.getChildAt(7).getTop() > grid.getChildAt(0).getTop());
        return grid;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
