/*
 * Records impression and click reports for shopping feed items and opens the item a user taps.
 * queueEvent picks the ReportEventBean out of an item according to its type string and buffers it.
 * flush records each buffered event through ExposureTracker.recordImPression, then calls
 * requestListExposure and clears the buffer. onItemClick reads the title, open type and link for
 * the same item types, sends a click report through reportExposure, and then opens a detail screen
 * or a link. queueEvent and flush synchronize on the single shared instance around the
 * pendingEvents buffer.
 */
package app.shopping.reporting;

import android.content.Context;
import android.text.TextUtils;

import app.welromex.report.ProductClickReporter;

import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.module.shopping.detail.activity.DelShopRcmdAty;
import cn.albevex.module.shopping.detail.bean.config.DelShopRcmdConfig;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ExposureTracker;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UrlRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShoppingExposureReporter {
    /**
     * Created on the first getInstance call with that call's context; later calls return it and
     * ignore their context argument.
     */
    private static ShoppingExposureReporter instance;
    private Context context;
    /**
     * Filled by queueEvent and emptied by flush, both synchronized on this instance.
     */
    private List<ReportEventBean> pendingEvents = new ArrayList<>();

    private ShoppingExposureReporter(Context context) {
        this.context = context;
    }

    public static ShoppingExposureReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ShoppingExposureReporter(context);
        }
        return instance;
    }

    /**
     * 发送曝光
     */
    private void sendEvent(ReportEventBean reportEvent) {
        // A null event is skipped without recording anything.
        if (reportEvent != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("report_event", reportEvent);
            map.put("context_type", "mmq_homepage " );
            ExposureTracker.recordImPression(context, map);
        }
    }

    /**
     * 缓存需要发送的曝光
     */
    public synchronized void queueEvent(AiShoppingInformationItemBean item) {
        if (item == null) {
            return;
        }
        // Nothing is queued when extraction returns null: an unrecognised type, a missing
        // sub-object, or an exception while adding the title.
        ReportEventBean reportEvent = extractReportEvent(item);
        if (reportEvent != null) {
            pendingEvents.add(reportEvent);
        }
    }

    /**
     * Sends a product click keyed by type and id, separate from the event-based click report;
     * onItemClick calls it only for mai_goods and mamagoods.
     */
    public void logClick(String itemType, String itemId) {
        ProductClickReporter.requestProductClick(context, itemType, itemId);
    }

    public ReportEventBean extractReportEvent(AiShoppingInformationItemBean item){
        String title = "";
        ReportEventBean reportEvent = null;
        // item.getType() must be non-null. Only the six listed types yield an event, and the first
        // match wins.
        if (item.getType().equals("shopping_guide")) {
            if (item.getShopping_guide() != null) {
                title = item.getShopping_guide().getTitle();
                reportEvent = item.getShopping_guide().getReport_event();;
            }
        } else if (item.getType().equals("mai_goods")) {
            if (item.getMai_goods() != null) {
                title = item.getMai_goods().getTitle();
                reportEvent = item.getMai_goods().getReport_event();
            }
        } else if (item.getType().equals("mamagoods")) {
            if (item.getMamagoods() != null) {
                title = item.getMamagoods().getTitle();
                reportEvent = item.getMamagoods().getReport_event();
            }
        } else if (item.getType().equals("mamagoods_thread")) {
            if (item.getMamagoods_thread() != null) {
                title = item.getMamagoods_thread().getTitle();
                reportEvent = item.getMamagoods_thread().getReport_event();
            }
        } else if (item.getType().equals("try_center")) {
            if (item.getTry_center() != null) {
                title = item.getTry_center().getTitle();
                reportEvent = item.getTry_center().getReport_event();
            }
        } else if (item.getType().equals("try_report")) {
            if (item.getTry_report() != null) {
                title = item.getTry_report().getTitle();
                reportEvent = item.getTry_report().getReport_event();
            }
        }

        //如果点击曝光中有item_name字段，需要在这里添加
        if (!TextUtils.isEmpty(title) && reportEvent != null && reportEvent.getProperties() != null) {
            // With a non-empty title, item_mark is set to a JSON string, for example title
            // "Bottle" gives {"item_name":"Bottle"}.
            JSONObject jsonObject = new JSONObject();
            String itemJson = null;
            try {
                itemJson = jsonObject.put("item_name", title).toString();
                reportEvent.getProperties().setItem_mark(itemJson);
            } catch (Exception e) {
                // Any exception here drops the whole event, so it is neither queued nor sent.
                return null;
            }

        }

        // An event with no title or no properties is still returned, just without item_mark.
        return reportEvent;
    }

    /**
     * 点击曝光
     */
    public void onItemClick(final AiShoppingInformationItemBean item, String fromFragment) {
        String title = "";
        String openType = "";
        String link = "";
        ReportEventBean reportEvent = null;
        // Same type dispatch as extractReportEvent, but it also collects the open type and link
        // and fires type-specific analytics.
        if (item.getType().equals("shopping_guide")) {
            if (item.getShopping_guide() != null) {
                if(!TextUtils.isEmpty(fromFragment) && "from_aishoppingfragment".equals(fromFragment)){
                    // getProduct() must be non-null here; two or fewer products pick the first
                    // label and three or more pick the second.
                    if(item.getShopping_guide().getProduct().size() <= 2){
                        EventUtil.onEventWithType(context, "shopping_recommend", "单图");
                    }else{
                        EventUtil.onEventWithType(context, "shopping_recommend", "多图");
                    }
                }
                title = item.getShopping_guide().getTitle();
                openType = item.getShopping_guide().getOpen_type();
                reportEvent = item.getShopping_guide().getReport_event();;
            }
        } else if (item.getType().equals("mai_goods")) {
            if (item.getMai_goods() != null) {
                if(!TextUtils.isEmpty(fromFragment) && "from_aishoppingfragment".equals(fromFragment)){
                    EventUtil.onEvent(context, "shopping_mustbuy");
                }
                title = item.getMai_goods().getTitle();
                openType = item.getMai_goods().getOpen_type();
                link = item.getMai_goods().getLink();
                reportEvent = item.getMai_goods().getReport_event();

                // A product click report with the item id is sent in addition to the event-based
                // report below.
                logClick("mai_goods", item.getMai_goods().getId());
            }
        } else if (item.getType().equals("mamagoods")) {
            if (item.getMamagoods() != null) {
                title = item.getMamagoods().getTitle();
                openType = item.getMamagoods().getOpen_type();
                link = item.getMamagoods().getLink();
                reportEvent = item.getMamagoods().getReport_event();

                logClick("mamagoods", item.getMamagoods().getId());
            }
        } else if (item.getType().equals("mamagoods_thread")) {
            if (item.getMamagoods_thread() != null) {
                title = item.getMamagoods_thread().getTitle();
                openType = item.getMamagoods_thread().getOpen_type();
                link = item.getMamagoods_thread().getLink();
                reportEvent = item.getMamagoods_thread().getReport_event();
            }
        } else if (item.getType().equals("try_center")) {
            if (item.getTry_center() != null) {
                title = item.getTry_center().getTitle();
                openType = item.getTry_center().getOpen_type();
                link = item.getTry_center().getLink();
                reportEvent = item.getTry_center().getReport_event();
            }
        } else if (item.getType().equals("try_report")) {
            if (item.getTry_report() != null) {
                title = item.getTry_report().getTitle();
                openType = item.getTry_report().getOpen_type();
                link = item.getTry_report().getLink();
                reportEvent = item.getTry_report().getReport_event();
            }
        }

        // Runs for every item; reportExposure does nothing when no event was found.
        reportExposure(reportEvent, title);

        //open_type操作
        if (!TextUtils.isEmpty(openType)) {
            // "native" opens the detail screen only for shopping_guide items, built from the
            // guide's id; any other type with "native" does nothing.
            if (openType.equals("native")) {
                //打开口碑达人详情页
                if (item.getType().equals("shopping_guide") && item.getShopping_guide() != null) {
                    DelShopRcmdConfig.Builder builder = new DelShopRcmdConfig.Builder
                            (item.getShopping_guide().getId());
                    DelShopRcmdConfig config = builder.build();
                    DelShopRcmdAty.start(context, config);
                }
            } else if(!TextUtils.isEmpty(link)) {
                // The link is passed in both of the first two URL arguments.
                UrlRouter.openLink(context, link, link, openType);
            }
        }
    }

    /**
     * 点击曝光
     */
    public void reportExposure(ReportEventBean reportEvent, String title) {
        if (reportEvent != null) {

            //如果点击事件中有item_name字段，需要在这里添加
            if (!TextUtils.isEmpty(title) && reportEvent != null && reportEvent.getProperties() != null)  {
                JSONObject jsonObject = new JSONObject();
                String itemJson = null;
                try {
                    itemJson = jsonObject.put("item_name", title).toString();
                    reportEvent.getProperties().setItem_mark(itemJson);
                } catch (Exception e) {
                    return;
                }
            }

            HashMap<String, Object> map = new HashMap<>();
            map.put("report_event", reportEvent);
            // Records the event as a click with a fixed third argument of 1; no context_type entry
            // is added, unlike sendEvent.
            ExposureTracker.recordClickOrClose(context, map, 1);
        }
    }

    /**
     * 立即发送所有缓存的曝光
     */
    public synchronized void flush() {
        // An empty buffer does nothing, not even the requestListExposure call.
        if (StringUtil.isListNotEmpty(pendingEvents)) {
            for (int i = 0; i < pendingEvents.size(); i++) {
                sendEvent(pendingEvents.get(i));
            }
            // Runs after every buffered event has been recorded individually. The buffer is
            // cleared only afterwards, and because this method is synchronized, events queued from
            // other threads wait until the clear is done.
            ExposureTracker.requestListExposure();
            pendingEvents.clear();
        }
    }
}
