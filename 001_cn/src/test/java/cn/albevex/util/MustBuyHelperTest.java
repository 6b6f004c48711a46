package cn.albevex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.bean.MustBuyListBean;

/** Tapping a pick in the must-buy list. */
@RunWith(RobolectricTestRunner.class)
public class MustBuyHelperTest {

    /** A pick bought through its page (path way 1) that carries no goods id opens that page. */
    @Test
    public void pathWayOnePickWithoutGoodsIdOpensItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MustBuyListBean bean = new MustBuyListBean();
        bean.setBuy_path_way("1");
        bean.setSource_type_id("3");
        bean.setBuy_url("http://m.example.com/item/7001");

        MustBuyHelper.openMustBuy(activity, bean, -1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("http://m.example.com/item/7001", started.getStringExtra("urlpath"));
    }
}
