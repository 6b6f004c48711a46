/*
 * Receives alarm broadcasts and dispatches on the integer extra "alarm_type", handling only type
 * 19 and ignoring the rest. For that type it first re-arms the next alarm through
 * ParentingRemindScheduler. Then, while the baby is at most 366 days past the stored birthday, it
 * builds a title from the day's item name and reads that day's change text. It records the push as
 * JSON through LocalPushDao and posts a notification that opens MMHomeActivity.
 */
package cn.albevex.pregnancy.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.activity.R;
import cn.albevex.pregnancy.bean.LocalPushBean;
import cn.albevex.pregnancy.nutrition.ChangeTextReader;
import cn.albevex.pregnancy.nutrition.LocalPushDao;
import cn.albevex.pregnancy.reminder.ParentingRemindScheduler;
import cn.albevex.pregnant.date.DateUtils;
import cn.albevex.pregnant.date.PregnancyWeekUtil;
import cn.albevex.receiver.push.PushNotifier;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.UserManager;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

/**
 * 系统集中处理AlarmReceiver的地方
 * <p>ps:根据Intent中的alarm_type,分别处理相应alarm</p>
 *
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra defaults to 0, which falls into the default branch and does nothing.
		int alarmType = intent.getIntExtra("alarm_type", 0);
		switch(alarmType) {
			case 19:
				handleRemindAlarm(context,intent);
				break;
			default:
				break;
		}
	}





	private void handleRemindAlarm(Context context, Intent intent) {
		// The scheduler sets only one-shot alarms, so the next one is armed first, whether or not
		// a notification follows. The day count is then taken from the stored birthday.
		LogUtil.log("remind_analyse", "remindParentingBabyChange alarmReceiver,set next remind parenting baby change.");

		// 设置下一次提醒
		ParentingRemindScheduler.scheduleParentingBbChangeAlarm(context);
		// 计算距生日的天数
		int pregnancyDays = PregnancyWeekUtil.daysSince(UserManager.getInstance(context)
				.getBirthday());
		// A birthday in the future gives a negative count, which is clamped to 0 before the
		// lookups below.
		if (pregnancyDays < 0) {
			pregnancyDays = 0;
		}
		// Past day 366 no notification is posted, although the alarm has already been re-armed
		// above.
		if (pregnancyDays <= 366) {
			LogUtil.log("remind_analyse", "通知栏");
			Intent startIntent = new Intent(context, MMHomeActivity.class);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// 显示宝宝变化头部[xxxx]
			String buChange = DateUtils.getItemName(UserManager
					.getInstance(context).getBirthday(), pregnancyDays);
			String title = buChange;
			CharSequence contentTitle = "星河社区";
			// With a non-empty item name such as "X", the title becomes "星河社区[宝宝X]"; otherwise the
			// bare name is appended.
			if (buChange != null && !"".equals(buChange)) {
				title = "[宝宝" + buChange + "]";
			}
			contentTitle += title;
			// 读取宝宝变化内容
			ChangeTextReader reader = ChangeTextReader.getInstance(context);
			// The change text is read for the same clamped day count and serves as both the stored
			// push content and the notification body.
			String content = reader.readChangeLine(pregnancyDays);

			// 保存本地推送数据
			startIntent
					.putExtra(
							"key_localpush_data",
							buildLocalPush(context, content,
									"7"));
			// 设置通知
			showNotification(context, contentTitle.toString(), content,
					29);
		}

	}

	/**
	 * 显示通知
	 * @param id
	 *            消息类别id
	 */
	private void showNotification(Context context,String contentTitle,String content,int id){


		// Uses the legacy Notification constructor with setLatestEventInfo; FLAG_AUTO_CANCEL
		// removes the notification once it is tapped.
		Notification notification = new Notification(R.drawable.app_icon,
				contentTitle, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		PushNotifier.applySoundAndVibrate(context, notification);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, MMHomeActivity.class);
		intent.putExtra("title", contentTitle);
		intent.putExtra("jump", id);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The id is both the PendingIntent request code and the notification id. A later call with
		// the same id therefore updates the extras (FLAG_UPDATE_CURRENT) and replaces the shown
		// notification instead of adding a second one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, content,
				contentIntent);
		PushNotifier.applySoundAndVibrate(context, notification);
		mNotificationManager.notify(id, notification);
	}

	/**
	 * 生成并保存本地推送记录
	 *
	 * @param content
	 * @param type
	 */
	private LocalPushBean buildLocalPush(Context context, String content, String type) {
		int pregnancyWeeks , pregnancyDays;

		// Unlike handleRemindAlarm, this count is not clamped and is made 1-based, so 0 days since
		// birth is stored as day 1. The week is PregnancyWeekUtil.toWeeks of that 1-based day plus
		// one.
		pregnancyDays = PregnancyWeekUtil.daysSince(UserManager
				.getInstance(context).getBirthday());
		pregnancyDays++;
		Log.i("myLog", "days:"+pregnancyDays);

		LocalPushBean data = new LocalPushBean();
		data.setContent(content);
		data.setDays(String.valueOf(pregnancyDays));
		data.setFlag("1");
		data.setBb_birthday(UserManager.getInstance(MMApplication.getInstance()).getBirthday());
		data.setType(type);
		pregnancyWeeks = PregnancyWeekUtil.toWeeks(pregnancyDays);
		pregnancyWeeks ++;
		data.setWeek(String.valueOf(pregnancyWeeks));
		// 持久化
		LocalPushDao ldh = LocalPushDao.getInstance(context);
		Gson gson = new Gson();
		// The bean is serialized through the NBS Gson instrumentation wrapper and appended to
		// LocalPushDao as one JSON string before it is returned.
		String localpush_str = !(gson instanceof Gson) ? gson.toJson(data)
				: NBSGsonInstrumentation.toJson(gson, data);
		ldh.appendPushRecord(localpush_str);
		return data;
	}

}
