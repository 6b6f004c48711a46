package cn.albevex.post.detail;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import cn.albevex.post.detail.bean.DetailEntry;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.R;
import cn.albevex.view.floweranim.SentFlowerView;
import cn.albevex.util.preference.UserInfoUtil;

/** A member likes a post with the like flower of its detail page on the phone; the server counts her like and the page opened again shows it liked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PostLikeTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void likeIsCountedAndShownAgain() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = StandIn.register();
        UserInfoUtil.getUserInfo(ctx).setUid(me);
        Matcher m = Pattern.compile("\"tid\":\"?(\\d+)").matcher(
                StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=102&subject=like+me&message=body"));
        assertTrue(m.find());
        String tid = m.group(1);

        SentFlowerView like = open(ctx, tid);
        assertTrue(!like.isSelected());
        assertTrue("the like flower shows", StandIn.inWindow(like));
        int plain = colour(like);
        like.performClick();
        StandIn.waitFor(() -> server("/mapi/mmq_extends.php?tid=" + tid + "&uid=" + me).contains("\"is_like\":\"1\"") ? true : null);
        assertTrue(server("/mapi/mmq_extends.php?tid=" + tid + "&uid=" + me).contains("\"like_count\":\"1\""));
        assertTrue("the like flower shows the like", like.isSelected() && colour(like) != plain);

        assertTrue("the page opened again shows the post liked", open(ctx, tid).isSelected());
    }

    /** A member collects a post from its detail page; My favourites lists it, and her history lists the post she opened. */
    @Test
    public void collectedPostIsInFavouritesAndHistory() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).setUid(StandIn.register());
        UserInfoUtil.getUserInfo(ctx).setHash("hash"); // a signed-in member has one; the collect call sends it
        Matcher m = Pattern.compile("\"tid\":\"?(\\d+)").matcher(
                StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=102&subject=keep+me&message=body"));
        assertTrue(m.find());
        SentFlowerView collect = (SentFlowerView) ((android.app.Activity) open(ctx, m.group(1)).getContext()).findViewById(R.id.select_favorite);
        assertTrue("the collect flower shows", StandIn.inWindow(collect));
        int uncollected = colour(collect);
        collect.performClick();
        StandIn.waitFor(() -> "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null);
        assertTrue("the collect flower shows it collected", collect.isSelected() && colour(collect) != uncollected);
        Thread.sleep(1000); // history lists views before the second the screen opens

        android.app.Activity favourites = Robolectric.buildActivity(cn.albevex.activity.MyCollectActivity.class).setup().get();
        assertTrue("My favourites lists it", StandIn.waitFor(() -> StandIn.textShowing(favourites.getWindow().getDecorView(), "keep me")) != null);
        android.app.Activity history = Robolectric.buildActivity(cn.albevex.module.welromex.activity.BrowsingRecordActivity.class,
                new Intent(ctx, cn.albevex.module.welromex.activity.BrowsingRecordActivity.class).putExtra("browse_from", "topic")).setup().get();
        android.view.View row = (android.view.View) StandIn.waitFor(() -> StandIn.textShowing(history.getWindow().getDecorView(), "keep me")).getParent();
        row.requestLayout(); // laid out again at the phone's size
        assertTrue("history lists it in the row's tap target", StandIn.inWindow(row) && row.getId() == R.id.item_layout);
        row.performClick();
        assertTrue("tapping it opens the post", org.robolectric.Shadows.shadowOf(history).getNextStartedActivity().getComponent().getClassName().equals(DetailActivity.class.getName()));
        history.findViewById(R.id.type_icon).performClick();
        assertTrue("tapping the type icon expands the calendar", history.findViewById(R.id.rl).isShown());
        android.view.ViewGroup days = (android.view.ViewGroup) history.findViewById(R.id.title_flag).getParent().getParent();
        android.view.View flag = null;
        StandIn.inWindow(days); // laid out at the phone's size
        for (int i = 0; flag == null || !flag.isShown(); i++) flag = days.getChildAt(i).findViewById(R.id.title_flag); // an in-month day's
        assertTrue("a day's flag is a small mark, not the rest of its cell: " + flag.getHeight(), flag.getHeight() > 0
                && flag.getHeight() <= 8 * ctx.getResources().getDisplayMetrics().density);
        // a history reaching back half a year shows every day of each month on that month's page
        java.util.List<cn.albevex.module.welromex.bean.WelroMexDateBean.BrowseDate> back = new java.util.ArrayList<>();
        for (java.time.LocalDate d = java.time.LocalDate.of(2024, 6, 30); d.getYear() == 2024; d = d.minusDays(1)) {
            back.add(new cn.albevex.module.welromex.bean.WelroMexDateBean.BrowseDate());
            back.get(back.size() - 1).date = d.toString();
        }
        cn.albevex.module.welromex.view.calendar.CalendarDataBuilder months = new cn.albevex.module.welromex.view.calendar.CalendarDataBuilder(back);
        for (int i = 0; i < months.getMonthCount(); i++) {
            cn.albevex.module.welromex.bean.WelroMexMonthBean month = months.getMonth(i);
            java.util.Set<Integer> shown = new java.util.HashSet<>();
            for (cn.albevex.module.welromex.bean.WelroMexDateBean.BrowseDate d : month.dayList) if (d.moth == month.month && d.mothFlag == 0) shown.add(d.day);
            assertTrue("every day of month " + month.month + " on its page: " + shown, shown.size() == month.dayCount);
        }
        // a shopping guide row reused for a guide without products opens no other guide when tapped
        cn.albevex.module.welromex.view.delegate.ShoppingGuideSimpleDelegate guides = new cn.albevex.module.welromex.view.delegate.ShoppingGuideSimpleDelegate(history);
        cn.albevex.view.recycleview.base.RecyclerViewHolder holder = cn.albevex.view.recycleview.base.RecyclerViewHolder.inflate(history,
                new android.widget.FrameLayout(history), guides.getItemViewLayoutId());
        while (org.robolectric.Shadows.shadowOf(history).getNextStartedActivity() != null) ;
        for (int products = 1; products >= 0; products--) {
            cn.albevex.module.welromex.bean.WelroMexListBean.ShoppingGuideBean guide = new cn.albevex.module.welromex.bean.WelroMexListBean.ShoppingGuideBean();
            guide.id = "90" + products;
            guide.open_type = "native";
            guide.product = new java.util.ArrayList<>();
            if (products > 0) guide.product.add(new cn.albevex.module.welromex.bean.WelroMexListBean.ShoppingGuideBean.ProductBean());
            cn.albevex.module.welromex.bean.WelroMexBean item = new cn.albevex.module.welromex.bean.WelroMexBean();
            item.setCustomObject(guide);
            guides.convert(holder, item, 0);
        }
        holder.getView(R.id.background).performClick();
        Intent opened = org.robolectric.Shadows.shadowOf(history).getNextStartedActivity();
        assertTrue("no other guide opens: " + opened, opened == null);
    }

    /** From Mine, 我的足迹 opens her history of many posts; scrolled to its end, its last row shows whole in the window. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void longHistoryShowsItsLastRow() throws Exception {
        String phone = "137" + (10000000 + System.nanoTime() % 89999999);
        String me = StandIn.register(phone, cn.albevex.util.Md5Util.md5("secret1"));
        for (int i = 0; i < 15; i++) {
            Matcher m = Pattern.compile("\"tid\":\"?(\\d+)").matcher(
                    StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=102&subject=seen+" + i + "&message=body"));
            assertTrue(m.find());
            StandIn.get("/mapi/mmq_thread.php?tid=" + m.group(1) + "&uid=" + me); // she opens it
        }
        Thread.sleep(1000); // history lists views before the second the screen opens
        StandIn.signIn(phone, "secret1", me);
        app.privacy.PrivacyStore.setUserAgreed(true);
        android.app.Activity home = Robolectric.buildActivity(cn.albevex.home.activity.MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_my).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.ListView) home.findViewById(R.id.mine_listview)).performItemClick(null, 2, 2); // 我的足迹
        android.app.Activity history = Robolectric.buildActivity(cn.albevex.module.welromex.activity.BrowsingRecordActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView rows = history.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> StandIn.textShowing(rows, "seen 14"));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // she scrolls to its end
        StandIn.inWindow(rows);
        android.view.View last = null;
        for (int i = 0; i < rows.getChildCount(); i++) if (StandIn.textShowing(rows.getChildAt(i), "seen ") != null) last = rows.getChildAt(i);
        assertTrue("the last row shows whole", StandIn.inWindow(last));
    }

    /** A knowledge article she collected is listed on the knowledge tab of My favourites with the day she collected it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void collectedKnowledgeShowsItsDate() throws Exception {
        String me = StandIn.register();
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid(me);
        StandIn.post("/mapi/knowledge_favorite_handle.php", "uid=" + me + "&article_id=701&handle_type=1");
        android.app.Activity favourites = Robolectric.buildActivity(cn.albevex.activity.MyCollectActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) favourites.findViewById(R.id.pager)).setCurrentItem(2);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        android.widget.TextView date = StandIn.waitFor(() -> StandIn.textShowing(favourites.getWindow().getDecorView(), today));
        assertTrue(StandIn.textShowing((android.view.View) date.getParent(), "孕期怎样补钙") != null);
    }

    /** A member collects a subject with its page's collect icon; the subjects tab of My favourites lists it, the activities tab answers (she has none). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void collectedSubjectIsInFavourites() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).setUid(StandIn.register());
        android.app.Activity subject = Robolectric.buildActivity(cn.albevex.activity.SubjectListActivity.class,
                new Intent(ctx, cn.albevex.activity.SubjectListActivity.class).putExtra("key_data_sid", "1")).setup().get();
        StandIn.waitForText(subject, "孕期吃什么");
        subject.findViewById(R.id.collect).performClick();
        StandIn.waitFor(() -> "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null);
        subject.findViewById(R.id.back).performClick();
        assertTrue("back closes the subject", subject.isFinishing());

        android.app.Activity favourites = Robolectric.buildActivity(cn.albevex.activity.MyCollectActivity.class).setup().get();
        android.support.v4.view.ViewPager tabs = favourites.findViewById(R.id.pager);
        tabs.setCurrentItem(3); // swiped to the activities tab
        assertTrue("the activities tab shows she has none", StandIn.waitForText(favourites, favourites.getString(R.string.activity_hint_empty_detail)) != null);
        tabs.setCurrentItem(4); // and on to the subjects tab
        assertTrue("the subjects tab lists it", StandIn.waitFor(() -> StandIn.textShowing(favourites.getWindow().getDecorView(), "孕期吃什么")) != null);

        // at its end she pulls the list up, drags it again while that loads, and once more after: the one more page is asked once
        com.handmark.pulltorefresh.library.PullToRefreshListView list = favourites.findViewById(R.id.activity_listview);
        org.robolectric.shadows.ShadowToast.reset();
        for (int drag = 0; drag < 3; drag++) {
            StandIn.inWindow(list);
            android.view.View row = list.getRefreshableView().getChildAt(0);
            int[] at = new int[2], top = new int[2];
            row.getLocationInWindow(at);
            list.getLocationInWindow(top);
            float y = at[1] - top[1] + row.getHeight() / 2f, up = 300 * ctx.getResources().getDisplayMetrics().density;
            long t = android.os.SystemClock.uptimeMillis();
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, y, 0));
            for (int i = 1; i <= 20; i++) list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * i, android.view.MotionEvent.ACTION_MOVE, 50, y - up * i / 20, 0));
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, 50, y - up, 0));
            if (drag == 1) StandIn.waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > 0 ? true : null);
        }
        Thread.sleep(1000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue("told once there is no more, not " + org.robolectric.shadows.ShadowToast.shownToastCount(), org.robolectric.shadows.ShadowToast.shownToastCount() == 1
                && favourites.getString(R.string.no_more_favorite).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** The colour the flower's art shows in its present state. */
    private static int colour(SentFlowerView flower) {
        return ((android.graphics.drawable.GradientDrawable) flower.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /** What the server tells the detail page about the post's likes, for that member. */
    private static String server(String path) {
        try {
            return StandIn.get(path);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The detail page of the post as the app opens it; waits until the like state has come. */
    private static SentFlowerView open(Context ctx, String tid) {
        DetailEntry entry = new DetailEntry("mmq");
        entry.tid = tid;
        entry.fid = "102";
        Intent intent = new Intent(ctx, DetailActivity.class);
        intent.putExtra("DETAILS_ENTRY", entry);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        SentFlowerView like = detail.findViewById(R.id.select_like);
        StandIn.waitFor(() -> like.isClickable() ? true : null);
        return like;
    }
}

