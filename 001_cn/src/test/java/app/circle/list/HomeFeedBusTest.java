package app.circle.list;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.home.itemView.RecommendVideoItemView;

/** The home feed's rows that listen on the event bus let go of it with the home screen (a class of its own: the home keeps statics that HomeFragmentTest's feed must find fresh). */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedBusTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void videoRowsLeaveTheBusWithTheHomeScreen() throws Exception {
        PrivacyStore.setUserAgreed(true);
        ActivityController<MMHomeActivity> home = Robolectric.buildActivity(MMHomeActivity.class).setup();
        StandIn.waitFor(() -> StandIn.queued("").isEmpty() ? true : null); // what the feed asked for has come
        assertTrue("listening while shown", busHolds(RecommendVideoItemView.class));
        home.pause().stop().destroy();
        assertTrue("let go with the screen", !busHolds(RecommendVideoItemView.class));
    }

    private static boolean busHolds(Class<?> type) throws Exception {
        java.lang.reflect.Field subscriptions = org.simple.eventbus.EventBus.class.getDeclaredField("mSubscriptions");
        subscriptions.setAccessible(true);
        for (Object s : (java.util.List<?>) subscriptions.get(org.simple.eventbus.EventBus.getDefault())) {
            java.lang.reflect.Field target = s.getClass().getDeclaredField("target");
            target.setAccessible(true);
            if (type.isInstance(target.get(s))) return true;
        }
        return false;
    }
}
