/*
 * Queues parsed push items and shows them as notifications one at a time. handlePushMessage parses
 * a payload into a PushBean and appends its items to a shared static queue. It sends a receipt for
 * each new item, drops items whose track key was already seen and items of type "110", and then
 * starts dispatch. dispatchHandler shows the head item through routePushByType, removes it, and
 * re-arms itself once a second until the queue is empty. The jump code and extras that
 * routePushByType writes into the MMHomeActivity intent are read back by PushJumpHandler when a
 * notification is tapped.
 */
package cn.albevex.receiver.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import framework.app.privacy.module.ModuleRegistry;
import cn.albevex.R;
import cn.albevex.bean.PushDataBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.preferences.GuidePreferences;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 处理并显示通知栏内容，将通知中的信息封装到Intent里面。
 * 
 */
public class PushNotifier
{
	/**
	 * Set by register and overwritten by each handlePushMessage call; dispatchHandler passes it to
	 * routePushByType.
	 */
	private static Context appContext;
	
	/**
	 * The head item is the next one to show. handlePushMessage may replace this list with the
	 * parsed PushBean's own data list.
	 */
	private static List<PushDataBean> pendingPushList = new ArrayList<PushDataBean>();
	
	private static Handler dispatchHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (pendingPushList != null && pendingPushList.size() > 0)
			{
				// The item is routed before it is removed, so index 0 is always the item being
				// shown.
				routePushByType(appContext, pendingPushList.get(0));// 依据推送的类型，处理通知栏通知。
				pendingPushList.remove(0);
				if (pendingPushList.size() > 0)
				{
					// Spaces notifications one second apart: with three queued items, they appear
					// at 0 s, 1 s and 2 s after dispatch starts.
					dispatchHandler.removeMessages(0);
					dispatchHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}
	};
	/** The home screen hands over its context, so queued pushes can be shown before the first message. */
	public static void register(Context ctx)
	{
		appContext = ctx.getApplicationContext();
	}

	/**
	 * 显示通知栏信息
	 * 
	 * @param ctx
	 * @param title
	 * @param msg
	 * @param jumpType
	 * @param notifyIntent
	 */
	public static void showNotification(Context ctx, String title,
			PushDataBean msg, int jumpType, Intent notifyIntent)
	{
		// Reports a "send" stat under the push's track key before the notification is built.
		PushRegisterHelper.sendWakeupStatNoSort(ctx, "send", msg.get_k());
		@SuppressWarnings("deprecation")
		int id = (int) (System.currentTimeMillis() % 100000000L);
		Notification.Builder builder = newBuilder(ctx);
		builder.setContentTitle(title);
		builder.setContentText(msg.getTitle());
		builder.setSmallIcon(R.drawable.push_small_logo);
		builder.setAutoCancel(true);
		builder.setTicker(title);
		builder.setWhen(System.currentTimeMillis());
		
		Notification nf = null;
		NotificationManager mNotificationManager = (NotificationManager) ctx
				.getSystemService(ctx.NOTIFICATION_SERVICE);
		notifyIntent.putExtra("jump", jumpType);
		// FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MMHomeActivity, and the jump
		// extra is then handled by PushJumpHandler.
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, id,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(contentIntent);
		
		// Notification.Builder.build() exists from API 16; on older platforms the deprecated
		// getNotification() is used instead.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			nf = builder.build();
		}
		else
		{
			nf = builder.getNotification();
		}
		
