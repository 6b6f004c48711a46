package cn.albevex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.albevex.activity.R;

/** A layout inflated from the linked resources holds the views, of the classes and parents, that its code looks up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    @Test
    public void signGuideViewInflatesItsLayout() {
        SignGuideView view = new SignGuideView(RuntimeEnvironment.getApplication());

        assertTrue(view.findViewById(R.id.ll_container) instanceof LinearLayout);
        assertTrue(view.findViewById(R.id.iv_arrow_down) instanceof ImageView);
        assertEquals(View.GONE, view.findViewById(R.id.iv_arrow).getVisibility());
        assertEquals("打卡移到这里啦~", ((TextView) view.findViewById(R.id.textView)).getText().toString());
        int margin = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.sign_right_margin);
        assertEquals(margin, ((LinearLayout.LayoutParams) view.findViewById(R.id.iv_arrow_down).getLayoutParams()).rightMargin);
    }
}
