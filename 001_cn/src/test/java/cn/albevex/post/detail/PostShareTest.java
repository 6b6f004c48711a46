package cn.albevex.post.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.R;
import cn.albevex.bean.ShareContentWebpage;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.sina.WeiboShareActivity;

/**
 * A member shares a post to Weibo from its detail page: the share popup opens, the Weibo share page gets the
 * post's title and link, and with no Weibo app (the stand-in) it tells her so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PostShareTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void weiboShareWithoutTheAppSaysSo() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).setUid(StandIn.register());
        Matcher m = Pattern.compile("\"tid\":\"?(\\d+)").matcher(
                StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=102&subject=share+me&message=body"));
        assertTrue(m.find());

        DetailEntry entry = new DetailEntry("mmq");
        entry.tid = m.group(1);
        entry.fid = "102";
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(ctx, DetailActivity.class).putExtra("DETAILS_ENTRY", entry)).setup().get();
        View share = detail.findViewById(R.id.head_left_title_one);
        PopupWindow popup = StandIn.waitFor(() -> {
            share.performClick();
            PopupWindow p = shadowOf(detail.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() ? p : null;
        });

        RecyclerView items = popup.getContentView().findViewById(R.id.share_popup_recyclerView);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, items.getMeasuredHeight());
        View weibo = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.getText().toString().contains("微博")) weibo = items.getChildAt(i);
        }
        assertNotNull("the popup offers Weibo", weibo);
        weibo.performClick();

        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(WeiboShareActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4000, started.requestCode);
        String text = ((ShareContentWebpage) started.intent.getSerializableExtra("shareContent")).getTitle();
        assertTrue(text, text.contains("share me") && text.contains("tid=" + entry.tid));
        WeiboShareActivity weiboPage = Robolectric.buildActivity(WeiboShareActivity.class, started.intent).setup().get();
        assertTrue(ShadowToast.showedToast(ctx.getString(R.string.not_install_weibo)));
        assertTrue(weiboPage.isFinishing());
    }
}
