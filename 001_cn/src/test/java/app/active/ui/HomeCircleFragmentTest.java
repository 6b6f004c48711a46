package app.active.ui;

import static backend.StandIn.textShowing;
import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.ads.dialog.PermissionDialog;
import app.circle.list.CircleListFragment;
import app.circle.list.FriendFeedFragment;
import app.circle.list.HomeAttentionFragment;
import app.privacy.PrivacyStore;
import app.repo.LoginUserRepository;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.R;
import cn.albevex.activity.VisitorActvity;
import cn.albevex.activity.CircleListSearchActivity;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.preferences.GuidePreferences;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.preference.UserInfoUtil;

/**
 * The follow tab's circle page lists the circles the user is in, its rows with no add-more or no-circle bar; a circle joined meanwhile shows after a pull
 * to refresh, and opening it lists the posts the stand-in server holds in it, on a phone's screen (as the start command
 * shoots it) below its banner, title, labelled counts, follow button and tabs (no top-star pile), its back control at the top above them, in one
 * row with its title and more control once scrolled, the bar no taller then, a one-picture post's row showing its
 * time and reply count once, whole; another circle's page, opened after going back, shows its
 * banner's picture (the same picture, by then in Glide's memory) and scrolls to its second post, its posts list
 * starting right at the top of its tab (no empty row above it); its essence tab shows the circle's label bar, and a
 * tapped label lists only that label's posts. Unfollowing and following a circle on its page updates my circles with
 * no worker thread touching the list; leaving it while the people page shows leaves that page as it is. Each 圈子动态 row, with a picture or without, shows its time and reply count once,
 * whole in the window; 朋友动态, with no one followed, lists none of them. The 圈子 tab lists circles with no pull header band above them, and its circle
 * search shows no spinner before a search. Signed out, a one-picture post shows in the visitor feed with its picture row, no retry,
 * and its settings and write controls in one row.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCircleFragmentTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aJoinedCircleShowsAfterAPullAndListsItsPosts() throws Exception {
        String subject = "circle test post " + System.nanoTime();
        StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=103&subject=another+post&message=text"); // a third post: the page reaches its ad row
        StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=103&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=text&images=http://" + SERVER.hostPort() + "/files/none");
        StandIn.post("/mapi/mmq_group_quit.php", "uid=10001&fid=103");
        MMHomeActivity home = openCirclesTab();
        HomeAttentionFragment follow = find(home.getSupportFragmentManager().getFragments(), HomeAttentionFragment.class);
        ((ViewPager) follow.getView().findViewById(R.id.attention_vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        HomeCircleFragment circles = find(follow.getChildFragmentManager().getFragments(), HomeCircleFragment.class);
        PullToRefreshListView list = circles.getView().findViewById(R.id.lv_circle);
        assertNotNull("my circles show", waitFor(() -> textShowing(list, "孕期妈妈")));
        assertTrue(textShowing(list, "宝宝辅食") == null);
        assertTrue("its rows show no add-more or no-circle bar", StandIn.findText(list, "more ciecle") == null && StandIn.findText(list, "no circle") == null);
        assertTrue("nor empty ad rows", StandIn.findText(list, "") == null);

        StandIn.post("/mapi/mmq_group_add.php", "uid=10001&fid=103");
        pull(list);
        View name = waitFor(() -> textShowing(list, "宝宝辅食"));
        assertNotNull("the joined circle shows after the pull", name);

        tap(name);
        Intent open = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(TopicListActivity.class.getName(), open.getComponent().getClassName());
        TopicListActivity circle = Robolectric.buildActivity(TopicListActivity.class, open).setup().get();
        View banner = circle.findViewById(R.id.ll_topic_ad);
        View post = waitFor(() -> banner.findViewById(R.id.root_view) != null && banner.findViewById(R.id.root_view).isShown() ? StandIn.inWindow(circle.getWindow().getDecorView(), subject) : null);
        assertNotNull("its title shows", StandIn.inWindow(circle.findViewById(R.id.topic_header), "宝宝辅食"));
        assertTrue("its follow button shows", circle.findViewById(R.id.tv_attention).getGlobalVisibleRect(new android.graphics.Rect()));
        View stats = circle.findViewById(R.id.ll_stats);
        assertTrue("its counts show labelled in their row", StandIn.inWindow(stats, "成员") != null && StandIn.inWindow(stats, "今日") != null
                && StandIn.within(circle.findViewById(R.id.tv_member_cnt), stats) && StandIn.within(circle.findViewById(R.id.tv_post_cnt), stats));
        assertTrue("no top-star pile shows, the circle has no top stars", !circle.findViewById(R.id.pile_avert).isShown());
        assertNotNull("its tabs show", StandIn.inWindow(circle.getWindow().getDecorView(), "最新"));
        int[] bannerAt = new int[2], postAt = new int[2];
        banner.getLocationInWindow(bannerAt);
        post.getLocationInWindow(postAt);
        assertTrue("the circle lists " + subject + " below its banner", postAt[1] >= bannerAt[1] + banner.getHeight());
        assertEquals("its one-picture row shows its time once, whole", 1, StandIn.shownWhole(StandIn.rowOf(post), "刚刚"));
        assertEquals("and its reply count once, whole", 1, StandIn.shownWhole(StandIn.rowOf(post), "( · 评论 )?0"));
        View back = circle.findViewById(R.id.iv_toolbar_left);
        int[] backAt = new int[2];
        assertTrue("its back control shows whole", StandIn.inWindow(back));
        back.getLocationInWindow(backAt);
        assertTrue("at the top, above its posts", backAt[1] + back.getHeight() <= Math.min(postAt[1], 160));
        View bar = circle.findViewById(R.id.topic_toolbar), title = circle.findViewById(R.id.tv_toolbar_title), more = circle.findViewById(R.id.iv_toolbar_right);
        int barHeight = bar.getHeight();
        ((android.support.design.widget.AppBarLayout) circle.findViewById(R.id.appbar)).setExpanded(false, false); // scrolled: the bar shows its title
        assertTrue("scrolled, back, title and more show whole in one row", StandIn.inWindow(back) && StandIn.inWindow(title) && StandIn.inWindow(more)
                && at(back)[1] == at(title)[1] && at(title)[1] == at(more)[1] && at(back)[0] < at(title)[0] && at(title)[0] < at(more)[0]);
        assertEquals("and the bar grows no taller", barHeight, bar.getHeight());
        View circlePage = circle.getWindow().getDecorView(), ad = StandIn.rowOf(waitFor(() -> StandIn.withText(circlePage, "孕中期产检清单")));
        for (int i = 0; i < 8 && !StandIn.inWindow(ad); i++) swipeUp(circlePage);
        assertEquals("its ad row shows the ad's title once, whole", 1, StandIn.shownWhole(ad, "孕中期产检清单"));
        ImageView close = ad.findViewById(R.id.close_button);
        assertTrue("and its close control, whole, with its picture", StandIn.inWindow(close) && close.getDrawable() != null);

        java.util.List<Throwable> offMain = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> offMain.add(e));
        circle.findViewById(R.id.tv_attention).performClick(); // unfollow it
        assertNotNull("the unfollowed circle leaves my circles", waitFor(() -> textShowing(list, "宝宝辅食") == null ? list : null));
        Thread.sleep(900);
        circle.findViewById(R.id.tv_attention).performClick(); // follow it again
        assertNotNull("the followed circle shows in my circles", waitFor(() -> textShowing(list, "宝宝辅食")));
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals("no worker thread fails on the circles list", "[]", offMain.toString());
        circles.switchPageMode("page_fllow_people"); // its people page, as the tab's menu picks it
        assertNotNull("the people page shows", waitFor(() -> StandIn.withText(circles.getView(), "i follower count: 0")));
        Thread.sleep(900);
        circle.findViewById(R.id.tv_attention).performClick(); // leave the circle while the people page shows
        waitFor(() -> "关注圈子".contentEquals(((android.widget.TextView) circle.findViewById(R.id.tv_attention)).getText()) ? true : null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the people page keeps its count and lists no circles",
                StandIn.withText(circles.getView(), "i follower count: 0") != null && textShowing(list, "孕期妈妈") == null);
        circles.switchPageMode("page_fllow_topic");
        waitFor(() -> textShowing(list, "孕期妈妈"));

        circle.onBackPressed();
        Thread.sleep(900); // a tap within 800 ms of the last one is dropped (ClickThrottle)
        tap(textShowing(list, "孕期妈妈"));
        TopicListActivity mums = Robolectric.buildActivity(TopicListActivity.class, waitFor(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        View page = mums.getWindow().getDecorView();
        View mumsBanner = mums.findViewById(R.id.ll_topic_ad);
        assertNotNull("its banner shows a picture in the window", waitFor(() -> {
            ImageView picture = mumsBanner.findViewById(R.id.image);
            return picture != null && picture.getDrawable() != null && StandIn.inWindow(picture) ? picture : null;
        }));
        waitFor(() -> StandIn.withText(page, "孕中期每天吃什么比较好"));
        for (int i = 0; i < 8 && !StandIn.inWindow(StandIn.rowOf(StandIn.withText(page, "孕中期每天吃什么比较好"))); i++) swipeUp(page);
        assertTrue("a swipe up brings its second post whole into the window", StandIn.inWindow(StandIn.rowOf(StandIn.withText(page, "孕中期每天吃什么比较好"))));
        assertEquals("its posts list starts at the top of its tab, no empty row above it", 0, ((View) StandIn.rowOf(StandIn.withText(page, "孕中期每天吃什么比较好")).getParent()).getTop());

        tap(StandIn.inWindow(page, "精华"));
        page.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888))); // a frame: the pager's scroll to the tab
        assertNotNull("its essence tab shows the circle's label bar", waitFor(() -> StandIn.inWindow(page, "三餐经验")));
        assertNotNull("and the first label's posts", waitFor(() -> StandIn.inWindow(page, "孕中期每天吃什么比较好")));
        assertTrue("only the first label's posts", StandIn.inWindow(page, "孕期你们喝孕妇奶粉吗") == null);
        StandIn.inWindow(page, "奶粉选择").performClick();
        assertNotNull("a tapped label lists its posts", waitFor(() -> StandIn.inWindow(page, "孕期你们喝孕妇奶粉吗")));
        assertTrue("and only its posts", StandIn.inWindow(page, "孕中期每天吃什么比较好") == null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFeedPageListsAPostOfAJoinedCircle() throws Exception {
        String subject = "feed test post " + System.nanoTime(), pictured = "feed picture post " + System.nanoTime();
        StandIn.post("/mapi/mmq_new_thread.php", "uid=10002&fid=101&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=text");
        StandIn.post("/mapi/mmq_new_thread.php", "uid=10002&fid=101&subject=" + URLEncoder.encode(pictured, "UTF-8") + "&message=text&images=http://" + SERVER.hostPort() + "/files/none");
        MMHomeActivity home = openCirclesTab();
        HomeAttentionFragment follow = find(home.getSupportFragmentManager().getFragments(), HomeAttentionFragment.class);
        View feed = find(follow.getChildFragmentManager().getFragments(), FriendFeedFragment.class).getView();
        assertNotNull("the feed lists " + subject, waitFor(() -> textShowing(feed, subject)));
        assertTrue("its 动态/关注/圈子 tabs head the page", StandIn.headsPager(follow.getView().findViewById(R.id.home_atten_tab_stip), follow.getView().findViewById(R.id.attention_vp)));
        View spinner = feed.findViewById(R.id.pb_load_more);
        assertTrue("no spinner turns above the feed", spinner == null || !spinner.isShown());
        for (String post : new String[] {subject, pictured}) {
            View row = StandIn.rowOf(waitFor(() -> textShowing(feed, post)));
            assertEquals(post + ": its time shows once, whole", 1, StandIn.shownWhole(row, "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
            assertEquals(post + ": its reply count shows once, whole", 1, StandIn.shownWhole(row, ".*评论 0"));
        }
        View strip = follow.getView().findViewById(R.id.home_atten_tab_stip);
        tap(StandIn.withText(strip, "动态")); // its 朋友动态: the posts of the users she follows, none
        StandIn.withText(shadowOf(home.getApplication()).getLatestPopupWindow().getContentView(), "朋友动态").performClick();
        assertNotNull("朋友动态, empty, no longer lists " + subject, waitFor(() -> textShowing(feed, subject) == null ? feed : null));
        tap(StandIn.withText(strip, "动态")); // back to 圈子动态
        StandIn.withText(shadowOf(home.getApplication()).getLatestPopupWindow().getContentView(), "圈子动态").performClick();

        ViewPager tabs = follow.getView().findViewById(R.id.attention_vp);
        tabs.setCurrentItem(2); // its 圈子 tab
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView groups = find(follow.getChildFragmentManager().getFragments(), CircleListFragment.class).getView().findViewById(R.id.group_listview);
        waitFor(() -> groups.getRefreshableView().getCount() > 0 ? groups : null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("no pull header band above its circles", 0, groups.getScrollY());
        follow.getView().findViewById(R.id.tab_image_action_btn).performClick();
        Activity search = Robolectric.buildActivity(CircleListSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue("circle search shows no spinner before a search", !search.findViewById(R.id.progress_bar).isShown());

        CommonUtil.logout(home);
        VisitorActvity visitor = Robolectric.buildActivity(VisitorActvity.class).setup().get();
        View shown = waitFor(() -> textShowing(visitor.findViewById(R.id.recycler_view), pictured));
        assertTrue("signed out, " + pictured + " shows in the visitor feed with its picture row", StandIn.rowOf(shown).findViewById(R.id.ll_one_picture).isShown());
        assertTrue("no retry shows after a good load", !visitor.findViewById(R.id.tv_deal).isShown());
        View settings = visitor.findViewById(R.id.iv_setting), write = visitor.findViewById(R.id.post);
        assertTrue("settings and write show whole in one row", StandIn.inWindow(settings) && StandIn.inWindow(write) && at(settings)[1] == at(write)[1] && at(settings)[0] < at(write)[0]);
    }

    /** The home screen of 小雨妈妈 (10001) on its circles tab, opened after its location request is refused and the note on it answered. */
    private static MMHomeActivity openCirclesTab() {
        PrivacyStore.setUserAgreed(true);
        GuidePreferences.instance = null; // each test is a new app, whose location request is not yet answered
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid("10001");
        user.setUsername("小雨妈妈");
        new LoginUserRepository(RuntimeEnvironment.getApplication()).setActiveUser(user);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).resetUserInfo();
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.refusePermission(home); // the tab's location request, refused by the device
        Dialog note = ShadowDialog.getLatestDialog(); // the app's own note on the refused request
        assertTrue("the note shows", note instanceof PermissionDialog && note.isShowing());
        note.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Where the view lies in its window. */
    private static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** A finger pulling the list down from its top, as the pull-to-refresh list reads it. */
    private static void pull(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 200, 0));
        for (int y = 220; y <= 1200; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 500, 1200, 0));
    }

    /** A finger drawing the page up by a quarter of the screen, slowly enough that it does not fling. */
    private static void swipeUp(View page) {
        int x = page.getWidth() / 2, from = page.getHeight() * 2 / 3, to = from - page.getHeight() / 4;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int y = from; y >= to; y -= 10) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + (from - y) * 100, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + (from - to) * 100 + 1000, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
        page.getViewTreeObserver().dispatchOnPreDraw(); // a frame: the posts follow the app bar
    }

    /** A tap on a text: the nearest view around it that takes clicks gets it. */
    private static void tap(View text) {
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing takes the tap");
    }

    private static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " open");
    }
}
