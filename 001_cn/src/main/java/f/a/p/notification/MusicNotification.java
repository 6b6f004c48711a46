/*
 * Shows and refreshes the ongoing music notification, id 10001, with previous, play/pause and next
 * buttons, and handles those buttons' broadcasts. The constructor registers an inner receiver for
 * the three button actions on the given context, so the owner must call unregister when done.
 * setPlaying builds a fresh notification around one RemoteViews: buildRemoteViews creates and
 * wires it once, then refills it from MusicManager's current track on every call. Cover art loads
 * asynchronously through CoverLoader, and the main-thread handler writes the bitmap in and posts
 * the last notification again. The static autoPlayEnabled flag gates resuming, skipping forward
 * and skipping back from the notification.
 */
package f.a.p.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.albevex.activity.web.utils.AppJsInterface;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.music.activity.SubjectPlayDetailActivity;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.ToastUtil;

import com.lzx.musiclib.model.MusicInfo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import lib.player.core.manager.MusicManager;
import lib.player.core.prefs.PreferenceUtil;
import lib.player.core.util.CoverLoader;
import lib.player.core.util.NetworkCheckUtil;

public class MusicNotification {
	private RemoteViews remoteViews;
	private Notification notification;
	private NotificationManager notificationManager;
	private Context context;
	/**
	 * Defaults to false. While it is false, notification taps can pause, but they cannot resume,
	 * skip forward or skip back.
	 */
	public static  boolean autoPlayEnabled = false;

	public MusicNotification(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		receiver = new MusicActionReceiver();
		IntentFilter filter = new IntentFilter();

		filter.addAction("action_xmly_music_pre");
		filter.addAction("action_xmly_music_next");
		filter.addAction("action_play_or_pause");
		this.context.registerReceiver(receiver, filter);
	}

	/**
	 * Only the first call inflates the layout and binds the button PendingIntents. Every call,
	 * including the first, then overwrites the texts, icons and tap target through updateContent,
	 * so bindControls' placeholder texts are replaced at once.
	 */
	private RemoteViews buildRemoteViews(final boolean isplaying) {
		boolean hasPre = MusicManager.getInstance().hasPrevious();
		boolean hasNext = MusicManager.getInstance().hasNext();
		if (remoteViews == null) {
			remoteViews = new RemoteViews(context.getPackageName(), 2131428126);
			bindControls(isplaying,hasPre, hasNext,remoteViews);
		}
		updateContent(isplaying, hasPre, hasNext, remoteViews);

		return remoteViews;
	}

