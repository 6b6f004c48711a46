/*
 * Runs the app's own player as a background service: it listens to MusicManager's player callbacks
 * and mirrors playback state onto a notification (MusicNotification) and a floating overlay
 * (PlayerEntryOverlay). Other code drives it through static helpers that send app broadcasts, and
 * the private ActionReceiver registered in onCreate turns these into overlay, dialog and player
 * actions. The static fields currentMusicId, playbackEnded and manualShowCount are shared across
 * the process: onPlayerStart stores the id and clears the ended flag, onPlayCompletion may set the
 * flag, and the receiver counts manual show requests. On a non-Wi-Fi network it pauses playback
 * or, when a track finishes, asks for a NetworkDialog.
 */
package cn.albevex.music.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.albevex.music.activity.NetworkDialog;
import cn.albevex.music.event.NetWorkEvent;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.lzx.musiclib.model.MusicInfo;
import com.lzx.musiclib.service.OnPlayerEventListener;

import app.music.entry.PlayerEntryOverlay;
import f.a.p.notification.MusicNotification;

import lib.player.core.manager.MusicManager;
import lib.player.core.prefs.PreferenceUtil;

import app.db2.MusicPlayHistoryDao;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MusicService extends Service implements OnPlayerEventListener {

    public static boolean keepAlive;
    private MusicNotification floatViewManager;
    private ActionReceiver actionReceiver;
    private PlayerEntryOverlay toolbarController;
    /**
     * Id of the last track that reached onPlayerStart. onNetworkChanged sets it to the empty
     * string on a non-Wi-Fi connection, and after that isCurrentMusic and isCurrentMusicPlaying
     * report false until a track starts again.
     */
    public static String currentMusicId;
    /**
     * Read once when the service object is built; onProgress uses its uid as the owner of saved
     * progress records.
     */
    private UserInfoUtil userInfo = UserInfoUtil.getUserInfo(MMApplication.getAppContext());

    /**
     * 是否正在播放
     */
    public static boolean isCurrentMusicPlaying() {
        MusicInfo musicInfo = MusicManager.getInstance().getCurrentMusic();
        if(null == musicInfo) {
            return false;
        }

        // Only the stored id is compared with the current track's getId(). A paused track still counts
        // as long as the ids match.
        boolean currentMusic = !StringUtil.isEmpty(currentMusicId) && currentMusicId.equals(musicInfo.getId());
        return currentMusic;
    }

    /**
     * 是否是当前音乐
     */
    public static boolean isCurrentMusic(String musicId) {
        // An empty stored id never matches anything, so every id gives false right after
        // onNetworkChanged has cleared it.
        return !StringUtil.isEmpty(currentMusicId) && currentMusicId.equals(musicId);
    }


    /**
     * Whether the track with this id plays from a file on the device, so it needs no network.
     */
    public static boolean isCached(String musicId) {
        if (StringUtil.isEmpty(musicId)) {
            return false;
        }
        for (MusicInfo info : MusicManager.getInstance().getPlayList()) {
            if (musicId.equals(info.getId())) {
                String url = info.getAudioUrl();
                return url != null && (url.startsWith("file:") || url.startsWith("/"));
            }
        }
        return false;
    }

    /**
     * Whether the current track plays from a file on the device.
     */
    public static boolean isCurrentCached() {
        MusicInfo musicInfo = MusicManager.getInstance().getCurrentMusic();
        // Returns false when nothing is current. Otherwise it looks the track up by id, so a
        // current track missing from the play list also counts as not cached.
        return null != musicInfo && isCached(musicInfo.getId());
    }

    /**
     * 关闭播放器
     */
    public static void sendCloseMusicPlayerBroadcast(Context context) {
        Intent intent = new Intent();
        // These action strings must match the filter built in onCreate, because ActionReceiver
        // only acts on actions it has a case for.
        intent.setAction("cn_albevex_music_service_action_close_music_player");
        context.sendBroadcast(intent);
    }

    /**
     * 暂停播放
     */
    public static void sendPauseMusicBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("cn_albevex_music_service_action_pause_music_player");
        context.sendBroadcast(intent);
    }

    /**
     * 音乐播放结束
     */
    public static boolean playbackEnded;


    /**
     * ActionReceiver increments this for each show request not flagged autoShow, and this class
     * never lowers it. While it is above zero, isPlaybackEnded returns false.
     */
    public static int manualShowCount = 0;
    /**
     * 显示悬浮音乐图标
     */
    public static void sendFloatViewVisibilityBroadcast(Context context, boolean isShow) {
        // Calls the auto variant with autoShow false, so a show request made here counts toward
        // manualShowCount.
        sendFloatViewVisibilityAutoBroadcast(context, isShow, false);
    }

    /**
     * autoShow为true时不计入manualShowCount
     */
    public static void sendFloatViewVisibilityAutoBroadcast(Context context, boolean isShow, boolean autoShow) {
        Intent intent = new Intent();
        intent.setAction("cn_albevex_music_service_action_floatview_visibilty");
        intent.putExtra("isShow", isShow);
        intent.putExtra("autoShow", autoShow);
        context.sendBroadcast(intent);
    }

    public static boolean isPlaybackEnded() {
        // Example: after the last track of the list completes, playbackEnded is true. With
        // manualShowCount at 0 this returns true and visibility broadcasts are ignored; once any
        // manual show has been counted, it returns false.
        return playbackEnded && (manualShowCount == 0);
    }

    /**
     * 更新悬浮球状态
     */
    private void updateToolbarState() {
        MusicInfo musicInfo = MusicManager.getInstance().getCurrentMusic();
        // A track counts as playing only when there is a current track with a non-empty id and the
        // manager reports playing; every other case maps to state 0.
        boolean isPlaying = musicInfo != null && !TextUtils.isEmpty(musicInfo.getId())
                && MusicManager.getInstance().isPlaying();
        //根据播放状态设置按钮状态
        toolbarController.refresh(isPlaying ? 1 : 0);
    }

    /**
     * 网络变化监听
     */
    public static void onNetworkChanged(Context context, NetWorkEvent netWorkEvent) {
        // Acts only on a connected non-Wi-Fi network. A disconnect or a Wi-Fi connection leaves
        // all state untouched.
        if (netWorkEvent.isNetWorkConnected && !netWorkEvent.isWifi) {
            currentMusicId = "";

            MusicInfo musicInfo = MusicManager.getInstance().getCurrentMusic();
            // The index is read before pausing, so the dialog is sent the index of the interrupted
            // track, together with type 2.
            int index = MusicManager.getInstance().getCurrentIndex();
            //非wifi网络时暂停播放
            if (null != musicInfo && !TextUtils.isEmpty(musicInfo.getId())
                    && (MusicManager.getInstance().isPlaying() || MusicManager.getInstance().isPreparing())) {
                // A track that is still preparing is paused too, not only one that is already
                // playing.
                MusicManager.getInstance().pause();
                showNetworkDialogForIndex(context, index, 2);
            }
        }
    }


    /**
     * 列表流量提示
     */
    public static void showNetworkDialogForIndex(Context mContext, int index, int type){
        // Passes a null list, so the dialog gets only an index and a type, and the musicInfos
        // extra comes back null in the receiver.
        showNetworkDialog(mContext, null, index, type);
    }

    /**
     * 网络变化监听
     */
    public static void sendNetworkChangeBroadcast(Context context, NetWorkEvent netWorkEvent) {
        Intent intent = new Intent();
        // The receiver reads this back with getSerializableExtra and ignores the broadcast if the
        // value comes back null.
        intent.putExtra("event", netWorkEvent);
        intent.setAction("cn_albevex_music_service_action_handler_network_change");
        context.sendBroadcast(intent);
    }
    /**
     * 弹出流量提示框
     */
    public static void showNetworkDialog(Context mContext, ArrayList<MusicInfo> musicInfos, int index, int type) {
        // ActionReceiver turns this broadcast into NetworkDialog.launch. If index or type is
        // missing, it defaults to 0 there.
        Intent intent = new Intent();
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        intent.putParcelableArrayListExtra("musicInfos", musicInfos);
        intent.setAction("cn_albevex_music_service_action_show_network_dialog");
        mContext.sendBroadcast(intent);
    }


    /**
     * 开启音乐服务
     */
    public static void startMusicService(Context context,boolean isShow){
        // Starting a service that is already running skips onCreate and goes straight to
        // onStartCommand, which is where isShow is read.
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("isShow", isShow);
        context.startService(intent);

    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Only a fully buffered track refreshes the overlay; partial percentages are ignored.
        if (100 == percent) {
            updateToolbarState();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //通知栏控制器
        floatViewManager = new MusicNotification(this);

        //悬浮球
        toolbarController = new PlayerEntryOverlay(this);

        // Registered here and removed in onDestroy. From this point on, the player callbacks below
        // drive the notification and the overlay.
        MusicManager.getInstance().addPlayerListener(this);
        // Set again on every create and start command, because onTaskRemoved turns it off.
        MusicNotification.autoPlayEnabled = true;

        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn_albevex_music_service_action_floatview_visibilty");
        filter.addAction("cn_albevex_music_service_action_floatview_status");
        filter.addAction("cn_albevex_music_service_action_quit_app");
        filter.addAction("cn_albevex_music_service_action_add_xm_player_listener");
        filter.addAction("cn_albevex_music_service_action_show_network_dialog");
        filter.addAction("cn_albevex_music_service_action_close_music_player");
        filter.addAction("cn_albevex_music_service_action_pause_music_player");
        filter.addAction("cn_albevex_music_service_action_handler_network_change");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Android 13 and later take an export flag. Not exported keeps other apps' broadcasts out,
        // while this app's own sends still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        floatViewManager.cancel();
        floatViewManager.unregister();

        // The receiver is unregistered before the overlay is hidden, so a late visibility
        // broadcast cannot show it again. The player is stopped and released before this listener
        // is removed.
        unregisterReceiver(actionReceiver);
        actionReceiver = null;

        toolbarController.hide();

        MusicManager.getInstance().stop();
        MusicManager.getInstance().release();
        MusicManager.getInstance().removePlayerListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(int errorCode, int errorEvent) {
        // Errors, track changes and pauses all reset both the notification and the overlay to the
        // not-playing state.
        floatViewManager.setPlaying(false);
        toolbarController.refresh(0);
    }

    @Override
    public void onMusicChange(MusicInfo playSong) {
        floatViewManager.setPlaying(false);
        toolbarController.refresh(0);
    }

    @Override
    public void onMusicLoading(boolean execute) {
        if (!execute) {
            // refresh(2) is used only while loading reports false. A true report recomputes state
            // 0 or 1 from the player.
            toolbarController.refresh(2);
        } else {
            updateToolbarState();
        }
    }

    @Override
    public void onPlayCompletion() {

        floatViewManager.setPlaying(false);
        toolbarController.refresh(0);
        // On a non-Wi-Fi network with the music_switch_network preference off, and with a track
        // after this one, a dialog is requested for the next index with type 0. The method then
        // returns and skips the ended check. Example: finishing index 3 requests index 4.
        if(!"wifi".equals(DeviceInfo.getInstance(this).getNetworkType()) && !PreferenceUtil.get(this,"music_switch_network",false)) {
            if (MusicManager.getInstance().hasNext()) {
                showNetworkDialogForIndex(this, MusicManager.getInstance().getCurrentIndex() + 1, 0);
                return;
            }
        }
        List<MusicInfo> musicInfoList = MusicManager.getInstance().getMusicList();
        MusicInfo musicInfo = MusicManager.getInstance().getCurrentMusic();
        // The ended flag is set only when the finished track's getId() matches the last entry of the
        // list. An empty list or a track with an empty id leaves it unchanged.
        if(null != musicInfoList && null != musicInfo && !TextUtils.isEmpty(musicInfo.getId()) && musicInfoList.size() > 0) {
            // Example: the list holds A, B, C and C has just finished, so the ids match and
            // playbackEnded turns true. Finishing B leaves the flag as it was.
            MusicInfo lastMusic = musicInfoList.get(musicInfoList.size()-1);
            if(musicInfo.getId().equals(lastMusic.getId())){
                playbackEnded = true;
            }
        }

    }

    @Override
    public void onPlayerPause() {
        floatViewManager.setPlaying(false);
        toolbarController.refresh(0);
    }

    @Override
    public void onPlayerStart() {
        // Every start clears the ended flag, so visibility broadcasts are handled again.
        playbackEnded = false;

        MusicInfo musicInfo = MusicManager.getInstance().getCurrentMusic();
        if(null != musicInfo){
            currentMusicId = musicInfo.getId();
        }

        floatViewManager.setPlaying(true);
        // A hidden overlay stays hidden, because only visibility broadcasts call show.
        if(toolbarController.isShowing()){
            toolbarController.refresh(1);
        }
    }

    @Override
    public void onProgress(int currentPosition, int duration) {
        MusicInfo currentMusicInfo = MusicManager.getInstance().getCurrentMusic();
        // While the action_need_status preference is on, every progress tick writes a record keyed
        // by uid, course id and track id, holding the current position.
        boolean status = (boolean) PreferenceUtil.get(this, "action_need_status", false);
        if(status){//需要保存进度
            MusicPlayHistoryDao.getInstance(this).saveRecord(userInfo.getUid(), currentMusicInfo.getCourseId(), currentMusicInfo.getId(), currentPosition);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MusicInfo musicInfo = MusicManager.getInstance().getCurrentMusic();
        if(null != musicInfo && !TextUtils.isEmpty(musicInfo.getId())){
            // Runs only when there is a current track. The show flag defaults to false for a null
            // intent or a missing extra, and because autoShow is false, a show sent from here adds
            // to manualShowCount.
            sendFloatViewVisibilityAutoBroadcast(this, null != intent && intent.getBooleanExtra("isShow", false), false);
        }
        MusicNotification.autoPlayEnabled = true;
        // On each start command the player is told whether the current network type is Wi-Fi.
        MusicManager.getInstance().setWifiConnected("wifi".equals(DeviceInfo.getInstance(this).getNetworkType()));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopForeground(true);
        floatViewManager.cancel();
        // When the app's task is removed, the notification is cancelled and auto play is turned
        // off until the next onCreate or onStartCommand.
        MusicNotification.autoPlayEnabled = false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // This service is only started, never bound: binding returns null.
        return null;
    }

    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            boolean isShow;
            switch (action){
                case "cn_albevex_music_service_action_floatview_visibilty":
                    isShow = intent.getBooleanExtra("isShow", false);
                    boolean autoShow = intent.getBooleanExtra("autoShow", false);

                    // The ended check runs before the counting, so show requests that are ignored
                    // do not raise manualShowCount.
                    if(isPlaybackEnded()){//音乐播放结束，不处理后续事件
                        return;
                    }

                    if (isShow) {
                        if(!autoShow ){
                            manualShowCount++;
                        }

                        // An overlay that is already visible is not shown again. Its state is set
                        // at show time from the player: 1 when playing, 0 otherwise.
                        if (!toolbarController.isShowing()) {
                            MusicInfo musicInfo = MusicManager.getInstance().getCurrentMusic();
                            boolean isPlaying = null != musicInfo && !TextUtils.isEmpty(musicInfo.getId())
                                    && MusicManager.getInstance().isPlaying();
                            //如果正在播放，设置按钮状态为播放中
                            toolbarController.show(isPlaying
                                    ? 1 : 0);
                        }

                    } else {
                        if (toolbarController.isShowing()) {
                            toolbarController.hide();
                        }
                    }
                    break;
                case "cn_albevex_music_service_action_floatview_status":
                    // Reuses isShow to hold the isPlaying extra. The overlay is refreshed whether
                    // or not it is showing.
                    isShow = intent.getBooleanExtra("isPlaying", false);
                    toolbarController.refresh(isShow
                            ? 1 : 0);
                    break;
                case "cn_albevex_music_service_action_show_network_dialog":
                    int index = intent.getIntExtra("index", 0);
                    int type = intent.getIntExtra("type", 0);
                    // musicInfos is null when the request came from showNetworkDialogForIndex.
                    NetworkDialog.launch(context, intent.
                            getParcelableArrayListExtra("musicInfos"), index, type);


                    break;
                case "cn_albevex_music_service_action_close_music_player":
                    // Closes the player and removes both the notification and the overlay, while
                    // the service itself keeps running.
                    MusicManager.getInstance().closePlayer();
                    floatViewManager.cancel();
                    toolbarController.hide();
                    break;
                case "cn_albevex_music_service_action_pause_music_player":
                    MusicManager.getInstance().pause();
                    break;
                case "cn_albevex_music_service_action_handler_network_change":
                    NetWorkEvent event = (NetWorkEvent) intent.getSerializableExtra("event");
                    if (event != null) {
                        onNetworkChanged(context, event);
                    }
                    break;
                // Quitting the app and closing system dialogs only hide the overlay; playback is
                // not touched here.
                case "cn_albevex_music_service_action_quit_app":
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    toolbarController.hide();
                    break;

            }
        }
    }
}
