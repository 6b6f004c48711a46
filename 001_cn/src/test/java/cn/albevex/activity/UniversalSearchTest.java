package cn.albevex.activity;

import static backend.StandIn.rowShows;
import static backend.StandIn.textShowing;
import static backend.StandIn.waitFor;
import static backend.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.circle.list.HomeFragment;
import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.post.postslist.activity.TopicListActivity;

/** The search opened from the home tab finds a post the stand-in server holds by a word of its title. */
@RunWith(RobolectricTestRunner.class)
public class UniversalSearchTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void searchFindsAStoredPost() throws Exception {
        String word = "searchword" + System.nanoTime();
        String subject = "about " + word + " here";
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + SERVER.hostPort() + "/mapi/mmq_new_thread.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("uid=10001&fid=103&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=text").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        PrivacyStore.setUserAgreed(true);

        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        HomeFragment feed = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) feed = (HomeFragment) fragment;
        }
        feed.getView().findViewById(R.id.mSearchImageView).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(UniversalSearch.class.getName(), open.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<UniversalSearch> screen = Robolectric.buildActivity(UniversalSearch.class, open).setup();
        UniversalSearch search = screen.get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(word);
        search.findViewById(R.id.search_btn).performClick();
        View pager = search.findViewById(R.id.view_pager);
        assertNotNull("the search lists " + subject, waitFor(() -> textShowing(pager, subject)));

        withText(search.findViewById(R.id.tabs), "帖子").performClick();
        assertNotNull("the 帖子 tab lists " + subject, waitFor(() -> textShowing(search.fragments.get(1).getView(), subject)));
        ((EditText) search.findViewById(R.id.search_edit)).setText("豆豆妈");
        withText(search.findViewById(R.id.tabs), "用户").performClick();
        assertNotNull("the 用户 tab lists 豆豆妈", waitFor(() -> rowShows(search.fragments.get(2).getView(), "豆豆妈", 1920) ? true : null));

        // turned (the screen made anew), the 帖子 tab still searches
        UniversalSearch turned = screen.recreate().get();
        ((EditText) turned.findViewById(R.id.search_edit)).setText(word);
        withText(turned.findViewById(R.id.tabs), "帖子").performClick();
        assertNotNull("after turning, the 帖子 tab lists " + subject, waitFor(() -> textShowing(turned.findViewById(R.id.view_pager), subject)));
    }

    /** A circle found by search opens its page, whose follow button joins and then leaves the circle on the server. */
    @Test
    public void aCircleFoundBySearchOpensAndIsFollowed() throws Exception {
        String uid = backend.StandIn.register();
        PrivacyStore.setUserAgreed(true);
        cn.albevex.bean.LoginUserInfoBean user = new cn.albevex.bean.LoginUserInfoBean();
        user.setUid(uid);
        new app.repo.LoginUserRepository(org.robolectric.RuntimeEnvironment.getApplication()).setActiveUser(user);
        cn.albevex.util.preference.UserInfoUtil.getUserInfo(org.robolectric.RuntimeEnvironment.getApplication()).resetUserInfo();
        cn.albevex.util.preference.UserInfoUtil.getUserInfo(org.robolectric.RuntimeEnvironment.getApplication()).setUid(uid);
        UniversalSearch search = Robolectric.buildActivity(UniversalSearch.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("宝宝辅食");
        search.findViewById(R.id.search_btn).performClick();
        View row = waitFor(() -> textShowing(search.findViewById(R.id.view_pager), "宝宝辅食"));
        assertEquals("one circle found: no 更多 row", View.GONE, backend.StandIn.rowOf(row).findViewById(R.id.item_search_forum_view_more_rl).getVisibility());
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), open.getComponent().getClassName());

        String fid = ((cn.albevex.post.postslist.TopicListEntry) open.getSerializableExtra("topicList_entry")).getFid();
        assertEquals("the circle found opens", "103", fid);
        TopicListActivity circle = Robolectric.buildActivity(TopicListActivity.class, open).setup().get();
        android.widget.TextView follow = circle.findViewById(R.id.tv_attention);
        waitFor(() -> textShowing(circle.getWindow().getDecorView(), "第一次添加米粉要注意什么")); // its posts are listed
        assertEquals("关注圈子", follow.getText().toString());
        int[] ticks = {0}; // the tab that the page turns to gets its list too, and a tap within 800 ms of the last is dropped (ClickThrottle)
        waitFor(() -> ++ticks[0] > 9 ? true : null);
        follow.performClick();
        assertNotNull("joined", waitFor(() -> joined(uid) ? true : null));
        assertNotNull("the button says so", waitFor(() -> "已关注".contentEquals(follow.getText()) ? true : null));
        Thread.sleep(900); // a tap within 800 ms of the last one is dropped (ClickThrottle)
        follow.performClick();
        assertNotNull("left", waitFor(() -> joined(uid) ? null : true));
    }

    /** A thread found by search whose site is goods opens the shop page at the link the search gave it. */
    @Test
    public void aGoodsThreadFoundBySearchOpensItsLink() {
        PrivacyStore.setUserAgreed(true);
        UniversalSearch search = Robolectric.buildActivity(UniversalSearch.class).setup().get();
        search.fragments.get(0).onResultClick(new com.google.gson.Gson().fromJson("{\"type\":\"thread\",\"thread\":{\"tid\":\"1\",\"fid\":\"103\","
                + "\"subject\":\"好物\",\"siteflag\":\"goods\",\"link\":\"https://shop.example/goods/1\"}}", cn.albevex.bean.PostSearchListBean.PostSearchBean.class));
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(cn.albevex.activity.web.BuyWapActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://shop.example/goods/1", open.getStringExtra("urlpath"));
    }

    /** Opened without a site, as a posts list opens it, the 帖子 tab's search for a word no post holds ends without a failure. */
    @Test
    public void aThreadSearchThatFindsNothingEnds() throws Exception {
        PrivacyStore.setUserAgreed(true);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UniversalSearch.class).putExtra("fid", "0").putExtra("fromSubject", true);
        UniversalSearch search = Robolectric.buildActivity(UniversalSearch.class, open).setup().get();
        String word = "nothing" + System.nanoTime();
        ((EditText) search.findViewById(R.id.search_edit)).setText(word);
        withText(search.findViewById(R.id.tabs), "帖子").performClick();
        assertNotNull("the search ends", waitFor(() -> cn.albevex.util.SearchHistoryUtil.getSearchHistory(search, null, "searchCirclekey").contains(word) ? true : null));
    }

    /** A user found by search is followed from her row, and the same button tapped again unfollows her on the server. */
    @Test
    public void aUserFoundBySearchIsFollowedThenUnfollowed() throws Exception {
        String uid = backend.StandIn.register();
        PrivacyStore.setUserAgreed(true);
        cn.albevex.util.preference.UserInfoUtil.getUserInfo(org.robolectric.RuntimeEnvironment.getApplication()).setUid(uid);
        UniversalSearch search = Robolectric.buildActivity(UniversalSearch.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("豆豆妈");
        search.findViewById(R.id.search_btn).performClick();
        withText(search.findViewById(R.id.tabs), "用户").performClick();
        View follow = waitFor(() -> search.fragments.get(2).getView() != null && textShowing(search.fragments.get(2).getView(), "豆豆妈") != null
                ? search.fragments.get(2).getView().findViewById(R.id.tv_user_search_follow) : null);
        String found = "/mapi/search_user.php?username=" + URLEncoder.encode("豆豆妈", "UTF-8") + "&uid=" + uid, followed = "\"is_attention\":\"(\\d)\"";
        follow.performClick();
        // followed on the server, and the answer handled (its loading dialog closed)
        assertNotNull("followed", waitFor(() -> backend.StandIn.number(found, followed) == 1 && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() ? true : null));
        follow.performClick();
        assertNotNull("unfollowed", waitFor(() -> backend.StandIn.number(found, followed) == 0 ? true : null));
    }

    private static boolean joined(String uid) {
        try {
            return backend.StandIn.get("/mapi/mmq_forum_info.php?fid=103&uid=" + uid).contains("\"joined\":\"1\"");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
