package cn.albevex.util.choosecountry;

import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.R;
import cn.albevex.util.choosecity.CityItem;

/** Registration's country chooser lists the server's zones; the zone tapped comes back with its area code and id. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCountryActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void tappedCountryIsHandedBack() {
        // opened as the register page opens it, with no extras
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseCountryActivity.class);
        ChooseCountryActivity chooser = Robolectric.buildActivity(ChooseCountryActivity.class, open).setup().get();
        ListView list = chooser.findViewById(R.id.list_baike);
        int row = waitFor(() -> {
            ListAdapter rows = list.getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                if ("日本".equals(((CityItem) rows.getItem(i)).getDisplayName())) return i;
            }
            return null;
        });

        list.performItemClick(null, row, row);

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("日本", result.getStringExtra("country"));
        assertEquals("81", result.getStringExtra("countNo"));
        assertEquals("jp", result.getStringExtra("countryId"));
    }
}
