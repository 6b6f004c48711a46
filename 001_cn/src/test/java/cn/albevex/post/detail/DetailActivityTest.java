package cn.albevex.post.detail;

import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.circle.list.HomeFragment;
import app.privacy.PrivacyStore;
import app.repo.LoginUserRepository;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.R;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.view.ContentLayout;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.preference.UserInfoUtil;

/**
 * A post in the home feed opens its detail from the row, which shows on the phone the replies the server holds; a reply
 * written through the reply box is stored and then listed there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DetailActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void detailShowsRepliesAndTakesANewOne() throws Exception {
        String subject = "detail test post " + System.nanoTime();
        String tid = post("mmq_new_thread.php", "uid=10001&fid=102&subject=" + URLEncoder.encode(subject, "UTF-8")
                + "&message=body", "tid");
        String pid = post("mmq_new_reply.php", "uid=10001&tid=" + tid + "&message=first+reply+" + tid, "pid");
        PrivacyStore.setUserAgreed(true);
        signIn("10001", "小雨妈妈");

        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        HomeFragment feed = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) feed = (HomeFragment) fragment;
        }
        View feedView = feed.getView();
        View row = waitFor(() -> rowShowing(feedView, subject));
        assertNotNull("the feed lists " + subject, row);
        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        assertNotNull("the detail shows its post", waitFor(() -> StandIn.inWindow(detail.getWindow().getDecorView(), subject)));
        View back = detail.findViewById(R.id.head_left); // the page's back, not the music player's strip
        assertTrue("back is whole at the top", StandIn.inWindow(back) && back.getTop() == 0 && !detail.findViewById(R.id.iv_back).isShown());
        assertNotNull(waitFor(() -> rowShowing(detail.getWindow().getDecorView(), "first reply " + tid)));
        RecyclerView list = detail.findViewById(R.id.recycle_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls down to the replies
        assertNotNull("the detail shows its reply", StandIn.inWindow(detail.getWindow().getDecorView(), "first reply " + tid));
        assertTrue("no floating icon on a post without an ad", !detail.findViewById(R.id.iv_suspend).isShown());
        TextView more = detail.findViewById(R.id.more); // the reply row's control: a reply to that reply
        assertTrue("the reply's control shows a word", StandIn.inWindow(more) && more.getText().length() > 0);
        more.performClick();
        Intent toReply = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(pid, ((PostsEntry) toReply.getSerializableExtra("POSTS_ENTRY")).getReppost());
        detail.findViewById(R.id.head_left_title_two).performClick(); // the "more" menu
        StandIn.runMainLooper(); // the popup window lays out
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int w = detail.getResources().getDisplayMetrics().widthPixels, h = detail.getResources().getDisplayMetrics().heightPixels;
        menu.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        assertTrue("the menu is not full-screen", menu.getMeasuredHeight() < h);
        for (int item : new int[] {R.id.item_filter_all, R.id.item_filter_newest, R.id.item_filter_owner, R.id.item_filter_picture}) {
            assertTrue(detail.getResources().getResourceEntryName(item), StandIn.inWindow(menu.findViewById(item)));
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        detail.findViewById(R.id.tv_reply_hint).performClick();
        ShadowActivity.IntentForResult reply = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PostsActivity.class.getName(), reply.intent.getComponent().getClassName());
        PostsActivity writer = Robolectric.buildActivity(PostsActivity.class, reply.intent).setup().get();
        ((ContentLayout) writer.findViewById(R.id.content_layout)).getFocusEditText().setText("a reply through the app " + tid);
        writer.findViewById(R.id.btn_send).performClick();
        assertNotNull("the reply is sent", waitFor(() -> writer.isFinishing() ? true : null));
        shadowOf(detail).receiveResult(reply.intent, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());

        assertNotNull("the detail lists the new reply",
                waitFor(() -> rowShowing(detail.getWindow().getDecorView(), "a reply through the app " + tid)));
    }

    /**
     * On the phone a vote post shows its title, and its share, collect, like and vote controls and reply bar; the vote
     * icon shows its options, an option picked is counted on the server, and with one vote before hers each shows half.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aVotePostTakesAVote() throws Exception {
        String subject = "vote " + System.nanoTime();
        String tid = post("mmq_new_thread.php", "uid=10001&fid=102&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=m&thread_type=2&vote_options="
                + URLEncoder.encode("[\"常喝\",\"偶尔喝\"]", "UTF-8"), "tid");
        StandIn.post("/mapi/mmq_vote.php", "uid=" + StandIn.register() + "&tid=" + tid + "&opid=1");
        String uid = StandIn.register();
        PrivacyStore.setUserAgreed(true);
        signIn(uid, "voter");
        cn.albevex.post.detail.bean.DetailEntry entry = new cn.albevex.post.detail.bean.DetailEntry("mmq");
        entry.setFid("102");
        entry.setTid(tid);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("DETAILS_ENTRY", entry)).setup().get();
        assertTrue("the post shows", waitFor(() -> StandIn.inWindow(detail.getWindow().getDecorView(), subject)) != null);
        for (int control : new int[] {R.id.head_left_title_one, R.id.select_favorite, R.id.select_like, R.id.vote_icon, R.id.tv_reply_hint}) {
            assertTrue(detail.getResources().getResourceEntryName(control), StandIn.inWindow(detail.findViewById(control)));
        }
        android.widget.PopupWindow popup = waitFor(() -> { // the icon opens the options once the vote has loaded
            detail.findViewById(R.id.vote_icon).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        });
        StandIn.textShowing(popup.getContentView(), "2. 偶尔喝").performClick();
        assertNotNull("the vote is counted", waitFor(() -> {
            try {
                return StandIn.get("/mapi/mmq_get_vote_info.php?tid=" + tid + "&uid=" + uid).contains("\"has_vote\":\"1\"") ? true : null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }));
        View half = waitFor(() -> StandIn.textShowing(detail.getWindow().getDecorView(), "50%"));
        android.widget.ProgressBar bar = ((View) half.getParent()).findViewById(R.id.vote_progress);
        assertTrue("one of two votes is half, on a bar", bar.isShown() && !bar.isIndeterminate() && bar.getProgress() == 50);
    }

    /** Hidden content that ends in two pictures keeps both in its frame: the tip and the closing line follow the last. */
    @Test
    public void hiddenContentEndingInPicturesKeepsThemInItsFrame() {
        java.util.List<NewPostDetailBean> rows = NewPostDetailBean.splitHideImagelList(NewPostDetailBean.TYPE_POST_DETAIL,
                "x[img]a.jpg[/img][img]b.jpg[/img]", new cn.albevex.bean.PostsDetaiBean(), new cn.albevex.bean.PostsDetaiBean());
        int n = rows.size();
        assertEquals("b.jpg", rows.get(n - 3).getImage().getUrl());
        assertTrue(rows.get(n - 2).getContent().contains("原隐藏内容"));
        assertEquals(NewPostDetailBean.TYPE_POST_HIDE_LINE, rows.get(n - 1).getObject_type());
    }

    /** A post segment that opens a quote and never closes it shows, after its first words, the words that follow the tag. */
    @Test
    public void unclosedQuoteShowsTheWordsAfterIt() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.LinearLayout layout = new android.widget.LinearLayout(activity);
        new cn.albevex.util.RichTextBuilder(activity).addContent("abc[quote]quoted words", layout, new java.util.ArrayList<String>());
        assertEquals("abc", ((TextView) layout.getChildAt(0)).getText().toString().trim());
        assertEquals("quoted words", ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString().trim());
    }

    /** The seed account as the app keeps a signed-in user: the active row of its user table. */
    private static void signIn(String uid, String name) {
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid(uid);
        user.setUsername(name);
        new LoginUserRepository(RuntimeEnvironment.getApplication()).setActiveUser(user);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).resetUserInfo();
    }

    /** Writes straight to the stand-in server; answers the named field of its data. */
    private static String post(String endpoint, String form, String field) throws IOException {
        String body = StandIn.post("/mapi/" + endpoint, form);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + field + "\":\"?(\\d+)").matcher(body);
        assertTrue(body, m.find());
        return m.group(1);
    }

    /** The row of a list on screen that shows this text (the text view itself outside a list). */
    private static View rowShowing(View view, String text) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (rowShowing(list.getChildAt(i), text) != null) return list.getChildAt(i);
            }
            return null;
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowShowing(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
