/*
 * Turns a JSON push payload into stored badge counts and system notifications. processPushPayload
 * parses the payload, saves each red-point count through PushBadgeHelper and refreshes the badges,
 * then routes each message by its type string to dispatchByType. dispatchByType picks a jump code
 * and either goes through showMsgTip, which fills in the author first, or calls
 * buildAndShowNotification directly. buildAndShowNotification formats the text, points a
 * PendingIntent at the home activity with the bean and jump code, and posts the notification under
 * the same request code the intent uses.
 */
package cn.albevex.receiver.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import framework.app.privacy.module.ModuleRegistry;
import cn.albevex.R;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.util.MMApplication;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.XiGuaMaMaTextView;

import java.util.Iterator;

public class PushNotifier2 {

    /**
     * Passing true makes the jump code both request code and notification id, so a new tip with
     * the same jump code replaces the one still shown.
     */
    private static void showTip(Context context, MsgTipBean msgTip, int jumpType) {
        buildAndShowNotification(context, msgTip, jumpType, true);
    }

    /**
     * 构建并显示通知
     */
    @SuppressWarnings("deprecation")
    private static void buildAndShowNotification(Context context, MsgTipBean msgTip, int jumpType, boolean uniquePendingCode) {
        // Only the message text is formatted; title and author are used as delivered.
        String s= formatMessage(msgTip.getMsg());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = PushNotifier.newBuilder(context);
        builder.setContentText(s);

        // A null title falls back to the author, but an empty title is kept.
        builder.setContentTitle(msgTip.getTitle() == null ? msgTip.getAuthor() : msgTip.getTitle());
        builder.setTicker(msgTip.getTitle() == null ? msgTip.getAuthor() : msgTip.getTitle());
        builder.setSmallIcon(R.drawable.notification_bar);
        builder.setAutoCancel(true);
        // Replaces the ticker set just above, so the ticker ends up as the author.
        builder.setTicker(msgTip.getAuthor());
        builder.setWhen(System.currentTimeMillis());
        Intent intent = new Intent(context, MMHomeActivity.class);
        intent.putExtra("title", msgTip.getAuthor());
        intent.putExtra("jump", jumpType);
        intent.putExtra("bean", msgTip);
        // The url extra is added only when non-empty, so the receiving activity finds it absent
        // rather than blank.
        if (!StringUtil.isEmpty(msgTip.getUrl())) {
            intent.putExtra("urlpath", msgTip.getUrl());
        }
        
        // 为 true 时以 jumpType 作为 requestCode，否则使用时间戳
        int reqCode = uniquePendingCode ? jumpType : (int) (System.currentTimeMillis() % 100000000);
        // Activities above an existing home activity in the task are cleared when this intent
        // starts it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT makes a reused request code carry the newest extras instead of the
        // earlier tip's.
        builder.setContentIntent(PendingIntent.getActivity(context, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        
        Notification notification;
        // build() exists from API 16; older levels use the deprecated getNotification(), hence the
        // suppressed warning.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        PushNotifier.applySoundAndVibrate(context, notification);
        // Using the request code as notification id means replacing and stacking follow the same
        // rule as the pending intent.
        notificationManager.notify(reqCode, notification);
    }

    /**
     * 根据 type 值进行分发 tips 展示
     *
     * @param context - 上下文
     * @param type - 通知类型
     * @param bean - MsgTipBean
     */
    public static void dispatchByType(Context context, String type, MsgTipBean bean) {
        String author = null;
        // Clearing the author lets showMsgTip substitute the app name, unless a non-empty title
        // overrides it.
        if ("1".equals(type)) {
            bean.setAuthor("");
            PushNotifier2.showMsgTip(context, bean, 8);

        } else if ("2".equals(type)) { // 解析提醒
            // Without fid the tip goes through showMsgTip with jump 9 and a fixed code; with fid
            // it is shown directly with jump 36 and a timestamp code.
            if (bean.getFid() == null) {
                PushNotifier2.showMsgTip(context, bean, 9);
            } else {
                PushNotifier2.buildAndShowNotification(context, bean, 36, false);
            }

        } else if ("15".equals(type)) {
            PushNotifier2.buildAndShowNotification(context, bean, 31, false);

        } else if ("17".equals(type)) {
            PushNotifier2.buildAndShowNotification(context, bean, 32, false);

        } else if("18".equals(type)){//微课堂
            author = bean.getTitle();
            // Only a non-empty title is copied into the author. Types not matched in this chain
            // show nothing.
            if (!StringUtil.isEmpty(author)) {//判断title是否为空
                bean.setAuthor(bean.getTitle());
            }
            PushNotifier2.buildAndShowNotification(context, bean, 35, false);
        }
    }

    public static boolean isTopActivity(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (topActivity == null)
            return false;
        // Compares the fully qualified class name, so a simple name never matches.
        String topActivityName = topActivity.getClass().getName();
        if (className.equals(topActivityName))
            return true;
        return false;
    }

    /**
     * 格式化消息中的标签替换表情
     *
     * @param msg - 原始消息
     * @return - String
     */
    public static String formatMessage(String msg) {
        String s = XiGuaMaMaTextView.convertImgTagsToFaceCodes(msg);
        // 将[img方括号标签全部替换
        s = s.replaceAll("\\[img\\]+([^\\[]+)\\[/img\\]", "[图片]");
        // 表情中的{}也进行过滤
        s = s.replaceAll("\\{\\w+\\}", "[表情]");
        // After the converter, "[img]a.png[/img]" becomes "[图片]" and "{ab}" becomes "[表情]"; an
        // image body containing '[' does not match and is left as is.
        return s;
    }

    /**
     * 展示tips
     *
     * @param context
     * @param msgTip
     */
    public static void showMsgTip(Context context, MsgTipBean msgTip, int jumpType) {
        // A null bean is dropped without any notification.
        if (msgTip != null) {
            String author = msgTip.getAuthor();
            String strickInfo = msgTip.getMsg();
            LogUtil.debug("mqtt", "author:" + author);
            LogUtil.debug("mqtt", "strickInfo:" + strickInfo);
            // Defaults apply in order: a null or empty author becomes the app name, then a
            // non-empty title wins; author null with title "X" gives author "X".
            if ("".equals(author) || author == null) {
                msgTip.setAuthor(context.getString(R.string.home_name));
            }
            if (!StringUtil.isEmpty(msgTip.getTitle())) {//判断title是否为空
                msgTip.setAuthor(msgTip.getTitle());
            }
            // The message is read before the defaults; when it is null nothing is shown, though
            // the author may already have been changed.
            if (strickInfo != null) {
                showTip(context, msgTip, jumpType);
            }
        }
    }

    /**
     * 解析 MQTT 推送过来的消息
     *
     * @param context
     * @param json
     */
    public static void processPushPayload(Context context, String json) {
        try {
            // A null result or any later exception lands in the catch below and drops the rest of
            // the payload, including messages not yet shown.
            RedPointBean data = PushParser.parseRedPointBean(json); // 将请求内容转换
            String messagesCount = null;

            if (data.getData() != null) { // 红点
                Iterator<RedPointBean.Data> iterator = data.getData().iterator();
                while (iterator.hasNext()) {
                    RedPointBean.Data redPoint = iterator.next();
                    // Activity counts accumulate: stored 3 plus pushed 2 saves "5", but only when
                    // the pushed timestamp is newer than the one stored for this user and city.
                    if ("4".equals("" + redPoint.getType())) {//活动红点
                        int count = 0;
                        count = PushBadgeHelper.getCount(context, "4");
                        String res = count + redPoint.getCount() + "";//得到全部需要展示的红点值

                        String unixTime = redPoint.getActivity_last_timestamp();
                        long new_unixTime = 0;
                        if(!TextUtils.isEmpty(unixTime)) {
                            // A non-numeric timestamp throws NumberFormatException, which aborts
                            // the whole payload via the catch below.
                            new_unixTime = Long.valueOf(unixTime);
                        }
                        String cityId = UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getCitySite();
                        String old_unixTime_str = null;
                        // With no city the stored timestamp stays 0, so any positive pushed
                        // timestamp counts as newer.
                        if(!TextUtils.isEmpty(cityId)) {
                          old_unixTime_str = TimeUtil2.getString(MMApplication.getAppContext(), PushBadgeHelper.getActivityTimestampKey(UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid(), cityId));
                        }
                        long old_unixTime = 0;
                        if(!TextUtils.isEmpty(old_unixTime_str)) {
                            old_unixTime = Long.valueOf(old_unixTime_str);
                        }

                        //从本地获取unix时间 如果比请求得到的队列里的时间小，就存储。
                        if(old_unixTime < new_unixTime) {
                            PushBadgeHelper.saveCount(context, redPoint.getType() + "", res+"");
                            TimeUtil2.putString(MMApplication.getAppContext(), PushBadgeHelper.getActivityTimestampKey(UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid(), cityId), unixTime + "");
                        }
                        // Skips the generic save below, which would overwrite the summed count
                        // with the raw pushed value.
                        continue;

                    } else if ("2".equals("" + redPoint.getType())) {//提醒红点
                        // Kept for the message loop, where it goes into the reminder author.
                        messagesCount = redPoint.getCount() + "";
                        // Compared before the save below, so the change is measured against the
                        // previously stored count.
                        if (PushBadgeHelper.getCount(context, "2") != redPoint.getCount()) {
                            PushBadgeHelper.onMessageCountChanged(context);
                        }
                    }

                    if("1".equals("" + redPoint.getType())) {//发送消息广播
                        PushBadgeHelper.sendBroadcast(context, "", "cn.albevex.mqtt.broadcast.message");
                    }
                    // Every type other than 4 overwrites the stored count with the pushed value
                    // rather than adding to it.
                    PushBadgeHelper.saveCount(context, redPoint.getType() + "", redPoint.getCount() + "");//保存推送过来的红点值
                }
                // Runs once per payload, after all counts are saved.
                PushBadgeHelper.refreshRedPoint(context);//刷新红点
            }
            // The two branches accept different message types: the else branch ignores type 1 and
            // handles type 2 differently.
            if (ModuleRegistry.isEnabled()) {
                if (data.getMsg() != null) {
                    for (RedPointBean.Message msg : data.getMsg()) {
                        String type = msg.getType() + "";
                        if ("1".equals(type)) { // 推送过来的type为消息
                            LogUtil.debug("mqtt", "推送过来的type为消息");

                            dispatchByType(context, "1", msg.getMqtt());

                        } else if ("2".equals(type)) { // 推送过来的type为提醒
                            LogUtil.debug("mqtt", "推送过来的type为提醒");
                            MsgTipBean bean = msg.getMqtt();
                            if(messagesCount != null) {
                                // A count of "3" gives the app name plus " 提醒(共3条未读)"; "1" keeps
                                // the delivered author. A non-empty title still replaces this in
                                // showMsgTip.
                                if (!("1".equals(messagesCount))) {//未读数不为1
                                    bean.setAuthor(MMApplication.getAppContext().getResources().getString(R.string.home_name) + " 提醒(共" + messagesCount + "条未读)");
                                }
                            }

                            // Reminders with a fid are dropped here, so dispatchByType only takes
                            // its jump 9 branch from this path.
                            if (bean.getFid() == null) {
                                dispatchByType(context, "2", bean);
                            }
                        }else if("15".equals(type)){
                            LogUtil.debug("mqtt", "推送过来的type为提醒");

                            dispatchByType(context, "15", msg.getMqtt());

                        }else if("17".equals(type)){
                            LogUtil.debug("mqtt", "推送过来的type为提取完成");
                            dispatchByType(context, "17", msg.getMqtt());

                        } else if ("3".equals(type)) {
                            // Types 3, 4, 6, 7 and 8 are only logged.
                            LogUtil.debug("mqtt", "推送过来的type为 动态>");

                        } else if ("4".equals(type)) {
                            LogUtil.debug("mqtt", "推送过来的type为 活动>");

                        } else if ("7".equals(type)) {
                            LogUtil.debug("mqtt", "推送过来的type为 动态红点提示>");

                        } else if ("6".equals(type)) {
                            LogUtil.debug("mqtt", "推送过来的type为 评论>");

                        } else if ("8".equals(type)) {
                            LogUtil.debug("mqtt", "推送过来的type为 关注>");

                        } else if("18".equals(type)){//微课堂消息推送
                            LogUtil.debug("mqtt", "推送过来的type微课堂");
                            dispatchByType(context,"18",msg.getMqtt());
                        }
                    }
                }
            } else {
                if (data.getMsg() != null) {
                    for (RedPointBean.Message msg : data.getMsg()) {
                        String type = msg.getType() + "";

                        if ("15".equals(type)) {
                            LogUtil.debug("mqtt", "推送过来的type为提醒");

                            dispatchByType(context, "15", msg.getMqtt());

                        } else if ("17".equals(type)) {
                            LogUtil.debug("mqtt", "推送过来的type为提取完成");

                            dispatchByType(context, "17", msg.getMqtt());

                        }else if("18".equals(type)){//微课堂消息推送
                            LogUtil.debug("mqtt", "推送过来的type微课堂");

                            dispatchByType(context,"18",msg.getMqtt());
                        }else if ("2".equals(type)) { // 推送过来的type为提醒
                            LogUtil.debug("mqtt", "推送过来的type为提醒");
                            MsgTipBean bean = msg.getMqtt();
                            // The new title makes showMsgTip replace the author with it; fid is
                            // not checked here, so a reminder with a fid is shown with jump 36.
                            bean.setTitle(bean.getAuthor() + "回复了你");
                            dispatchByType(context, "2", bean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are swallowed, so the caller never learns that the payload was dropped.
            e.printStackTrace();
            LogUtil.debug("mqtt", "估计是推送没有信息体！！！找李明");
        }
    }
}
