package app.active.ui;

import static backend.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.ToolActivity;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.pregnancy.activity.AldabexActivity;
import cn.albevex.response.ToolBoxResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.preference.UserInfoUtil;

/** Discover: the Find tab lists the server's tabs, a tool tab opens its tool list, and a tool's mark opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void toolMarkOpensItsScreen() throws Exception {
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil user = UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication());
        user.setUid("1001");
        user.setCityId("1");
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_find).performClick();

        View tab = null;
        for (int i = 0; i < 100 && tab == null; i++) {
            idle();
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            tab = clickable(withText(root, "孕期工具"));
            if (tab == null) Thread.sleep(50);
        }
        assertNotNull("the Find tab shows the tool tab", tab);
        tab.performClick();
        Intent toTools = shadowOf(home).getNextStartedActivity();
        assertEquals(ToolActivity.class.getName(), toTools.getComponent().getClassName());

        ToolActivity tools = Robolectric.buildActivity(ToolActivity.class, toTools).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) tools.findViewById(R.id.ptrlv_shouce)).getRefreshableView();
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            idle();
            Thread.sleep(50);
        }
        backend.StandIn.inWindow(list); // lays the window out at the phone's size
        assertFalse("no pull-to-refresh header stands above the tools",
                withText(tools.getWindow().getDecorView(), "Pull to refresh…").getGlobalVisibleRect(new android.graphics.Rect()));
        View row = list.getAdapter().getView(0, null, list);
        GridView grid = (GridView) row.findViewById(R.id.gridView);
        ListAdapter cells = grid.getAdapter();
        View counter = null;
        for (int i = 0; i < cells.getCount() && counter == null; i++) {
            View cell = cells.getView(i, null, grid);
            if (withText(cell, "胎动计数") != null) counter = cell;
        }
        assertNotNull("the tool list shows the counter", counter);
        counter.performClick();
        assertEquals(AldabexActivity.class.getName(),
                shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }

    /** With no city chosen the tab loads the city list first; when that request fails, its loading dialog closes. */
    @Test
    public void failedCityListClosesItsLoadingDialog() throws Exception {
        PrivacyStore.setUserAgreed(true);
        StandIn.freshUserInfo();
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        CacheUtil2.remove("cache_city");
        CacheUtil2.remove("cache_find_data_v_6_3"); // the tabs an earlier case kept
        String served = ApiUrls.cityUrl;
        ApiUrls.cityUrl = served.replace("city.php", "no-city.php"); // a path the stand-in answers with an error
        try {
            MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
            home.findViewById(R.id.btn_find).performClick();
            idle();
            Dialog loading = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof LoadingDialog && "加载城市".equals(String.valueOf(shadowOf((LoadingDialog) d).getMessage()))) loading = d;
            }
            assertNotNull("the city list was loading", loading);
            Dialog shown = loading;
            StandIn.waitFor(() -> shown.isShowing() ? null : true);
        } finally {
            ApiUrls.cityUrl = served;
        }
    }

    /** ToolActivity: a pull-down whose answer holds no data empties the tool list, and the list is told (no stale rows). */
    @Test
    public void refreshWithoutDataEmptiesTheToolList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class).putExtra("title", "孕期工具").putExtra("app_tid", 2);
        ToolActivity tools = Robolectric.buildActivity(ToolActivity.class, intent).setup().get();
        PullToRefreshListView frame = tools.findViewById(R.id.ptrlv_shouce);
        ListView list = frame.getRefreshableView();
        StandIn.waitFor(() -> list.getCount() > 0 ? true : null);
        // a finger pulling the list down from its top
        frame.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 200, 0));
        for (int y = 220; y <= 1200; y += 40) frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 500, 1200, 0));
        com.android.volley.Request<?> refresh = StandIn.queued("mmq_find_applist").get(0);
        refresh.cancel(); // it is answered below, with status 1 and no data
        ToolBoxResponse noData = new ToolBoxResponse();
        noData.status = MMResponse.STATUS_OK;
        java.lang.reflect.Method deliver = com.android.volley.Request.class.getDeclaredMethod("deliverResponse", Object.class);
        deliver.setAccessible(true);
        deliver.invoke(refresh, noData);
        idle();
        assertEquals("no tool rows left", 0, list.getCount());
    }

    /** The view that takes the tap for this one: itself or the nearest parent with a click listener. */
    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
