package cn.albevex.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.HotTopicListActivity;
import cn.albevex.activity.R;
import cn.albevex.activityparts.fragment.CommentListFragment;
import cn.albevex.bean.NewJoinMamaBean;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.preference.UserInfoUtil;

/** The older paged lists: reaching the end asks for the next page once, and nothing more after the last page. */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    private static final BackendServer SERVER = SharedServer.start();

    /** MyCollectFragment: with 21 posts collected, the end reached twice while page 2 loads lists each post once; past the last page, no more asks. */
    @Test
    public void favouritesEndLoadsTheNextPageOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = StandIn.register();
        StandIn.freshUserInfo();
        UserInfoUtil.getUserInfo(ctx).setUid(me);
        PrefUtil.putString(ctx, "uid", me); // the session that signs the list's address reads it
        StandIn.freshSession();
        for (int i = 0; i < 21; i++) {
            Matcher m = Pattern.compile("\"tid\":\"?(\\d+)").matcher(
                    StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=102&subject=kept+" + i + "&message=body"));
            m.find();
            StandIn.post("/mapi/mmq_favorit_add.php", "uid=" + me + "&tid=" + m.group(1));
        }
        MyCollectFragment favourites = (MyCollectFragment) host(new MyCollectFragment());
        StandIn.waitFor(() -> favourites.collectList.size() == 20 ? true : null);

        endReached(favourites.listView, 20);
        endReached(favourites.listView, 20);
        StandIn.waitFor(() -> StandIn.queued("mmq_my_favorit_list").size() == 0 ? true : null);
        assertEquals("each collected post listed once", 21, favourites.collectList.size());

        endReached(favourites.listView, 21); // page 3 is empty
        StandIn.waitFor(() -> StandIn.queued("mmq_my_favorit_list").size() == 0 ? true : null);
        endReached(favourites.listView, 21);
        assertEquals("no more asks after the last page", 0, StandIn.queued("mmq_my_favorit_list").size());
    }

    /** NearlyMamaFragment (new mothers): the end reached twice while page 2 loads asks for it once; after an empty page, no more. */
    @Test
    public void newMothersEndAsksForTheNextPageOnce() {
        NearlyMamaFragment mothers = (NearlyMamaFragment) host(new NearlyMamaFragment());
        StandIn.waitFor(() -> StandIn.queued("mmq_newuser").size() == 0 ? true : null);
        mothers.handleList(new java.util.ArrayList<>(java.util.List.of(new NewJoinMamaBean()))); // page 1 as the server answers it

        endReached(mothers.listView, 1);
        endReached(mothers.listView, 1);
        assertEquals("page 2 asked for once", 1, StandIn.queued("mmq_newuser").size());

        StandIn.waitFor(() -> StandIn.queued("mmq_newuser").size() == 0 ? true : null);
        mothers.handleList(new java.util.ArrayList<>()); // an empty page 2
        endReached(mothers.listView, 1);
        assertEquals("no more asks after the empty page", 0, StandIn.queued("mmq_newuser").size());
    }

    /** HotTopicListActivity: after load-more reached the short last page, a pull-down that brings a full page 1 lets load-more ask for page 2 again. */
    @Test
    public void hotTopicsLoadMoreAgainAfterRefresh() throws Exception {
        for (int i = 0; i < 20; i++) { // with the seed's vote post, 21 topics: a full page 1 and a page 2 of one
            StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=102&subject=vote+" + i + "&message=m&thread_type=2&vote_options=%5B%22a%22%2C%22b%22%5D");
        }
        HotTopicListActivity topics = Robolectric.buildActivity(HotTopicListActivity.class).setup().get();
        RecyclerView list = topics.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 21 ? true : null); // 20 topics and the load-more row
        tapLoadMore(list);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 22 ? true : null);
        ((PtrFrameLayout) topics.findViewById(R.id.ptrFrameLayout)).autoRefresh();
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 21 ? true : null); // page 1 again
        tapLoadMore(list);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 22 ? true : null); // page 2 again (a hidden load-more row takes no tap)
    }

    /** activityparts CommentListFragment (event comments): the end reached twice while a page loads asks for it once. */
    @Test
    public void eventCommentsEndAsksForThePageOnce() {
        PullToRefreshListView list = host(new CommentListFragment()).getView().findViewById(R.id.listView);
        StandIn.waitFor(() -> StandIn.queued("getComentList").size() == 0 ? true : null);

        endReached(list, 1);
        endReached(list, 1);
        assertEquals("the page asked for once", 1, StandIn.queued("getComentList").size());
        StandIn.waitFor(() -> StandIn.queued("getComentList").size() == 0 ? true : null);
        endReached(list, 1);
        assertEquals("asked again once it ended", 1, StandIn.queued("getComentList").size());
        StandIn.waitFor(() -> StandIn.queued("getComentList").size() == 0 ? true : null); // its answer taken here, not in a later test
    }

    /** The load-more row under the list, scrolled into view and tapped. */
    private static void tapLoadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StandIn.inWindow(list); // lays the window out
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
    }

    private static Fragment host(Fragment fragment) {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The list scrolled to its last row and come to rest there, as the list reports it. */
    private static void endReached(PullToRefreshListView list, int rows) {
        list.onScroll(list.getRefreshableView(), 0, rows, rows);
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
