package cn.albevex.fragment;

import static org.junit.Assert.assertEquals;
import static backend.StandIn.waitFor;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.albevex.util.PrefUtil;

/** Month pages: one that the system restores after its activity is recreated keeps its month; an early redraw waits for the days; a period runs on into the next year. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Test
    public void aRestoredPageKeepsItsMonth() {
        ActivityController<FragmentActivity> controller = setUpCycle();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CalendarFragment.create(2), "month").commitNow();
        CalendarFragment shown = (CalendarFragment) controller.get().getSupportFragmentManager().findFragmentByTag("month");
        waitFor(() -> shown.gridView.getAdapter());

        controller.recreate();

        CalendarFragment restored = (CalendarFragment) controller.get().getSupportFragmentManager().findFragmentByTag("month");
        assertEquals(2, restored.mPageNumber);
    }

    /** A page told to redraw (its set-up changed) before its days have loaded shows them once loaded. */
    @Test
    public void aRedrawBeforeTheDaysHaveLoadedWaitsForThem() {
        ActivityController<FragmentActivity> controller = setUpCycle();
        CalendarFragment page = (CalendarFragment) CalendarFragment.create(30);
        // the page's loading thread waits for the database's DAO lock, held here while the set-up changes
        synchronized (com.j256.ormlite.dao.DaoManager.class) {
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            controller.get().sendBroadcast(new android.content.Intent("cn.albevex.dayi.changenum"));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue("the month's days show", waitFor(() -> page.gridView.getAdapter()).getCount() >= 35);
    }

    /** A period set on 30 December with five days runs into January, which records it too. */
    @Test
    public void aPeriodFromDecemberIsRecordedForJanuary() throws Exception {
        ActivityController<FragmentActivity> controller = setUpCycle();
        CalendarFragment page = (CalendarFragment) CalendarFragment.create(2);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> page.gridView.getAdapter());
        cn.albevex.bean.BigYiMaDayBean day = new cn.albevex.bean.BigYiMaDayBean();
        day.setIdmoth("2024年12月");
        day.setStringDate("2024-12-30");
        day.setDate(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2024-12-30").getTime());
        page.setQuJian(day);
        org.junit.Assert.assertEquals(1, new cn.albevex.db2.BigYiMaQuJianDao(controller.get()).findByMothId("2025年1月").size());
    }

    /** A screen whose cycle is set: from 1 January 2024, five days in 28. */
    private static ActivityController<FragmentActivity> setUpCycle() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PrefUtil.putString(controller.get(), "dy_date", "2024年01月01日");
        PrefUtil.putString(controller.get(), "dy_days", "5");
        PrefUtil.putString(controller.get(), "dy_week", "28");
        return controller;
    }
}
