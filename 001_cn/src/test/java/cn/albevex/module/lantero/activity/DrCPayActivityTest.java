package cn.albevex.module.lantero.activity;

import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.repo.DrConsultOrderNumRepository;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.activity.R;
import cn.albevex.bean.DrConsultOrderNumBean;
import cn.albevex.bean.ToolKitBean;
import cn.albevex.util.ToolNavigator;
import cn.albevex.util.preference.UserInfoUtil;

/** The consultation tool leads an unpaid user to the payment screen, and paying there (no WeChat) leaves the order unpaid and the chat closed. */
@RunWith(RobolectricTestRunner.class)
public class DrCPayActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void unpaidConsultationStopsAtPayment() throws Exception {
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get();
        ToolKitBean consult = new ToolKitBean();
        consult.type = "0";
        consult.mark = "dr_consult";
        consult.name = "在线问诊";
        ToolNavigator.openTool(tools, consult);
        Intent intent = waitFor(() -> shadowOf(tools).getNextStartedActivity());
        assertEquals(DrCPayActivity.class.getName(), intent.getComponent().getClassName());

        DrCPayActivity pay = Robolectric.buildActivity(DrCPayActivity.class, intent).setup().get();
        TextView price = pay.findViewById(R.id.price);
        waitFor(() -> price.getText().length() > 0 ? price : null);
        assertEquals("￥29.9", price.getText().toString());
        assertFalse("the loading stops once the offer shows", pay.findViewById(R.id.anim_loading).isShown());

        pay.findViewById(R.id.pay_layout).performClick();
        DrConsultOrderNumRepository orders = new DrConsultOrderNumRepository(pay);
        List<DrConsultOrderNumBean> unpaid = waitFor(() -> {
            List<DrConsultOrderNumBean> rows = orders.queryByOrderNum("DC1");
            return rows == null || rows.isEmpty() ? null : rows;
        });
        assertEquals(0, unpaid.get(0).getHasPay());
        assertFalse("the payment screen stays", pay.isFinishing());
        assertNull("the chat does not open", shadowOf(pay).getNextStartedActivity());
    }
}
