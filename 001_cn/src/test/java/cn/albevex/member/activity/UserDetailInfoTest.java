package cn.albevex.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.privacy.PrivacyStore;
import app.repo.LoginUserRepository;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.R;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.util.choosecity.ChooseCityYeahActivity;
import cn.albevex.util.preference.UserInfoUtil;

/** From the Mine tab the member opens her profile page and changes her city; the server takes it and the page shows it again when reopened. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailInfoTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changedCityIsKept() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String uid = StandIn.register();
        // signed in as Login leaves it: the active user stored, the preferences read from it
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid(uid);
        user.setUsername("user" + uid);
        // her avatar, a picture of 426 px
        File picture = new File(ctx.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(426, 426, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        user.setPic(Uri.fromFile(picture).toString());
        new LoginUserRepository(ctx).setActiveUser(user);
        UserInfoUtil.getUserInfo(ctx).resetUserInfo();

        // the Mine tab's edit link opens the profile page
        PrivacyStore.setUserAgreed(true);
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.my_update_txt).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(UserDetailInfoActivity.class.getName(), open.getComponent().getClassName());

        UserDetailInfoActivity detail = Robolectric.buildActivity(UserDetailInfoActivity.class, open).setup().get();
        // birthday and city on the phone's screen, below the avatar
        StandIn.waitFor(() -> ((ImageView) detail.findViewById(R.id.id_detail_rl_iv_avatar)).getDrawable());
        for (String name : new String[] {"我的生日", "当前城市"}) {
            StandIn.waitFor(() -> StandIn.inWindow(detail.getWindow().getDecorView(), name));
        }
        assertNull("no load-more spinner turns on the profile", detail.findViewById(R.id.pb_load_more));
        View cityRow = StandIn.waitFor(() -> row(detail, "当前城市"));
        assertEquals("", ((TextView) cityRow.findViewById(R.id.tv_info)).getText().toString());
        cityRow.performClick();

        // the city chooser answers as it does when a city is picked
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChooseCityYeahActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("city", "杭州"));
        StandIn.waitFor(() -> "杭州".contentEquals(((TextView) row(detail, "当前城市").findViewById(R.id.tv_info)).getText()) ? true : null);

        UserDetailInfoActivity again = Robolectric.buildActivity(UserDetailInfoActivity.class).setup().get();
        View row = StandIn.waitFor(() -> row(again, "当前城市"));
        assertEquals("杭州", ((TextView) row.findViewById(R.id.tv_info)).getText().toString());
        assertTrue(StandIn.get("/feed/users/show?uid=" + uid).contains("杭州"));
    }

    /** The laid-out row of the profile list whose title is name, or null. */
    private static View row(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.userDetailRecycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_name);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