		// Applied after building, because it writes the Notification's defaults and vibrate fields
		// directly.
		applySoundAndVibrate(ctx, nf);
		mNotificationManager.notify(id, nf);
	}
	
	/**
	 * From Android 8 on, notifications are posted to the "push" channel, made on first use.
	 */
	static Notification.Builder newBuilder(Context ctx)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Recreating an existing channel with the same id does not duplicate it, so calling
			// this for every notification is allowed.
			NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel("push", ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			return new Notification.Builder(ctx, "push");
		}
		return new Notification.Builder(ctx);
	}

	public static void cancelPending()
	{
		// Stops pending dispatch but keeps the queue; dispatchPending starts it again.
		dispatchHandler.removeMessages(0);
	}
	
	/**
	 * 响铃／震动
	 * 
	 * 
	 * @param ctx
	 * @param nf
	 */
	public static void applySoundAndVibrate(Context ctx, Notification nf)
	{
		int silentTime = GuidePreferences.getInstance(ctx)
				.getInt("push_silence_mode");
		int virbateTime = GuidePreferences.getInstance(ctx)
				.getInt("push_virbate_mode");
		
		// With silent = 0 and vibrate = 0, the default sound is used together with a custom
		// pattern. With 0 and 1, all defaults are used. With 1 and 0, only the pattern is set and
		// defaults are left untouched. Any other combination, such as 1 and 1 or a value other
		// than 0 or 1, uses default vibration only.
		if (silentTime == 0 && virbateTime == 0)
		{
			nf.defaults = Notification.DEFAULT_SOUND;
			nf.vibrate = new long[]
			{ 0, 0, 100, (long) 0 };
		}
		else if (silentTime == 0 && 1 == virbateTime)
		{
			nf.defaults = Notification.DEFAULT_ALL;
		}
		else if (1 == silentTime && virbateTime == 0)
		{
			nf.vibrate = new long[]
			{ 0, 0, 100, (long) 0 };
		}
		else
		{
			nf.defaults = Notification.DEFAULT_VIBRATE;
		}
	}
	
	/**
	 * 根据不同的Type创建跳转不同的Activity。
	 * type:
	 * 1.detail--帖子的详情页面
	 * 2.list--帖子列表页面
	 * 3.home--首页
	 * 4.finding--发现
	 * 5.city--同城
	 * 6.my--我的
	 * 7.subject_list 专题列表
	 * 
	 * @param context
	 *            上下文信息，activity
	 * @param data
	 *            通知的消息内容，体现在notification的显示上
	 */
	public static void routePushByType(Context context, PushDataBean data)
	{
		// Maps each type to a jump code: "detail" gives 10 for mmq, 11 for tlq and 12 otherwise;
		// "list" gives 13 for tlq, 14 for mmq and 15 otherwise. A null or unknown type shows
		// nothing. Type "101" only records stats and unread values. Type "102" shows a
		// notification only when ModuleRegistry is enabled.
		String type = data.getType();
		Intent intent = new Intent(context, MMHomeActivity.class);
		intent.putExtra("track", data.get_k());
		intent.putExtra("_t", data.get_t());
		intent.putExtra("PushDataBean", data);
		String title = context.getString(R.string.app_name);
		if(type != null){
			if (type.equals("detail"))
			{
				String fid = data.getFid();
				String tid = data.getTid();
				String site = data.getSiteflag();
				// A null site flag falls through to the default branch. The same
				// applies to the "list" branch.
				if("mmq".equals(site))
				{
					intent.putExtra("fid", fid);
					intent.putExtra("tid", tid);
					intent.putExtra("site", site);
					showNotification(context, title, data, 10, intent);
				}
				else if("tlq".equals(site))
				{
					intent.putExtra("tid", tid);
					intent.putExtra("fid", fid);
					intent.putExtra("site", site);
					showNotification(context, title, data, 11, intent);
				}
				else
				{
					intent.putExtra("fid", fid);
					intent.putExtra("tid", tid);
					intent.putExtra("site", site);
					showNotification(context, title, data, 12, intent);
				}
			}
			else if (type.equals("list"))
			{// 圈子
				String fid = data.getFid();
				String fname = data.getFname();
				String site = data.getSiteflag();
				if("tlq".equals(site))
				{
					intent.putExtra("fid", fid);
					intent.putExtra("ffname", fname);
					intent.putExtra("site", site);
					showNotification(context, title, data, 13, intent);
				}
				else if("mmq".equals(site))
				{
					intent.putExtra("fid", fid);
					intent.putExtra("fidName", fname);
					intent.putExtra("site", site);
					showNotification(context, title, data, 14, intent);
				}
				else
				{
					intent.putExtra("fid", fid);
					intent.putExtra("fidName", fname);
					intent.putExtra("site", site);
					showNotification(context, title, data, 15, intent);
				}
					
			}
			else if (type.equals("home"))
			{
				showNotification(context, title, data, 16, intent);
				// The home, finding, my and finding_recommendbuy types also set launchCount to 0,
				// 2, 1 and 4 respectively.
				MMApplication.launchCount = 0;
			}
			else if (type.equals("finding"))
			{
				showNotification(context, title, data, 17, intent);
				MMApplication.launchCount = 2;
			}
			else if (type.equals("city"))
			{// 同城
				showNotification(context, title, data, 18, intent);
			}
			else if (type.equals("my"))
			{// 我的
				showNotification(context, title, data, 19, intent);
				MMApplication.launchCount = 1;
			}
			else if (type.equals("ad"))
			{// 广告
				String adurl = data.getAdurl();
				// The ad is dropped unless its URL contains "http" in any letter case.
				if (adurl != null && adurl.toLowerCase().contains("http"))
				{
					intent.putExtra("urlpath", adurl);
					intent.putExtra("title", data.getTitle());
					showNotification(context, title, data, 20, intent);
				}
			}
			else if (type.equals("finding_recommendbuydetail"))
			{
				intent.putExtra("rid", data.getRid());
				showNotification(context, title, data, 23, intent);
			}
			else if (type.equals("finding_pregnancy"))
			{
				showNotification(context, title, data, 24, intent);
			}
			else if (type.equals("finding_recommendbuy"))
			{
				MMApplication.launchCount = 4;
				showNotification(context, title, data, 25, intent);
			}
			else if (type.equals("finding_parenting"))
			{
				showNotification(context, title, data, 29, intent);
			}
			else if (type.equals("live_list"))
			{//直播列表
				showNotification(context, title, data, 33, intent);
			}
			else if (type.equals("live_detail"))
			{//直播详情
				intent.putExtra("group", data.getGroup());
				intent.putExtra("room", data.getRoom());
				intent.putExtra("host", data.getHost());
				showNotification(context, title, data, 34, intent);
			}
			else if (type.equals("101"))
			{
				LogUtil.log("mqtt", "达人弹窗");
				// Uses the stat call that also passes _t. No notification is shown for this type.
				PushRegisterHelper.sendWakeupStat(context, "send", data.get_k(), data.get_t());
				PushBadgeHelper.setUnreadCount(context, "101", "1");
				PushBadgeHelper.setUnreadCount(context, "type_tarento_title", data.getTitle());
			}
			else if (type.equals("102"))
			{//医生新消息推送
				LogUtil.log("mqtt", "医生新消息推送");
				PushBadgeHelper.setUnreadCount(context, "102", "1");
				PushRegisterHelper.sendWakeupStat(context, "send", data.get_k(), data.get_t());
				if(ModuleRegistry.isEnabled())
				{//显示通知栏消息
					showNotification(context, title, data, 37, intent);
				}
			}else if("subject_list".equals(type)){
				LogUtil.log("mqtt","直达专题列表");
				intent.putExtra("sid", data.getSid());
				showNotification(context, title, data, 38, intent);
			}
		}
		
	}
	
	/**
	 * 推送消息处理
	 * 
	 * @param context
	 *            上下文信息
	 * @param payload
	 *            透传消息的内容
	 * 
	 * @notice 消息先放入队列，再由handler逐条处理。
	 * 
	 */
	public synchronized static void handlePushMessage(Context context,
			String payload)
	{// 透传消息。
		if (payload != null)
		{
			// Stores the caller's context as given, replacing the application context set by
			// register.
			appContext = context;
			
			PushBean msg = PushParser.parsePushBean(payload);
			LogUtil.log("mqtt", "[解析的信息]"+msg.toString());
			int start = 0;
			// An empty queue is replaced by the parsed list, with checking from index 0. Otherwise
			// the new items are appended and checking starts at the old size. For example, with 2
			// queued and 3 arriving, indices 2 to 4 are checked.
			if (!StringUtil.isNotEmpty(pendingPushList))
			{
				pendingPushList = msg.getData();
			}
			else
			{// 批量处理
				start = pendingPushList.size();
				pendingPushList.addAll(msg.getData());
			}
			if(pendingPushList != null){
				// Every newly queued item gets a receipt. Items whose track key was already recorded are
				// dropped, and "110" items only post the home message tip and never reach the
				// notification queue.
				for (int i = start; i < pendingPushList.size(); i++)
				{
					PushDataBean e = pendingPushList.get(i);
					
					// 回执
					PushRegisterHelper.reportPushCallback(context, e.get_k());
					
					// 是否已处理过该条消息
					if (!PushRegisterHelper.addTrackIfAbsent(context, e.get_k()))
					{// 不需要处理，此条消息已处理过。
						// Decrementing i after removal keeps the item that shifts into index i
						// from being skipped.
						pendingPushList.remove(i);
						i--;
						continue;
					}
					
					if ("110".equals(e.getType()))
					{// 首页新消息推送透传消息，直接显示新消息提醒条即可。
						// The home tip is posted only when extra carries both a non-empty msg and
						// a non-empty pic, but the item is removed either way.
						if(e.extra != null && !TextUtils.isEmpty(e.extra.msg) && !TextUtils.isEmpty(e.extra.pic)){
							EventBus.getDefault().post(e, "show_home_list_message_tip");
						}
						pendingPushList.remove(i);
						i--;
						continue;
					}
				}
			}
			dispatchPending();
		}
	}
	/*
	 * 消息分发
	 */
	public static void dispatchPending(){
		// Sends immediately rather than after a delay, so a new payload restarts the one-second
		// cadence from now.
		if(pendingPushList != null && pendingPushList.size() > 0){
			dispatchHandler.removeMessages(0);
			dispatchHandler.sendEmptyMessage(0);
		}
	}
}
