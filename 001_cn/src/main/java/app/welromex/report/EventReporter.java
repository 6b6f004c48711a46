/*
 * Lazily created singleton that sends click events. report first writes the clicked item's name
 * into the bean's item_mark as JSON. It then wraps the bean in a map under "report_event" and
 * passes the map to ExposureTracker with action code 1.
 */
package app.welromex.report;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.util.ExposureTracker;

import java.util.HashMap;

import org.json.JSONObject;

public class EventReporter {

    private EventReporter() {
    }

    private static class SingletonHolder {
        private static EventReporter instance = new EventReporter();
    }

    public static EventReporter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Changes the given bean in place: itemName "share" sets item_mark to {"item_name":"share"}.
     * If building the JSON throws, null is returned, and report then stores null under
     * "report_event".
     */
    private ReportEventBean attachItemName(ReportEventBean reportEvent, String itemName) {
        // 将点击名称写入 item_mark
        if (!TextUtils.isEmpty(itemName) && reportEvent.getProperties() != null) {
            JSONObject obj = new JSONObject();
            try {
                reportEvent.getProperties().setItem_mark(obj.put("item_name", itemName).toString());
            } catch (Exception e) {
                return null;
            }
        }
        return reportEvent;
    }

    /**
     * 点击上报
     *
     * @param context        context
     * @param reportEventBean 上报事件
     * @param itemName       点击名称
     */
    public void report(Context context, ReportEventBean reportEventBean, String itemName) {
        if (reportEventBean == null) {
            return;
        }
        HashMap<String, Object> event = new HashMap<>();
        event.put("report_event", attachItemName(reportEventBean, itemName));
        ExposureTracker.recordClickOrClose(context, event, 1);
    }
}
