package app.circle.list;

import static backend.StandIn.rowShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.HotTopicListActivity;
import cn.albevex.activity.MasterListActivity;
import cn.albevex.activity.R;
import cn.albevex.activity.SubjectListActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.home.bean.HotTopicBean;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.banner.CarouselViewPager;

/** The home tab lists the posts the back end holds: a post stored on the stand-in server shows in the feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void homeFeedListsStoredPost() throws Exception {
        String subject = "feed test post " + System.nanoTime();
        StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=102&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=hello");

        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        HomeFragment feed = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                feed = (HomeFragment) fragment;
            }
        }
        assertTrue("home tab open", feed != null);

        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = rowShows(feed.getView(), subject, 1920);
            if (!shown) Thread.sleep(50);
        }
        assertTrue("the feed shows " + subject, shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no loading dialog over the listed feed", org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue("no suspend icon without an ad", !feed.getView().findViewById(R.id.iv_suspend).isShown());
        String tip = ((android.widget.TextView) feed.getView().findViewById(R.id.toastTextView)).getText().toString();
        assertTrue("the tip counts what came: " + tip, tip.matches("[1-9][0-9]* new updates"));
    }

    /**
     * The hot topic she voted on shows its share; the subject, hot-topic and master rows open their pages with what the server holds, listed on a phone's screen
     * inside each page's pull-to-refresh frame; the sign icon opens the sign page; scrolled to its posts, the feed
     * shows three of them whole at once, and the list ad at its top shows whole with the two posts under it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void feedRowsOpenTheirPages() throws Exception {
        for (int i = 0; i < 10; i++) StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=101&subject=row+" + i + "&message=m");
        String topic = "two ways " + System.nanoTime();
        String made = StandIn.post("/mapi/mmq_new_thread.php", "uid=" + StandIn.register() + "&fid=101&subject=" + URLEncoder.encode(topic, "UTF-8")
                + "&message=m&thread_type=2&vote_options=" + URLEncoder.encode("[\"a\",\"b\"]", "UTF-8"));
        String tid = made.replaceAll("(?s).*\"tid\":\"?(\\d+).*", "$1");
        StandIn.post("/mapi/mmq_vote.php", "uid=10001&tid=" + tid + "&opid=1");
        StandIn.post("/mapi/mmq_vote.php", "uid=" + StandIn.register() + "&tid=" + tid + "&opid=2");
        PrivacyStore.setUserAgreed(true);
        cn.albevex.bean.LoginUserInfoBean user = new cn.albevex.bean.LoginUserInfoBean();
        user.setUid("10001");
        new app.repo.LoginUserRepository(RuntimeEnvironment.getApplication()).setActiveUser(user);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).resetUserInfo();
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        View feed = home.getWindow().getDecorView();
        // the hot topic she voted on shows the first choice's share on its bar; its choices to vote hide with their layout
        View voted = (View) StandIn.waitFor(() -> shownView(feed, R.id.txt_all) == null ? null : StandIn.withText(feed, topic)).getParent();
        android.widget.ProgressBar bar = voted.findViewById(R.id.vote_progressbar);
        assertTrue("a bar", !bar.isIndeterminate() && bar.getProgress() == 50);
        assertTrue("choices hidden", !voted.findViewById(R.id.txt_left_vote).isShown() && voted.findViewById(R.id.txt_already_left_vote).isShown());
        // the hot topic row, at the list's top, shows its carousel's topic on the phone (its carousel was 0 px)
        CarouselViewPager carousel = (CarouselViewPager) shownView(feed, R.id.view_new_banner_carouselviewpager);
        RecyclerView list = home.findViewById(R.id.rv_list);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(list.getChildAdapterPosition(StandIn.rowOf(carousel)), 0);
        StandIn.runMainLooper();
        String shownTopic = ((HotTopicBean.HotTopicBeanListItem) carousel.getmAdapter().getItem(carousel.getCurrentItem())).title;
        assertTrue(shownTopic + " in the window", StandIn.inWindow(carousel, shownTopic) != null);
        // the card holds no empty topic rows of its own, and its pages no all button nor carousel of theirs
        ViewGroup card = (ViewGroup) carousel.getParent();
        for (int i = 0; i < card.getChildCount(); i++) assertTrue("no topic rows on the card", card.getChildAt(i).getId() != R.id.txt_hot_topic_name || !card.getChildAt(i).isShown());
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View all = carousel.getChildAt(i).findViewById(R.id.txt_all), pager = carousel.getChildAt(i).findViewById(R.id.view_new_banner_carouselviewpager);
            assertTrue("a page's own card parts", (all == null || !all.isShown()) && (pager == null || !pager.isShown()));
        }
        int[][] rows = {{R.id.sliding_special_topic}, {R.id.txt_all}, {R.id.tv_more}};
        Class<?>[] pages = {SubjectListActivity.class, HotTopicListActivity.class, MasterListActivity.class};
        String[] content = {"孕中期每天吃什么比较好", "孕期你们喝孕妇奶粉吗", "豆豆妈"};
        int[] frames = {R.id.refresh_layout, R.id.ptrFrameLayout, R.id.ptrLayout};
        for (int i = 0; i < rows.length; i++) {
            int id = rows[i][0];
            View row = StandIn.waitFor(() -> shownView(feed, id));
            Thread.sleep(900); // a tap within 800 ms of the last one is dropped (ClickThrottle)
            row.performClick();
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(pages[i].getName(), open.getComponent().getClassName());
            Activity page = (Activity) Robolectric.buildActivity((Class<? extends Activity>) pages[i], open).setup().get();
            View frame = page.findViewById(frames[i]);
            String text = content[i];
            assertTrue(text + " shows in its frame", StandIn.waitFor(() -> StandIn.inWindow(frame, text)) != null);
            if (i == 1) { // the hot-topics page shows her vote's share on a bar, not the choices
                View topicRow = StandIn.rowOf(StandIn.waitFor(() -> StandIn.withText(frame, topic)));
                android.widget.ProgressBar share = topicRow.findViewById(R.id.voted_progress);
                assertTrue("a share bar", share.isShown() && !share.isIndeterminate() && share.getProgress() == 50 && !topicRow.findViewById(R.id.tv_vote1).isShown());
            }
        }
        // the masters' carousel, scrolled by hand, keeps its place when the feed binds its row again
        View masters = StandIn.rowOf(shownView(feed, R.id.tv_more));
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(list.getChildAdapterPosition(masters), 0);
        StandIn.runMainLooper();
        RecyclerView stars = StandIn.rowOf(shownView(feed, R.id.tv_more)).findViewById(R.id.recycler_view);
        stars.scrollBy(150, 0);
        String place = ((LinearLayoutManager) stars.getLayoutManager()).findFirstVisibleItemPosition() + " at " + stars.getChildAt(0).getLeft();
        list.getAdapter().notifyDataSetChanged();
        StandIn.runMainLooper();
        stars = StandIn.rowOf(shownView(feed, R.id.tv_more)).findViewById(R.id.recycler_view);
        assertEquals("the carousel's first star and its edge", place, ((LinearLayoutManager) stars.getLayoutManager()).findFirstVisibleItemPosition() + " at " + stars.getChildAt(0).getLeft());
        Thread.sleep(900);
        home.findViewById(2131297033).performClick();
        Intent sign = StandIn.waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(MMWebActivity.class.getName(), sign.getComponent().getClassName());
        assertTrue(sign.getStringExtra("urlpath"), sign.getStringExtra("urlpath").contains("duiba_day_sign.php?uid=10001"));
        for (int i = 0; i < 2; i++) { // to its end, again once scrolling has shown the back-to-top bar
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            StandIn.runMainLooper();
        }
        // the load-more row under the feed holds its spinner and its word, nothing of other screens
        assertEquals(2, ((ViewGroup) StandIn.rowOf(list.findViewById(R.id.pb_load_more))).getChildCount());
        int posts = rowsWhole(list, "评论");
        assertTrue(posts + " posts in the window", posts >= 3);
        // the list ad the stand-in serves is a compact row: at the list's top, it shows whole with the two posts under it
        list.scrollToPosition(0);
        View ad = StandIn.rowOf(StandIn.waitFor(() -> StandIn.textShowing(list, "孕中期产检清单")));
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(list.getChildAdapterPosition(ad), 0);
        StandIn.runMainLooper();
        assertEquals("the ad and two posts whole", 3, rowsWhole(list, "孕中期产检清单", "评论"));
        // a post's and the ad's close control, each shown, open the reasons popup; the reason taken closes it and drops the row
        View post = null;
        for (int i = 0; post == null; i++) if (list.getChildAt(i).findViewById(R.id.icon_arrow) != null && list.getChildAt(i).findViewById(R.id.title2).isShown()) post = list.getChildAt(i);
        String subject = ((android.widget.TextView) post.findViewById(R.id.title2)).getText().toString();
        View[] closes = {post.findViewById(R.id.icon_arrow), ad.findViewById(ad.findViewById(R.id.iv_more).isShown() ? R.id.iv_more : R.id.iv_delete)};
        String[] dropped = {subject, "孕中期产检清单"};
        for (int i = 0; i < 2; i++) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(list.getChildAdapterPosition(StandIn.rowOf(closes[i])), 0);
            StandIn.runMainLooper();
            assertTrue("its close control shows", StandIn.inWindow(closes[i]));
            closes[i].performClick();
            StandIn.runMainLooper();
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View reason = StandIn.inWindow(popup.getContentView(), "相似过多");
            assertTrue("the reasons show", popup.isShowing() && reason != null && StandIn.inWindow(popup.getContentView(), "色情低俗") != null);
            StandIn.rowOf(reason).performClick();
            StandIn.runMainLooper();
            assertTrue(dropped[i] + " dropped", !popup.isShowing() && StandIn.textShowing(list, dropped[i]) == null);
        }
    }

    /** How many of the list's rows the window shows whole holding one of these texts. */
    private static int rowsWhole(RecyclerView list, String... texts) {
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean holds = false;
            for (String text : texts) holds |= StandIn.inWindow(row, text) != null;
            if (holds && StandIn.inWindow(row)) shown++;
        }
        return shown;
    }

    /** The shown view with this id, the lists laid out tall enough to hold every row. */
    private static View shownView(View view, int id) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 30000);
        }
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownView(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
