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

/** A month page that the system restores after its activity is recreated keeps its month. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Test
    public void aRestoredPageKeepsItsMonth() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PrefUtil.putString(controller.get(), "dy_date", "2024年01月01日");
        PrefUtil.putString(controller.get(), "dy_days", "5");
        PrefUtil.putString(controller.get(), "dy_week", "28");
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CalendarFragment.create(2), "month").commitNow();
        CalendarFragment shown = (CalendarFragment) controller.get().getSupportFragmentManager().findFragmentByTag("month");
        waitFor(() -> shown.gridView.getAdapter());

        controller.recreate();

        CalendarFragment restored = (CalendarFragment) controller.get().getSupportFragmentManager().findFragmentByTag("month");
        assertEquals(2, restored.mPageNumber);
    }
}
