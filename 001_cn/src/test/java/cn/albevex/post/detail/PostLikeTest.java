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

import backend.BackendServer;
import cn.albevex.post.detail.bean.DetailEntry;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.R;
import cn.albevex.view.floweranim.SentFlowerView;
import cn.albevex.util.preference.UserInfoUtil;

/** A member likes a post with the like flower of its detail page; the server counts her like and the page opened again shows it liked. */
@RunWith(RobolectricTestRunner.class)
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
        like.performClick();
        StandIn.waitFor(() -> server("/mapi/mmq_extends.php?tid=" + tid + "&uid=" + me).contains("\"is_like\":\"1\"") ? true : null);
        assertTrue(server("/mapi/mmq_extends.php?tid=" + tid + "&uid=" + me).contains("\"like_count\":\"1\""));

        assertTrue("the page opened again shows the post liked", open(ctx, tid).isSelected());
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

