package app.circle.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.adapter.HotLineBannerAdapter;
import app.privacy.PrivacyStore;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.R;
import cn.albevex.bean.HotLineADImgBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.util.preference.IndexCachePreference;
import cn.albevex.util.preference.UserInfoUtil;

/**
 * The home slider and the feed's counts (a class of its own: the app keeps its user and its feed's cache in
 * singletons that outlive a test, and after this one the other home tests miss the rows they look for).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSliderTest {

    static {
        SharedServer.start();
    }

    /** The slider shows the most viewed posts with the served list ad at its exact position (third); a pull on the feed has the server's counts of its posts. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sliderHoldsTheAdAtItsPositionAndAPullUpdatesCounts() {
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        View feed = home.findViewById(R.id.rv_list);
        HotLineBannerAdapter slider = StandIn.waitFor(() -> {
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 30000); // every row of the feed laid out
            ViewPager pager = feed.findViewById(R.id.viewPager);
            HotLineBannerAdapter pages = pager == null ? null : (HotLineBannerAdapter) pager.getAdapter();
            return pages != null && pages.getItem(2) instanceof HotLineADImgBean ? pages : null;
        });
        assertEquals("the served ad", "孕中期产检清单", ((HotLineADImgBean) slider.getItem(2)).adBean.content.title);
        assertTrue("posts around it", slider.getItem(0).subject != null && slider.getItem(3).subject != null);

        ((in.srain.cube.views.ptr.PtrFrameLayout) home.findViewById(2131297450)).autoRefresh();
        StandIn.waitFor(() -> IndexCachePreference.getInstance().getCacheData(IndexCachePreference.getRealKey("home_dynamic_update_data_tp"), Long.class));
    }
}
