package cn.albevex.friends.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.activity.R;
import cn.albevex.util.preference.UserInfoUtil;

/** The old friends screens open the way their callers start them: a plain intent, a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FriendsScreensTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void interestPickerOpensAndAsksForInterests() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceInterest.class);
        ChoiceInterest screen = Robolectric.buildActivity(ChoiceInterest.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("interest bubbles shown", screen.findViewById(R.id.subscriptionLayout));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void friendsHomeOpens() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendActivity.class);
        FriendActivity screen = Robolectric.buildActivity(FriendActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }

    private static void signIn() {
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
    }
}
