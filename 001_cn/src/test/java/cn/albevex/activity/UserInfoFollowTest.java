package cn.albevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.active.ui.FollowersFragment;
import app.active.ui.FollowingFragment;
import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.util.preference.UserInfoUtil;

/** A member opens another user's page, follows her, and after a pull to refresh sees the fan count grow and herself among the fans. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFollowTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void followRaisesFanCount() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = StandIn.register();
        UserInfoUtil.getUserInfo(ctx).setUid(me);

        Intent intent = new Intent(ctx, UserInfoActivity.class);
        intent.putExtra("onesuid", "10001");
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        TextView followText = page.findViewById(R.id.follow_text);
        TextView fans = page.findViewById(R.id.user_fans_num);
        PullToRefreshListView list = page.findViewById(R.id.list);
        StandIn.waitFor(() -> "关注".contentEquals(followText.getText()) && !list.isRefreshing() ? true : null);
        View button = page.findViewById(R.id.btn_follow);
        assertNotNull("关注 shows on the follow button", StandIn.inWindow(button, "关注"));
        assertTrue("and reads there", readable(followText, button));
        int before = Integer.parseInt(fans.getText().toString());

        page.findViewById(R.id.btn_follow).performClick();
        StandIn.waitFor(() -> "已关注".contentEquals(followText.getText()) ? true : null);
        assertTrue("已关注 reads on the button", readable(followText, button));

        pullDown(list);
        StandIn.waitFor(() -> String.valueOf(before + 1).contentEquals(fans.getText()) ? true : null);

        // the fan count opens the list of her fans, which holds the new follower
        page.findViewById(R.id.layout_fans).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FansList.class.getName(), next.getComponent().getClassName());
        FansList fansList = Robolectric.buildActivity(FansList.class, next).setup().get();
        StandIn.waitFor(() -> fansList.fans.size() > 0 ? true : null);
        assertEquals(me, fansList.fans.get(fansList.fans.size() - 1).getUid());
    }

    /** A member who follows two and is followed by one: Mine's following count opens her two follows, the other tab her one fan. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myFollowingAndFollowerTabs() throws Exception {
        String phone = "137" + (10000000 + System.nanoTime() % 89999999);
        String me = StandIn.register(phone, cn.albevex.util.Md5Util.md5("secret1")), fan = StandIn.register();
        StandIn.post("/mapi/mmq_attention_add.php", "uid=" + me + "&friend_id=10001");
        StandIn.post("/mapi/mmq_attention_add.php", "uid=" + me + "&friend_id=10002");
        StandIn.post("/mapi/mmq_attention_add.php", "uid=" + fan + "&friend_id=" + me);
        StandIn.signIn(phone, "secret1", me);
        PrivacyStore.setUserAgreed(true);
        cn.albevex.receiver.push.lib.PushService.deliver(RuntimeEnvironment.getApplication(), "{\"type\":1,\"data\":[{\"type\":8,\"count\":1}]}"); // only a follow reminder unread
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.waitFor(() -> "0".contentEquals(((TextView) home.findViewById(R.id.coins_txt)).getText())
                && "0".contentEquals(((TextView) home.findViewById(R.id.wallet_txt)).getText()) ? true : null); // she has no coins nor money
        String[] labels = {"posts", "followers", "following"};
        int[] counts = {R.id.post_layout, R.id.follower_layout, R.id.following_layout};
        for (int i = 0; i < 3; i++) assertNotNull("her count's label " + labels[i], StandIn.inWindow(home.findViewById(counts[i]), labels[i]));
        assertNull("no 'my interval' for a member", StandIn.findText(home.getWindow().getDecorView(), "my interval"));
        ((android.widget.ListView) home.findViewById(R.id.mine_listview)).scrollListBy(300); // she scrolls down to it
        assertTrue("messages shows", StandIn.inWindow(home.findViewById(R.id.message_rl)));
        assertTrue("its unread dot shows", StandIn.inWindow(home.findViewById(R.id.message_dot)));
        home.findViewById(R.id.message_rl).performClick();
        assertEquals(MyMessageList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.following_layout).performClick();
        MyFollowAndFollowers lists = Robolectric.buildActivity(MyFollowAndFollowers.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View follows = page(lists, FollowersFragment.class), fans = page(lists, FollowingFragment.class);
        StandIn.waitFor(() -> StandIn.textShowing(follows, "豆豆妈") != null && StandIn.textShowing(fans, "user" + fan) != null ? true : null);
        assertNotNull("my following", StandIn.textShowing(follows, "小雨妈妈"));
        assertNull("not my fan", StandIn.textShowing(follows, "user" + fan));
        assertNull("nor she my follower", StandIn.textShowing(fans, "豆豆妈"));
        assertTrue("the tabs head the lists", StandIn.headsPager(lists.findViewById(R.id.ptt_tab), lists.findViewById(R.id.pager)));

        // her topics: the tabs head the pages, and the note that she has no posts shows under them
        home.findViewById(R.id.post_layout).performClick();
        MyTopicActivity topics = Robolectric.buildActivity(MyTopicActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View pages = topics.findViewById(R.id.viewpager);
        TextView none = StandIn.waitFor(() -> StandIn.findText(pages, "error text send"));
        assertTrue("the tabs head her topics", StandIn.headsPager(topics.findViewById(R.id.tabs), pages));
        int[] note = new int[2], pager = new int[2];
        none.getLocationInWindow(note);
        pages.getLocationInWindow(pager);
        assertTrue("no posts, under the tabs", StandIn.inWindow(none) && note[1] + none.getHeight() < pager[1] + pages.getHeight() / 2);

        // her activities (row 6): each tab tells her she has none, its note and button in its empty area; no network error, no stray title
        ((android.widget.ListView) home.findViewById(R.id.mine_listview)).performItemClick(null, 6, 6);
        android.support.v4.view.ViewPager acts = Robolectric.buildActivity(cn.albevex.module.activityparts.activity.MyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get().findViewById(R.id.view_pager);
        String[][] empty = {{"activity hint empty activity", "center create activity button"}, {"have n", "view all activity"},
                {"activity hint empty comtment", "leave to view all activitys"}};
        for (String[] tab : empty) {
            acts.setCurrentItem(java.util.Arrays.asList(empty).indexOf(tab), false);
            View area = (View) StandIn.waitFor(() -> StandIn.findText(acts, tab[0])).getParent(), page = (View) area.getParent();
            assertTrue(tab[0] + ", with its button, in the empty area", area.getId() == R.id.empty_layout
                    && StandIn.inWindow(area, tab[0]) != null && StandIn.inWindow(area, tab[1]) != null);
            assertNull("no network error", StandIn.findText(page, "error text network"));
            assertNull("no stray title", StandIn.findText(page, "title"));
        }
    }

    /** On her own page a member is offered neither follow nor message. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void ownPageOffersNoFollowOrMessage() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = StandIn.register();
        UserInfoUtil.getUserInfo(ctx).setUid(me);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(ctx, UserInfoActivity.class).putExtra("onesuid", me)).setup().get();
        assertFalse("no follow", page.findViewById(R.id.btn_follow).isShown());
        assertFalse("no message", page.findViewById(R.id.btn_message).isShown());
        assertFalse("nor its state", page.findViewById(R.id.follow_text).isShown());
    }

    /** A link to a member in a post (UrlClickableSpan) asks the server where it goes and, past the expert check, opens her page. */
    @Test
    public void memberLinkOpensHerPage() throws Exception {
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid(StandIn.register());
        android.app.Activity post = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new cn.albevex.util.url.UrlClickableSpan(post, "https://bbs.example/home.php?uid=10001").onClick(null);
        Intent page = StandIn.waitFor(() -> shadowOf(post).getNextStartedActivity());
        assertEquals(UserInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10001", page.getStringExtra("onesuid"));
    }

    private static View page(MyFollowAndFollowers lists, Class<? extends Fragment> type) {
        for (Fragment page : lists.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static boolean readable(TextView text, View behind) {
        return android.support.v4.graphics.ColorUtils.calculateContrast(text.getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) behind.getBackground()).getColor()) >= 4.5;
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        for (int y = 320; y <= 900; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 200, 900, 0));
    }
}
