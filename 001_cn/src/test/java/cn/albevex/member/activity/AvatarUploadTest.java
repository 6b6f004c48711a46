package cn.albevex.member.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import app.privacy.PrivacyStore;
import app.repo.LoginUserRepository;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.HeadImage;
import cn.albevex.activity.R;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.preference.UserInfoUtil;

/**
 * On the Mine tab a member taps her avatar, picks a picture from the album, crops it on the phone (the picture shows under
 * the clip frame), and that picture is uploaded: the stand-in server stores it, serves the same bytes at the URL it answers,
 * the app keeps that URL as her avatar and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarUploadTest {

    private static final BackendServer SERVER = SharedServer.start();
    private static final int PINK = 0xE91E63;

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void pickedAvatarIsStoredAndServedBack() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String uid = StandIn.register();
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid(uid);
        user.setUsername("user" + uid);
        new LoginUserRepository(ctx).setActiveUser(user);
        UserInfoUtil.getUserInfo(ctx).resetUserInfo();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(ctx.getCacheDir(), "album.jpg");
        BufferedImage photo = new BufferedImage(720, 960, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D paint = photo.createGraphics();
        paint.setColor(new java.awt.Color(PINK));
        paint.fillRect(0, 0, 720, 960);
        ImageIO.write(photo, "jpg", picture);

        PrivacyStore.setUserAgreed(true);
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView avatarView = home.findViewById(R.id.avator);
        avatarView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the album answers with the picked picture
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(HeadImage.class.getName(), crop.intent.getComponent().getClassName());
        HeadImage headImage = Robolectric.buildActivity(HeadImage.class, crop.intent).setup().get();
        assertTrue("the picture shows", StandIn.inWindow(headImage.findViewById(R.id.imageView)));
        assertTrue("confirm shows", StandIn.inWindow(headImage.findViewById(R.id.confirmText)));
        headImage.findViewById(R.id.confirmText).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(headImage).getResultCode());
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(headImage).getResultIntent());

        String avatar = StandIn.waitFor(() -> {
            String url = UserInfoUtil.getUserInfo(ctx).getUAvatar();
            return url != null && url.contains("/files/") ? url : null;
        });
        assertTrue(avatar, avatar.startsWith("http://" + SERVER.hostPort() + "/files/"));
        File sent = null;
        for (File f : new File(BitmapSampleUtil.directory).listFiles()) {
            if (sent == null || f.lastModified() >= sent.lastModified()) sent = f;
        }
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), in.readAllBytes());
        }
        BufferedImage uploaded = ImageIO.read(sent);
        for (int[] at : new int[][] {{8, 8}, {uploaded.getWidth() / 2, uploaded.getHeight() / 2}, {uploaded.getWidth() - 8, uploaded.getHeight() - 8}}) {
            java.awt.Color seen = new java.awt.Color(uploaded.getRGB(at[0], at[1]));
            assertTrue("the picked picture at " + at[0] + "," + at[1] + ": " + seen, Math.abs(seen.getRed() - 0xE9) < 24
                    && Math.abs(seen.getGreen() - 0x1E) < 24 && Math.abs(seen.getBlue() - 0x63) < 24);
        }
        assertTrue(StandIn.get("/feed/users/show?uid=" + uid).contains(avatar));
        // Mine shows the picture loaded from that URL
        StandIn.waitFor(() -> avatarView.getDrawable() instanceof GlideDrawable ? true : null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("as a small square", avatarView.getWidth() == avatarView.getHeight()
                && avatarView.getHeight() <= 64 * ctx.getResources().getDisplayMetrics().density);
    }
}
