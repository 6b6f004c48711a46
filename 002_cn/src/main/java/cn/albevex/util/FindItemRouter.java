/*
 * Routes a tapped discover-list item to a page. After logging the click with the item's title,
 * siteflag values activity, friend, mai and dym open fixed pages through the open methods.
 * Otherwise type 1 opens RelationTools, and type 2 either launches an installed app or opens a
 * download URL as a web page, depending on open_mode. context must be an Activity, since every
 * navigation casts it. An item matching no case only logs the click.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.activity.BigYiMaInfo;
import cn.albevex.activity.CalendarActivity;
import cn.albevex.friends.activity.FriendActivity;
import cn.albevex.activity.MustBuyActivity;
import cn.albevex.activity.RelationTools;
import cn.albevex.activityparts.activity.ActivityLists;
import cn.albevex.bean.NewFindBean;

/**
 * 发现项目路由工具类
 */
public class FindItemRouter {

    /**
     * 根据发现项目类型路由到相应页面
     * @param context 上下文
     * @param item 发现项目数据
     */
    public static void routeFindItem(Context context, NewFindBean.Item item) {
        // A null item returns before the click is logged.
        if (item == null) {
            return;
        }
        
        // 统计点击事件
        AnalyticsUtil.onEventWithLabel(context, "find32_listclick", item.getTitle());
        
        // 根据不同的siteflag处理不同类型的跳转
        if ("activity".equals(item.getSiteflag())) {
            // The siteflag checks come before the type checks, so an item with a known siteflag
            // opens its fixed page whatever its type. For example, siteflag "friend" with type "1"
            // opens the friend list.
            openActivityList(context);
        } else if ("friend".equals(item.getSiteflag())) {
            openFriendList(context);
        } else if ("mai".equals(item.getSiteflag())) {
            openMustBuyList(context);
        } else if ("dym".equals(item.getSiteflag())) {
            // 大姨妈功能入口
            openBirthdayPage(context);
        } else if ("1".equals(item.getType())) {
            // Hands RelationTools the item's title, ad flag, find id and user types as extras.
            Intent intent = new Intent(context, RelationTools.class);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("show_ad", item.getShow_ad());
            intent.putExtra("app_tid", item.getFindId());
            intent.putExtra("userTypes", item.getUserTypes());
            ActivityNavigator.getInstance().startActivityWithIntent((Activity) context, intent);


        } else if ("2".equals(item.getType())) {
            // Only open modes 3 and 2 are handled; any other mode does nothing after the click
            // event.
            if ("3".equals(item.getOpen_mode())) {
                // When the package is installed, the app is launched; otherwise its download URL
                // opens as a web page.
                if (AppInfoHelper.isPackageInstalled(context, item.getPackagename())) {
                    AppInfoHelper.launchApp(context, item.getPackagename());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("urlpath", item.getDownload_url());
                    ActivityNavigator.getInstance().openWebPage((Activity) context, intent);
                }
            } else if ("2".equals(item.getOpen_mode())) {
                if ("16".equals(item.getFindId())) {
                    AdStatisUtil.sendAdStatisByIndex(context, 2);
                    Intent intent = new Intent();
                    intent.putExtra("title", item.getTitle());
                    //跳转的url带上ismmqinstall参数
                    intent.putExtra("urlpath", item.getDownload_url() + "ismmqinstall=1");
                    ActivityNavigator.getInstance().openWebPage((Activity) context, intent);
                } else {
                	//免费领取
                	if("18".equals(item.getFindId())){
                		// Ids 18, 27 and 28 only add their own analytics events. Every id other
                		// than 16 then opens the download URL unchanged.
                		AnalyticsUtil.onEvent(context, "discover_freegift_click");
                		AdStatisUtil.sendAdStatisByIndex(context, 3);
                	}else if("27".equals(item.getFindId())){
                		AnalyticsUtil.onEvent(context, "discover_must_look");
                	}else if("28".equals(item.getFindId())){//红人馆
                		AnalyticsUtil.onEvent(context, "discover_hongrenguan");
                	}
                    Intent intent = new Intent();
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("urlpath", item.getDownload_url());
                    ActivityNavigator.getInstance().openWebPage((Activity) context, intent);
                }
            }
        }
    }

    /**
     * 打开活动列表页
     */
    public static void openActivityList(Context context) {
        AnalyticsUtil.onEvent(context, "discover_activity_click");
        Intent intent = new Intent(context, ActivityLists.class);
        ActivityNavigator.getInstance().startActivityWithIntent((Activity) context, intent);
    }

    /**
     * 打开好友列表页
     */
    public static void openFriendList(Context context) {
        AnalyticsUtil.onEvent(context, "discover_activity_click");
        Intent intent = new Intent(context, FriendActivity.class);
        ActivityNavigator.getInstance().startActivityWithIntent((Activity) context, intent);
    }

    /**
     * 打开必备清单列表页
     */
    public static void openMustBuyList(Context context) {
        AnalyticsUtil.onEvent(context, "discover_FMBK_click");
        // The mustpoint flag is saved as 1 before the page opens.
        PrefUtil.saveValue(context, "mustpoint", 1);
        Intent intent = new Intent(context, MustBuyActivity.class);
        ActivityNavigator.getInstance().startActivityWithIntent((Activity) context, intent);
    }

    /**
     * 打开大姨妈页面
     */
    public static void openBirthdayPage(Context context) {
        AnalyticsUtil.onEvent(context, "my_dayima");
        String dateString = PrefUtil.getString(context, "dy_date");
        // A null value fails the second test, so both null and "" open BigYiMaInfo; only a
        // non-empty stored date opens CalendarActivity.
        if (!"".equals(dateString) && dateString != null) {
            ActivityNavigator.getInstance().startActivityByClass((Activity) context, CalendarActivity.class);
        } else {
            ActivityNavigator.getInstance().startActivityByClass( (Activity) context, BigYiMaInfo.class);
        }
    }
}
