package cn.albevex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading dialog shows the text it is given, set before it opens or while it is open. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void loadingTextIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载城市");
        dialog.show();
        TextView message = (TextView) dialog.findViewById(R.id.message);
        assertEquals("加载城市", message == null ? null : String.valueOf(message.getText()));
        dialog.setMessageText("正在举报");
        assertEquals("正在举报", String.valueOf(message.getText()));
        dialog.dismiss();
    }
}
