/*
 * Routes a tap on a discover-page item to a native screen or a web page. openFindTab logs the
 * click and marks the item's tip as seen, then picks a target by the item's siteflag first, and
 * after that by its type and open mode. Native screens start through ActivityStack, while web
 * pages open by passing "title" and "urlpath" extras to ActivityStack.openUrl. openMyPeriod and
 * openReader cast their Context to Activity, so callers must pass an Activity.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.activity.BigYiMaInfo;
import cn.albevex.activity.CalendarActivity;
import cn.albevex.activity.ToolActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.NewFindtTabBean;
import cn.albevex.module.read.ReadActivity;

/**
 * 发现页导航.
 * 当用户点击发现页中的一个条目时, 跳转到相应的原生界面或网页.
 */
public class DiscoverNavigator {

    /**
     * Logs the event, then opens BigYiMaInfo when no "dy_date" preference is saved and
     * CalendarActivity otherwise.
     */
    public static void openMyPeriod(Context context) {
        EventUtil.onEvent(context, "my_dayima");
        String user_all_date = PrefUtil.getString(context, "dy_date");
        // Both an empty string and null count as no record; the empty check comes first and
        // "".equals(null) is false, so a null value does not throw here.
        if (
                ("").equals(user_all_date) ||
                        user_all_date == null
                ) {//没有记录月经信息
            ActivityStack.getInstance().startActivityOfClass((Activity) context, BigYiMaInfo.class);
        } else {
            ActivityStack.getInstance().startActivityOfClass((Activity) context, CalendarActivity.class);
        }
    }

    /**
     * A null tab is ignored. The order of checks matters: the siteflag values "activity",
     * "reader", "mai" and "dym" win over type and open_mode, so a tab with siteflag "reader" and
     * type 1 opens the reader, not ToolActivity.
     */
    public static void openFindTab(Activity activity, NewFindtTabBean.FindTab tab) {
        if (tab == null) {
            return;
        }

        EventUtil.onEventWithLabel(activity, "find32_listclick", tab.title);

        // The tip is keyed by the numeric findId turned into a string, and this runs for every
        // non-null tab before any routing.
        SearchHistoryUtil.addNewTipOnce(activity, String.valueOf(tab.findId));

        if ("activity".equals(tab.siteflag)) {
            MMWebActivity.toStartActivity(activity, tab.title, tab.download_url);
            return;
        } else if ("reader".equals(tab.siteflag)) {
            openReader(activity);
            return;
        } else if ("mai".equals(tab.siteflag)) {
            openFmbk(activity, tab);
            return;
        } else if ("dym".equals(tab.siteflag)) {
            openMyPeriod(activity);
            return;
        }

        // Type 1 opens ToolActivity with the title and the findId as "app_tid"; findIds 3 and 2
        // also log an extra event first.
        if (1 == tab.type) {//工具
            if (3 == tab.findId) {
                EventUtil.onEvent(activity, "diccovery_qinziyou");
            } else if (2 == tab.findId) {
                EventUtil.onEvent(activity, " diccovery_tools");
            }
            Intent ct = new Intent(activity, ToolActivity.class);
            ct.putExtra("title", tab.title);
            ct.putExtra("app_tid", tab.findId);
            ActivityStack.getInstance().startActivityNoResult(activity, ct);
        } else if (2 == tab.type) {
            // Open mode 3 shows a launch dialog when the package is installed; otherwise it opens
            // download_url as a web page.
            if (3 == tab.open_mode) {//app
                boolean isFromS = VersionHelper.isPackageInstalled(activity, tab.packagename);
                if (isFromS) {
                    VersionHelper.launchAppDialog(activity, tab.packagename);
                } else {
                    Intent i = new Intent();
                    i.putExtra("title", tab.title);
                    i.putExtra("urlpath", tab.download_url);
                    ActivityStack.getInstance().openUrl(activity, i);
                }
            } else if (2 == tab.open_mode) {
                // Ids 16 and 18 open an ad at positions 2 and 3, and the other listed ids only log
                // an event. In every case the code then still opens download_url below, so id 16
                // triggers both the ad and the web page.
                if (16 == tab.findId) {
                    AdUrlLauncher.openAdByPosition(activity, 2);
                } else if (18 == tab.findId) {
                    EventUtil.onEvent(activity, "discover_freegift_click");
                    // 发现页免费领礼品交换
                    AdUrlLauncher.openAdByPosition(activity, 3);
                } else if (27 == tab.findId) {
                    EventUtil.onEvent(activity, "discover_must_look");
                } else if (28 == tab.findId) {
                    EventUtil.onEvent(activity, "discover_hongrenguan");
                } else if (31 == tab.findId) {
                    EventUtil.onEvent(activity, "diccovery_reward");
                } else if (75 == tab.findId) {
                    EventUtil.onEvent(activity, "diccovery_freegift");
                } else if (29 == tab.findId) {
                    EventUtil.onEvent(activity, "diccovery_expert");
                } else if (118 == tab.findId) {
                    EventUtil.onEvent(activity, "diccovery_hongrenguan");
                } else if (145 == tab.findId) {
                    EventUtil.onEvent(activity, " diccovery_licai");
                } else if (37 == tab.findId) {
                    EventUtil.onEvent(activity, "diccovery_liangpin");
                }

                Intent i = new Intent();
                i.putExtra("title", tab.title);
                i.putExtra("urlpath", tab.download_url);
                ActivityStack.getInstance().openUrl(activity, i);
            }
        }
    }

    /**
     * Logs the click and starts ReadActivity without waiting for a result; the cast requires an
     * Activity.
     */
    public static void openReader(Context context) {
        EventUtil.onEvent(context, "reader_click");
        Intent intent = new Intent(context, ReadActivity.class);
        ActivityStack.getInstance().startActivityNoResult((Activity) context, intent);
    }

    /**
     * Logs two events and stores 1 under "mustpoint" before opening the tab's download_url as a
     * web page.
     */
    public static void openFmbk(Activity activity, NewFindtTabBean.FindTab tab) {
        EventUtil.onEvent(activity, "discover_FMBK_click");
        EventUtil.onEvent(activity, " diccovery_feikanbuke");
        PrefUtil.saveValue(activity, "mustpoint", 1);
        Intent i = new Intent();
        i.putExtra("title", tab.title);
        i.putExtra("urlpath", tab.download_url);
        ActivityStack.getInstance().openUrl(activity, i);
    }
}
