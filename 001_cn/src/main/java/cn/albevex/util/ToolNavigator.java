/*
 * Turns a tapped tool entry into navigation. openTool first checks localType for the "more" entry,
 * which opens the tool list. Otherwise it logs a home_tools event for entries whose home is 0, and
 * for type "0" picks a screen by mark. Any other type is opened as a URL through ActivityStack
 * with the entry's name as title.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.activity.ToolActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.ToolKitBean;
import cn.albevex.module.knowledge.activity.KnowledgeIndexActivity;
import cn.albevex.module.oneShotPerDay.activity.OneShotPerDayActivity;
import cn.albevex.module.pregnancy.activity.CookbookActivity;
import cn.albevex.module.pregnancy.activity.AldabexActivity;
import cn.albevex.module.shopping.activity.ShoppingListActivity;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;

public class ToolNavigator {

    /**
     * Most branches cast context to Activity, so a non-Activity context throws. Only the
     * LOCAL_TYPE_MORE branch catches it.
     */
    public static void openTool(Context context, ToolKitBean bean) {
        // LOCAL_TYPE_MORE opens the tool list with a fixed title. Any exception, including a
        // non-numeric findid, is swallowed and the tap does nothing.
        if (bean.localType == ToolKitBean.LOCAL_TYPE_MORE) {
            try {
                EventUtil.onEvent(context,"home_toolsmore");
                Intent in=new Intent(context, ToolActivity.class);
                in.putExtra("title", "妈妈工具箱");
                in.putExtra("app_tid", Integer.valueOf(bean.findid));
                ActivityStack.getInstance().startActivityNoResult((Activity) context,in);
            } catch (Exception e) {
            }
        } else {
            // Only entries with home 0 are logged, labelled with the tool name; this runs before
            // dispatch, so the event fires even when the mark matches nothing.
            if (bean.home == 0) {
                EventUtil.onEventWithLabel(context, "home_tools", bean.name);
            }
            // Type "0" dispatches on mark; an unknown or null mark falls through every branch and
            // does nothing.
            if ("0".equals(bean.type)) {
                if ("activity".equals(bean.mark)) {//活动
                    MMWebActivity.toStartActivity((Activity) context, bean.name, bean.link, 1000);
                } else if ("live".equals(bean.mark)) {//直播，不处理
                } else if ("library".equals(bean.mark)) {//育儿百科
                    KnowledgeIndexActivity.start(context, bean.name);
                }  else if ("album".equals(bean.mark)) {//宝宝档案
                    EventUtil.onEvent(context,"tools_record");
                    OneShotPerDayActivity.startForResult((Activity) context, 1000);
                } else if ("dym".equals(bean.mark)) {//我的经期
                    DiscoverNavigator.openMyPeriod(context);
                } else if ("toolbox".equals(bean.mark)) {//二级列表
                    Intent in=new Intent(context, ToolActivity.class);
                    in.putExtra("title", bean.name);
                    // Unlike the "more" entry, this parse is not inside a try, so a non-numeric
                    // findid throws NumberFormatException to the caller.
                    in.putExtra("app_tid", Integer.valueOf(bean.findid));
                    ActivityStack.getInstance().startActivityNoResult((Activity) context,in);
                } else if ("mamafood".equals(bean.mark)) {//孕期食谱
                    EventUtil.onEvent(context,"tools_maternalrecipe");
                    // Both recipe branches launch the same screen; the third argument, 1 here and
                    // 2 for babyfood, is the only difference besides the event name.
                    CookbookActivity.launch((Activity) context, 1000, 1, bean.name);
                } else if ("babyfood".equals(bean.mark)) {//宝宝食谱
                    EventUtil.onEvent(context,"tools_babyrecipe");
                    CookbookActivity.launch((Activity) context, 1000, 2, bean.name);
                }  else if ("dr_consult".equals(bean.mark)) {//在线问诊
                    // Consultation goes through the DrConsultHelper instance for this context
                    // rather than starting an activity here.
                    DrConsultHelper.getInstance(context).requestDrConsultSocket((Activity) context);
                } else if ("aldabex".equals(bean.mark)) {//胎动打卡
                    Intent in=new Intent(context, AldabexActivity.class);
                    ActivityStack.getInstance().startActivityNoResult((Activity) context,in);
                } else if ("shopping_guide".equals(bean.mark)) {
                    Intent in=new Intent(context, ShoppingListActivity.class);
                    ActivityStack.getInstance().startActivityNoResult((Activity) context,in);
                } else if ("forum".equals(bean.mark)) {
                    // Requires extra_param to be non-null; its fields build the forum entry in
                    // constructor order.
                    TopicListActivity.start(context, new TopicListEntry(bean.extra_param.getFid(),
                            bean.extra_param.getForumname(), bean.extra_param.getSiteflag(), bean.extra_param.getIstopic(), bean.extra_param.getIscity()));
                }

            } else {
                // Non-"0" types, a null type included, end here: an intent with no target,
                // carrying title and urlpath, is handed to openUrl.
                Intent in=new Intent();
                in.putExtra("title", bean.name);
                in.putExtra("urlpath", bean.link);
                ActivityStack.getInstance().openUrl((Activity) context, in);
            }
        }
    }

}
