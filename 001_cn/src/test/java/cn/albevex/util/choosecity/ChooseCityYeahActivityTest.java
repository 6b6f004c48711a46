package cn.albevex.util.choosecity;

import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.R;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;

/** The profile page's city chooser lists the server's cities; the city tapped is handed back as the result, its id kept. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityYeahActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void tappedCityIsHandedBack() {
        // opened as the profile page opens it: no extras, so the choice is kept on the device, over one chosen before
        cn.albevex.util.TimeUtil2.putString(RuntimeEnvironment.getApplication(), "my_local_city", "嘉兴市");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseCityYeahActivity.class);
        ChooseCityYeahActivity chooser = Robolectric.buildActivity(ChooseCityYeahActivity.class, open).setup().get();
        ListView list = chooser.findViewById(R.id.sortListView);
        int row = waitFor(() -> {
            ListAdapter rows = list.getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                if ("绍兴市".equals(((CityItem) rows.getItem(i)).getDisplayName())) return i;
            }
            return null;
        });

        list.performItemClick(null, row, row);

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("绍兴市", shadowOf(chooser).getResultIntent().getStringExtra("city"));
        assertEquals("102", cn.albevex.util.preference.UserInfoUtil.getUserInfo(chooser).getCityId());
    }
}
