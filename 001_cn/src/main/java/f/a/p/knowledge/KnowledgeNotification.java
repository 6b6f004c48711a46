/*
 * Broadcast receiver that builds an ongoing playback notification with previous, play/pause and
 * next buttons, and reacts to their taps. onReceive stores the context first, because
 * getNotificationManager reads it to fetch the NotificationManager and to build the notification,
 * once and lazily. Previous and next both call stop(). Play/pause asks ConfigHelper to apply its
 * config, and its noConfit callback stops only when FloatState reports nothing playing. cancel2
 * removes notification 10002 and drops the cached manager, so the next use fetches the manager and
 * builds the notification again.
 */
package f.a.p.knowledge;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import app.callback.NoConfitListener;
import app.music.overlay.ConfigHelper;
import app.music.overlay.FloatState;

import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;
import cn.albevex.util.StringUtil;

/**
 * Handles "cn.albevex.mmq.xmly" broadcasts from its own notification buttons. The ButtonId extra is 1
 * for previous, 2 for play/pause and 3 for next.
 */
public class KnowledgeNotification extends BroadcastReceiver {
	private RemoteViews remoteViews;
	private Notification notification;
	private NotificationManager notificationManager;
	private Context context;

	private Notification buildNotification(Context context) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		remoteViews = new RemoteViews(context.getPackageName(), 2131428126);

		// 点击按钮发送的广播标志
		Intent brodcastButtonIntent = new Intent("cn.albevex.mmq.xmly");

		// ------------------------------------点击事件 start------------------------------------------
		// 上一个
		brodcastButtonIntent.putExtra("ButtonId", 1);
		// All three buttons reuse one Intent. Each PendingIntent takes the ButtonId as it stands
		// when it is created, and the distinct request codes 1, 2 and 3 keep the system from
		// merging them. Without them, FLAG_UPDATE_CURRENT would overwrite one button's extra with
		// another's.
		PendingIntent pBrodcastPreviousIntent = PendingIntent.getBroadcast(context, 1, brodcastButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 播放/暂停
		brodcastButtonIntent.putExtra("ButtonId", 2);
		PendingIntent pBrodcastPlay_PauseIntent = PendingIntent.getBroadcast(context, 2, brodcastButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 下一个
		brodcastButtonIntent.putExtra("ButtonId", 3);
		PendingIntent pBrodcastNextIntent = PendingIntent.getBroadcast(context, 3, brodcastButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		remoteViews.setOnClickPendingIntent(2131296480, pBrodcastPreviousIntent);
		remoteViews.setOnClickPendingIntent(2131296479, pBrodcastPlay_PauseIntent);
		remoteViews.setOnClickPendingIntent(2131296478, pBrodcastNextIntent);

		// 点击通知栏的音乐信息，返回到对应activity
		Intent startMainIntent = new Intent(context, KnowledgeDetailActivity.class);
		startMainIntent.putExtra("knowledge_from",true);
		PendingIntent pIntent = PendingIntent.getActivity(context, 4, startMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Views 2131297200 and 2131296636 share one PendingIntent, with request code 4, that opens
		// KnowledgeDetailActivity with knowledge_from set to true.
		remoteViews.setOnClickPendingIntent(2131297200, pIntent);
		remoteViews.setOnClickPendingIntent(2131296636, pIntent);

		// ------------------------------------点击事件 end------------------------------------------
		mBuilder.setContent(remoteViews)
				.setContentIntent(getActivityIntent(context, 2))
				.setWhen(System.currentTimeMillis())
				.setTicker("正在播放")
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(true)
				.setSmallIcon(2131230891);
		return mBuilder.build();
	}



	/**
	 * The context must already be set, and onReceive sets it before calling this. Once the manager
	 * is cached, the notification is not built again until cancel2 clears the manager.
	 */
	private NotificationManager getNotificationManager() {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = buildNotification(context);
			// The assignment replaces the builder's flags, which leaves FLAG_ONGOING_EVENT as the
			// only flag set.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
		}
		return notificationManager;
	}

	private void stopIfIdle(){
		if(!FloatState.isPlaying){
			stop();
		}
	}


	/**
	 * Needs the context from an earlier onReceive. Nulling the manager afterwards makes the next
	 * getNotificationManager call fetch it again and rebuild the notification.
	 */
	public void cancel2() {
		notificationManager = getNotificationManager();
		notificationManager.cancel(10002);
		notificationManager = null;
	}

	public PendingIntent getActivityIntent(Context _context, int id) {
		Intent intent = new Intent(_context, MMHomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(_context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
	
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		// An empty action ends here, before the manager is fetched.
		if (StringUtil.isEmpty(action)) {
			return;
		}

		notificationManager = getNotificationManager();
		if ("cn.albevex.mmq.xmly".equals(action)) {
			// A missing ButtonId reads as 0, which matches no case, so nothing happens.
			int buttonId = intent.getIntExtra("ButtonId", 0);
			// 根据点击的不同按钮进行相应处理
			switch (buttonId) {
				case 1: 
				case 3:
					stop();// 点击了上一首或者下一首
					break;
				case 2:
					// Stopping waits for the noConfit callback. It happens only if ConfigHelper
					// invokes that callback, and then only when FloatState.isPlaying is false.
					ConfigHelper.applyConfig(context, new NoConfitListener() {
						@Override
						public void noConfit() {
							stopIfIdle();
						}
					});
					break;
			}
		}
	}

	private void stop(){

	}
}
