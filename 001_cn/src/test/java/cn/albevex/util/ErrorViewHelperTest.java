package cn.albevex.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.SharedServer;
import cn.albevex.activity.ContactActivity;
import cn.albevex.activity.R;

/** A ban message is shown in the full-screen ban dialog. */
@RunWith(RobolectricTestRunner.class)
public class ErrorViewHelperTest {

    static {
        SharedServer.start();
    }

    /** A message that names the unmute (解禁) before the mute (禁言) shows as it is. */
    @Test
    public void banMessageWithUnmuteFirstShowsItsText() {
        Activity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        String message = "你已于昨日解禁，再次违规将被禁言";

        new ErrorViewHelper(activity).showMessage(message, activity.getWindow().getDecorView());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }
}