	private PendingIntent getActivityIntent(int id) {
		Intent intent = new Intent(context, MMHomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}

	private PendingIntent getBroadcastIntent(int requestCode, String action) {
		Intent intent = new Intent(action);
		PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}

	private void bindControls(boolean isPlaying, boolean isPreEnable, boolean isNextEnable, RemoteViews views) {
		// The view is GONE on API 9 (Gingerbread) and below, and VISIBLE otherwise.
		remoteViews.setViewVisibility(2131297199,
				(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD ? View.GONE :View.VISIBLE));
		views.setTextViewText(2131298357, "示例应用");
		views.setTextViewText(2131298356, "示例应用音乐电台");
		views.setImageViewResource(2131296480, 2131233196);
		views.setImageViewResource(2131296479, isPlaying ? 2131233202 : 2131233201);
		views.setImageViewResource(2131296478, 2131233199);
		// Distinct actions and request codes 1 to 3 give each button its own PendingIntent, and
		// MusicActionReceiver tells them apart by action.
		views.setOnClickPendingIntent(2131296480, getBroadcastIntent(1, "action_xmly_music_pre"));
		views.setOnClickPendingIntent(2131296479, getBroadcastIntent(2, "action_play_or_pause"));
		views.setOnClickPendingIntent(2131296478, getBroadcastIntent(3, "action_xmly_music_next"));
	}

	private void updateContent(boolean isPlaying, boolean isPreEnable, boolean isNextEnable, RemoteViews views) {
		Intent intent;
		String songName = "";
		String albumName = "";
		String songUrl = "";
		MusicInfo current = MusicManager.getInstance().getCurrentMusic();
		// The current music must not be null, since it is read without a check. An empty getId() means
		// nothing is loaded: the texts are blanked and a tap opens the home activity instead of
		// the detail page.
		if (!TextUtils.isEmpty(current.getId())) {
			songUrl = current.getThumbnail();
			songName = current.getTitle();
			albumName = current.getAuthor();
			intent = new Intent(context, SubjectPlayDetailActivity.class);
		} else {
			songUrl = "";
			songName = "";
			albumName = "";
			intent = new Intent(context, MMHomeActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		views.setTextViewText(2131298357, songName);
		views.setTextViewText(2131298356, albumName);
		// The cover arrives later through handler, which sets the bitmap and re-posts the
		// notification.
		CoverLoader.getInstance(context).loadCover(views, songUrl, handler);
		// Previous and next use their second drawable when MusicManager reports no track in that
		// direction. Play/pause picks its drawable from isPlaying.
		views.setImageViewResource(2131296480, isPreEnable ? 2131233196 : 2131233197);
		views.setImageViewResource(2131296479, isPlaying ? 2131233202 : 2131233201);
		views.setImageViewResource(2131296478, isNextEnable ? 2131233199 : 2131233200);
		PendingIntent pi = PendingIntent.getActivity(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(2131297200, pi);
		views.setOnClickPendingIntent(2131296636, pi);
	}

	// 封面加载完成后刷新通知
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be a CoverLoader.LoadResult. Its views field decides which RemoteViews
			// receives the bitmap.
			CoverLoader.LoadResult coverLoadResult = (CoverLoader.LoadResult) msg.obj;
			Bitmap bitmap;

			if (coverLoadResult.bitmap == null) {
				// When no bitmap was loaded, a bundled drawable is used instead.
				bitmap = BitmapFactory.decodeResource(context.getResources(), 2131230891);
			} else {
				Bitmap.Config config = coverLoadResult.bitmap.getConfig();
				// getConfig can return null, and then ARGB_8888 is used for the copy. The copy is
				// immutable because the second argument is false.
				if (config == null) {
					config = Bitmap.Config.ARGB_8888;
				}
				bitmap = coverLoadResult.bitmap.copy(config, false);
			}

			coverLoadResult.views.setImageViewBitmap(2131296636, bitmap);
			// Nothing is posted until setPlaying has built a notification at least once. After
			// that, the most recently built one is sent again under id 10001 and replaces the one
			// shown.
			if (notification != null)
				notificationManager.notify(10001, notification);
		}
	};

	public void cancel() {
		notificationManager.cancel(10001);
	}

	/**
	 * Each call builds a new notification from the shared RemoteViews and posts it as 10001,
	 * replacing any notification shown. It also clears AppJsInterface.sMusicId.
	 */
	public void setPlaying(final boolean isPlaying) {
		AppJsInterface.sMusicId = "";
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(2131232893)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(getActivityIntent(2))
				.setContent(buildRemoteViews(isPlaying))
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setTicker("正在播放")
				.setOngoing(true);
		notification = builder.build();
		notificationManager.notify(10001, notification);
	}

	/**
	 * The receiver field is not cleared, so call this once per instance. Android rejects
	 * unregistering a receiver that is no longer registered.
	 */
	public void unregister(){
		if (receiver!=null){
			context.unregisterReceiver(receiver);
		}
	}

	private MusicActionReceiver receiver;
	private class MusicActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			// The music_switch_network preference, false when unset, lets play, next and previous
			// go ahead on a network that isn't Wi-Fi.
			boolean musicNetworkFlag =  (boolean) PreferenceUtil.get(context, "music_switch_network", false);
			final int currentPlayIndex =MusicManager.getInstance().getCurrentIndex();
			MusicInfo current=MusicManager.getInstance().getCurrentMusic();
			switch (action) {
				case "action_play_or_pause":
					// When no track is loaded (empty id), the tap is ignored, the same as in the
					// next and previous cases.
					if (TextUtils.isEmpty(current.getId())) {
						return;
					}
					// Pausing skips every check below. Only starting playback needs a network,
					// autoPlayEnabled and, off Wi-Fi, either the preference or
					// MusicService.isCurrentMusicPlaying().
					if (!MusicManager.getInstance().isPlaying()) {
						if (!NetworkCheckUtil.isNetworkAvailable(MusicNotification.this.context)) {
							ToastUtil.show("播放失败，请检查你的网络链接");
							return;
						} else {
							if (!autoPlayEnabled) {
								return;
							}
							if (!"wifi".equals(DeviceInfo.getInstance(MusicNotification.this.context).getNetworkType())
									&& !musicNetworkFlag
									&& !MusicService.isCurrentMusicPlaying()) {
								// Shows the network dialog for the current index instead of
								// playing, and stops here.
								MusicService.showNetworkDialogForIndex(context, currentPlayIndex, 0);
								return;
							} else {
								// GSYVideoManager is muted before playback starts.
								GSYVideoManager.instance().setNeedMute(true);
							}
						}
					}
					MusicManager.getInstance().playPause();
					break;
				case "action_xmly_music_next":
					if (TextUtils.isEmpty(current.getId())) {
						return;
					}
					// The end-of-list toast shows before autoPlayEnabled is checked, so it appears
					// even when skipping is disabled.
					if (!MusicManager.getInstance().hasNext()) {
						Toast.makeText(context, "已经是最后一首了亲~", Toast.LENGTH_SHORT).show();
						return;
					}
					if (!autoPlayEnabled) {
						return;
					}
					if (!NetworkCheckUtil.isNetworkAvailable(MusicNotification.this.context)) {
						ToastUtil.show("播放失败，请检查你的网络链接");
						return;
					} else {
						if ("wifi".equals(DeviceInfo.getInstance(MusicNotification.this.context).getNetworkType())
								|| musicNetworkFlag) {
							GSYVideoManager.instance().setNeedMute(true);
						}else{
							// Off Wi-Fi and without the preference, the dialog targets the
							// neighbouring index. With currentPlayIndex 4 it gets 5 here, and the
							// previous case below passes 3.
							MusicService.showNetworkDialogForIndex(MusicNotification.this.context, currentPlayIndex + 1, 0);
							return;
						}
					}
					MusicManager.getInstance().playNext();
					break;
				case "action_xmly_music_pre":
					if (TextUtils.isEmpty(current.getId())) {
						return;
					}
					if (!MusicManager.getInstance().hasPrevious()) {
						Toast.makeText(context, "已经是第一首了亲~", Toast.LENGTH_SHORT).show();
						return;
					}
					if (!autoPlayEnabled) {
						return;
					}
					if (!NetworkCheckUtil.isNetworkAvailable(MusicNotification.this.context)) {
						ToastUtil.show("播放失败，请检查你的网络链接");
						return;
					} else {
						if ("wifi".equals(DeviceInfo.getInstance(MusicNotification.this.context).getNetworkType())
								|| musicNetworkFlag) {
							GSYVideoManager.instance().setNeedMute(true);
						}else{
							MusicService.showNetworkDialogForIndex(MusicNotification.this.context, currentPlayIndex - 1, 0);
							return;
						}
					}
					MusicManager.getInstance().playPrevious();
					break;
			}
		}
	}
}
