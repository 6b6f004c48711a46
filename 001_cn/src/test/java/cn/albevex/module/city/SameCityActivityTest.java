package cn.albevex.module.city;

import static backend.StandIn.inWindow;
import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.post.dialog.CategoryPickerDialog;
import app.privacy.PrivacyStore;
import app.repo.LoginUserRepository;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.activity.R;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.module.city.bean.SameCityEntry;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.view.ContentLayout;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.preference.UserInfoUtil;

/**
 * Write a post from the same-city page of the user's city (a board group tab, its board picked), and the city
 * page then lists it from the stand-in server, on a phone's screen below the page's banner and tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SameCityActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void aPostWrittenOnTheCityPageIsListedThere() throws Exception {
        String subject = "city test post " + System.nanoTime();
        PrivacyStore.setUserAgreed(true);
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid("10001");
        user.setUsername("小雨妈妈");
        user.setCityname("北京");
        user.setSite("bj");
        new LoginUserRepository(RuntimeEnvironment.getApplication()).setActiveUser(user);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).resetUserInfo();

        SameCityActivity city = Robolectric.buildActivity(SameCityActivity.class, cityPage()).setup().get();
        ViewPager boards = city.findViewById(R.id.vp);
        assertNotNull("the city's board groups show", waitFor(() -> boards.getAdapter() != null && boards.getAdapter().getCount() > 1 ? true : null));
        boards.setCurrentItem(1);
        city.findViewById(R.id.iv_add).performClick();
        ShadowActivity.IntentForResult write = shadowOf(city).getNextStartedActivityForResult();
        assertEquals(PostsActivity.class.getName(), write.intent.getComponent().getClassName());

        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class, write.intent).setup().get();
        Dialog boardPicker = waitFor(() -> ShadowDialog.getLatestDialog() instanceof CategoryPickerDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the board picker shows", boardPicker);
        boardPicker.findViewById(R.id.btn_confirm).performClick();
        ((EditText) posts.findViewById(R.id.title_edit)).setText(subject);
        ((ContentLayout) posts.findViewById(R.id.content_layout)).getFocusEditText().setText("written on the city page");
        posts.findViewById(R.id.btn_send).performClick();
        assertNotNull("the post is sent", waitFor(() -> posts.isFinishing() ? true : null));
        org.junit.Assert.assertFalse("the writer's site sync is answered", org.robolectric.shadows.ShadowToast.showedToast(
                "not served by the stand-in: " + new java.net.URL(cn.albevex.util.ApiUrls.userSyncUrl).getPath()));
        DetailEntry opened = (DetailEntry) shadowOf(posts).getNextStartedActivity().getSerializableExtra("DETAILS_ENTRY");
        assertTrue("its detail opens with its tid", opened.getTid() != null && !opened.getTid().isEmpty());

        SameCityActivity again = Robolectric.buildActivity(SameCityActivity.class, cityPage()).setup().get();
        View banner = again.findViewById(R.id.fl_banner_view);
        View post = waitFor(() -> banner.findViewById(R.id.root_view) != null && banner.findViewById(R.id.root_view).isShown() ? inWindow(again.getWindow().getDecorView(), subject) : null);
        assertNotNull("its tabs show", inWindow(again.getWindow().getDecorView(), "全部"));
        int[] bannerAt = new int[2], postAt = new int[2];
        banner.getLocationInWindow(bannerAt);
        post.getLocationInWindow(postAt);
        assertTrue("the city page lists " + subject + " below its banner", postAt[1] >= bannerAt[1] + banner.getHeight());

        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setCitySite("sh"); // her own city is now 上海, 北京's page still shows
        again.findViewById(R.id.iv_add).performClick();
        PostsEntry toCity = (PostsEntry) shadowOf(again).getNextStartedActivityForResult().intent.getSerializableExtra("POSTS_ENTRY");
        assertEquals("a post from 北京's page goes to 北京's boards", "bj", toCity.getSite());

        // a city without its own boards (大连): its page opens and, with no tab list served, shows its failure page
        SameCityActivity other = Robolectric.buildActivity(SameCityActivity.class, new Intent(RuntimeEnvironment.getApplication(), SameCityActivity.class)
                .putExtra("same_city_entry", new SameCityEntry("dl", "大连"))).setup().get();
        assertNotNull("its failure page shows", waitFor(() -> other.findViewById(R.id.rl_load).isShown() ? true : null));
    }

    /** The city page of the signed-in user's city, as SameCityActivity.start opens it. */
    private static Intent cityPage() {
        UserInfoUtil info = UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication());
        return new Intent(RuntimeEnvironment.getApplication(), SameCityActivity.class)
                .putExtra("same_city_entry", new SameCityEntry(info.getCitySite(), info.getCityName()));
    }
}
