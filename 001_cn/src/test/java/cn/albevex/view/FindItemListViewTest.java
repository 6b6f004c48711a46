package cn.albevex.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.albevex.adapter.FindListAdapter;
import cn.albevex.bean.NewFindBean;

/** The find list's rows: a recycled row shows the entries of the group it is bound to now. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindItemListViewTest {

    @Test
    public void recycledRowOfAnEmptyGroupShowsNoEarlierEntries() {
        NewFindBean.Item item = new NewFindBean.Item();
        item.setTitle("胎动计数");
        FindListAdapter adapter = new FindListAdapter(RuntimeEnvironment.getApplication());
        List<NewFindBean.Item> none = Collections.emptyList();
        adapter.setGroups(Arrays.asList(Arrays.asList(item), none));

        ViewGroup row = (ViewGroup) adapter.getView(0, null, null);
        assertEquals(1, row.getChildCount());
        assertEquals(0, ((ViewGroup) adapter.getView(1, row, null)).getChildCount());
    }
}
