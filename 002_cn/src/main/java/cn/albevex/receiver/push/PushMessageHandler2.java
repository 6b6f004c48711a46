package cn.albevex.receiver.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.activity.R;
import cn.albevex.receiver.push.RedPointBean.Data;
import cn.albevex.receiver.push.RedPointBean.Message;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;
import cn.albevex.view.XiGuaMaMaTextView;

import java.util.List;

public class PushMessageHandler2 {

	public static void dispatchPushMessage(Context context, String strMessageBody) {
		try {
			RedPointBean pushbean = PushParser.parseRedPointBean(strMessageBody);			
			String type_2_count = null;
			if(pushbean.getData() != null){
				for(Data data : pushbean.getData()){
					switch (data.getType()) {
					case 2:
						type_2_count = data.getCount()+"";
						int old_count = PushBadgeHelper.getUnreadCount(context, "2");
						if (old_count != data.getCount()) {
							PushBadgeHelper.onMessageCountChanged(context);
						}
						break;
					case 4:
						String count = (PushBadgeHelper.getUnreadCount(context, "4") + data.getCount()) + "";
						String last_timestamp = data.getActivity_last_timestamp();
						long new_last_timestamp = 0;
						if (!TextUtils.isEmpty(last_timestamp)) {
							new_last_timestamp = Long.valueOf(last_timestamp);
						}
						String site = PrefUtil.get(MMApplication.getInstance(), "site");
						String old_last_timestamp = null;
						if (!TextUtils.isEmpty(site)) {
							old_last_timestamp = PrefUtil.get(MMApplication.getInstance(), PushBadgeHelper.getActivityTimestampKey(UserSession.getInstance(MMApplication.getInstance()).getUid(), site));
						}
						long old_last = 0l;
						if (!TextUtils.isEmpty(old_last_timestamp)) {
							old_last = Long.valueOf(old_last_timestamp);
						}
						if (old_last < new_last_timestamp) {
							PushBadgeHelper.saveCount(context, data.getType() + "", count + "");
							PrefUtil.put(MMApplication.getInstance(), PushBadgeHelper.getActivityTimestampKey(UserSession.getInstance(MMApplication.getInstance()).getUid(), site), last_timestamp + "");
						}
						break;
					}
					if (data.getType() == 4) {
						continue;
					}
					PushBadgeHelper.saveCount(context, data.getType() + "", data.getCount() + "");
				}
				PushBadgeHelper.notifyBadgeChanged(context);
			}
			
			if (isAppInForeground(context)) {
				if(pushbean.getMsg() != null){
					for(Message message : pushbean.getMsg()){
						String type = message.getType()+"";
						if ("15".equals(type)) {
							LogUtil.debug("mqtt", "推送过来的type为提醒");
							dispatchMsgByType(context, "15", message.getMqtt());
						} else if("17".equals(type)){
							LogUtil.debug("mqtt", "推送过来的type为提取完成");
							dispatchMsgByType(context, "17", message.getMqtt());
						}
					}
				}
			} else {
				if(pushbean.getMsg() != null){
					for(Message message : pushbean.getMsg()){
						String type = message.getType()+"";
						if ("1".equals(type)) {
							LogUtil.debug("mqtt", "推送过来的type为消息");
							MsgTipBean msgTipBean = message.getMqtt();
							dispatchMsgByType(context, "1", msgTipBean);
							PushBadgeHelper.sendBroadcast(context,  msgTipBean.getAuthorid(), "cn.albevex.mqtt.broadcast.message");
						} else if ("2".equals(type)) {
							LogUtil.debug("mqtt", "推送过来的type为提醒");
							MsgTipBean msgTipBean = message.getMqtt();
							if (type_2_count != null) {
								if (!"1".equals(type_2_count)) {
									msgTipBean.setAuthor("示例网 提醒(共" + type_2_count + "条未读)");
								}
							}
							dispatchMsgByType(context, "2", msgTipBean);
						}else if ("15".equals(type)) {
							LogUtil.debug("mqtt", "推送过来的type为提醒");
							dispatchMsgByType(context, "15", message.getMqtt());
						} else if("17".equals(type)){
							LogUtil.debug("mqtt", "推送过来的type为提取完成");
							dispatchMsgByType(context, "17", message.getMqtt());
						}else if ("3".equals(type)) {
							LogUtil.debug("mqtt", "推送过来的type为 动态>");
						} else if("4".equals(type)){
							LogUtil.debug("mqtt", "推送过来的type为 活动>");
						} else if("7".equals(type)){
							LogUtil.debug("mqtt", "推送过来的type为 动态红点提示>");
						} else if("6".equals(type)){
							LogUtil.debug("mqtt", "推送过来的type为 评论>");
						} else if("8".equals(type)){
							LogUtil.debug("mqtt", "推送过来的type为 关注>");
						}
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("mqtt", "估计是推送没有信息体！！！找李华");
		}
	}
	
	/**
	 * 根据信息类型分发信息（这里的删选了一下，不需要的就不发了）
	 */
	public static void dispatchMsgByType(Context context, String type, MsgTipBean msgTipBean) {
		if ("1".equals(type)) {// 消息
			msgTipBean.setAuthor("");
			showTip(context, msgTipBean, 8);
		} else if ("2".equals(type)) {// 提醒
			showTip(context, msgTipBean, 9);
		} else if ("3".equals(type)) {
			
		} else if ("15".equals(type)) {// 提醒
			showTip(context, msgTipBean, 31);
		} else if("17".equals(type)){//提取完成
			showTip(context, msgTipBean, 32);
		}
	}
	
	/**
	 * 显示推送通知栏（按类型来显示）
	 */
	public static void showTip(Context context, MsgTipBean msgTipBean, final int id) {
		if (msgTipBean != null) {
			String author = msgTipBean.getAuthor();
			String strickInfo = msgTipBean.getMsg();
			LogUtil.debug("mqtt", "author:" + author);
			LogUtil.debug("mqtt", "strickInfo:" + strickInfo);
			if ("".equals(author) || author == null) {
				msgTipBean.setAuthor(context.getString(R.string.mama_name));
			}
			if (strickInfo != null) {
				buildNotification(context, msgTipBean, id);
			}
		}

	}
	
	/**
	 * 创建通知栏
	 */
	private static void buildNotification(Context context, MsgTipBean msgTipBean, int id){
		String content = stripMarkup(msgTipBean.getMsg());
		Notification notification = new Notification(R.drawable.app_icon, content, System.currentTimeMillis());
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = null;
		intent = new Intent(context, MMHomeActivity.class);
		intent.putExtra("title", msgTipBean.getAuthor());
		intent.putExtra("jump", id);
		if(!StringUtil.isEmpty(msgTipBean.getUrl())){
			intent.putExtra("urlpath", msgTipBean.getUrl());//跳转的链接
		}
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, msgTipBean.getAuthor(), content, pi);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
		PushNotifier.applySoundAndVibrate(context, notification);
        nm.notify(id, notification);
	}

	public static String stripMarkup(String msg) {
		String result = XiGuaMaMaTextView.toEmojiCodes(msg);
		result = result.replaceAll("\\[img\\]+([^\\[]+)\\[/img\\]", "[图片]");
		result = result.replaceAll("\\{\\w+\\}", "[表情]");
		return result;
	}
	
	private static boolean isAppInForeground(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> list = am.getRunningTasks(1);  
		if (list.size() > 0 && context.getPackageName().equals(list.get(0).topActivity.getPackageName())) { 
			return true;
		} else {
			return false;
		}
	}

	
}
