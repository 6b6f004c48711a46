/*
 * Collects and sends exposure reports for shopping recommendation items, all through one shared
 * instance. Every path first runs buildReportEvent, which writes the item title into the event's
 * properties as a JSON item_mark. addExposure only queues events; flushReports later sends each
 * queued event as an impression, asks the tracker for the list exposure once, and empties the
 * queue. reportExposure and reportShareExposure send a single event straight away, as a
 * click-or-close and as a share.
 */
package shopping.exposure;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.exposure.util.ExposuerUtil;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.util.ExposureTracker;
import cn.albevex.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 静默行为上报
 */

public class ExposureManager {

    /**
     * Events queued by addExposure and waiting for flushReports; the list lives as long as the
     * singleton.
     */
    private List<ReportEventBean> reportEvents = new ArrayList<>();

    /**
     * Returns the bean's own report_event, changed in place. With title "Lipstick" the item_mark
     * becomes {"item_name":"Lipstick"}. An empty title or null properties leaves the event
     * unchanged. A JSON error returns null, which addExposure and sendReport skip.
     */
    private ReportEventBean buildReportEvent(DelShopRcmdData.ExposeBean exposeBean) {
        ReportEventBean reportEventBean = exposeBean.report_event;
        if (!TextUtils.isEmpty(exposeBean.title) && reportEventBean.getProperties() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject object = jsonObject.put("item_name", exposeBean.title);
                reportEventBean.getProperties().setItem_mark(object.toString());
            } catch (Exception e) {
                return null;
            }
        }

        return reportEventBean;
    }

    private void sendReport(Context context, ReportEventBean bean) {
        // A null bean, from a failed build, sends nothing.
        if (bean == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("report_event", bean);
        map.put("context_type", "mmq_homepage ");
        ExposureTracker.recordImPression(context, map);
    }

    /**
     * 保存（Item）进入页面的曝光数据
     */
    public synchronized void addExposure(DelShopRcmdData.ExposeBean exposeBean) {
        // Beans without a report_event are dropped, because buildReportEvent reads its properties.
        if (exposeBean == null || exposeBean.report_event == null) {
            return;
        }
        ReportEventBean reportEventBean = buildReportEvent(exposeBean);
        if(reportEventBean != null){
            reportEvents.add(reportEventBean);
        }
    }

    /**
     * Sends one event at once through the tracker's click-or-close path with flag 1, without
     * touching the queue.
     */
    public void reportExposure(Context context, DelShopRcmdData.ExposeBean exposeBean) {
        if (exposeBean == null || exposeBean.report_event == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("report_event", buildReportEvent(exposeBean));
        ExposureTracker.recordClickOrClose(context, map, 1);
    }

    /**
     * Hands one event to the share tracker instance instead of the impression tracker, so no
     * Context is needed.
     */
    public void reportShareExposure(DelShopRcmdData.ExposeBean exposeBean){
        if (exposeBean == null || exposeBean.report_event == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("report_event", buildReportEvent(exposeBean));
        ExposuerUtil.getInstance().addSharePression(map);
    }

    /**
     * 页面进入上报
     */
    public void flushReports(Context context) {
        // While the queue is empty nothing is sent, including the list request.
        if (StringUtil.isNotEmpty(reportEvents)) {
            for (int i = 0; i < reportEvents.size(); i++) {
                sendReport(context, reportEvents.get(i));
            }
            // Runs once, after every impression in the batch has been recorded.
            ExposureTracker.requestListExposure();
            // Clearing after sending keeps an event from going out again on the next flush.
            reportEvents.clear();
        }
    }

    /**
     * Holder idiom: the instance is built when InstanceHolder is first touched, which is the first
     * call here.
     */
    public static ExposureManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static ExposureManager instance = new ExposureManager();
    }

    /**
     * Private, so getInstance is the only way to reach the queue.
     */
    private ExposureManager() {

    }


}
