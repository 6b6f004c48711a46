/*
 * Bridges a web page's audio player to the app-wide MusicManager. The page sends actions into
 * handlerResult. pageViewReady rebuilds mMusicInfos from its playList and reports the state of any
 * matching track. Play, pause, stop, next, previous and seek actions drive the player, with
 * playback gated by network and config checks. The instance listens to the player and pushes
 * status, progress and index back to the page as JavaScript calls run through TaskExecutor, with
 * mIndex shared between these paths.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.albevex.activity.web.receiver.SignRemindHelper;
import cn.albevex.jssdk.bean.RemindingBean;
import cn.albevex.jssdk.bean.SyncStateBean;
import cn.albevex.jssdk.util.WebUtil;
import cn.albevex.music.service.MusicService;
import cn.albevex.music.service.XmlyMusicService;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.MMApplication;
import cn.albevex.util.OaidUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.lzx.musiclib.model.MusicInfo;
import com.lzx.musiclib.service.OnPlayerEventListener;
import com.tencent.smtt.sdk.WebView;

import app.callback.NoConfitListener;
import app.music.overlay.ConfigHelper;
import app.db2.MusicPlayHistoryDao;
import lib.player.core.util.NetworkCheckUtil;
import lib.player.core.manager.MusicManager;
import lib.player.core.prefs.PreferenceUtil;
import lib.audio.core.util.TaskExecutor;
import lib.permission.rx.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class AppJsInterface extends BaseJsInterface implements OnPlayerEventListener
{
	/**
	 * The page's playlist, rebuilt in order on each pageViewReady and handed to
	 * MusicManager.setPlayList.
	 */
	private List<MusicInfo> mMusicInfos = new ArrayList<>();
	/**
	 * Index into mMusicInfos of the page's current track; it takes whatever index the page sends,
	 * so code that uses it checks its bounds.
	 */
	private int mIndex;
	private UserInfoUtil mUserInfo;
	public AppJsInterface(Context context, Handler handler, WebView view,
			PermissionRequester permissionRequester) {
		super(context, handler, permissionRequester);
		mJsClassName = "MMAPP";
		this.mWebView = view;
		mUserInfo = UserInfoUtil.getUserInfo(MMApplication.getAppContext());
		// Registered at construction, so player callbacks reach the page even before any
		// pageViewReady.
		MusicManager.getInstance().addListener(this);
	}
	
	
	@Override
	protected void handlerResult(String unnecessary,String action,String param,String callbackId) throws JSONException {
		super.handlerResult(unnecessary,action, param, callbackId);
        // Every action except pageViewReady must carry a JSON object param, and invalid JSON
        // throws JSONException to the caller. A missing index keeps mIndex, so {"index":2} sets 2
        // while {} changes nothing.
        if(!action.equals("pageViewReady")) {
            JSONObject jsonMusicIndx = new JSONObject(param);
            mIndex = jsonMusicIndx.optInt("index",mIndex);
        }else mIndex=0;
        MusicInfo currentMusic = MusicManager.getInstance().getCurrentMusic();
		// Runs before the switch, so on pageViewReady it hands the player the previous page's
		// list. Requires getCurrentMusic() to be non-null.
		if(!TextUtils.isEmpty(currentMusic.getId()) && hasContains(currentMusic)|| MusicManager.getInstance().getPlayList().size()==0){//两个判断都是判断页面中是否包含当前播放音频。空的情况。
			MusicManager.getInstance().setPlayList(mMusicInfos);
		}
		// When true, playback off Wi-Fi skips the network dialog; defaults to false.
		boolean isOpen = PreferenceUtil.get(mContext,"music_switch_network",false);
		switch (action) {
			case "pageViewReady":
			{
				JSONObject jsonObject = new JSONObject(param);
				// playList and needStatus are required. getJSONArray and getBoolean throw if
				// either is missing, the latter after mMusicInfos has already been rebuilt.
				JSONArray musicArray = jsonObject.getJSONArray("playList");
				JSONObject shareInfoObject = null;
				JSONObject extObject = null;
				if(!jsonObject.isNull("shareInfo")) {
					shareInfoObject = jsonObject.getJSONObject("shareInfo");
					if(!shareInfoObject.isNull("ext")){
						extObject = shareInfoObject.getJSONObject("ext");
					}
				}
				mMusicInfos.clear();
				for(int i=0;i<musicArray.length();i++) {
					JSONObject obj = musicArray.getJSONObject(i);
					MusicInfo musicInfo = new MusicInfo();
					musicInfo.setId(obj.optString("id"));
					musicInfo.setTitle(obj.optString("title"));
					musicInfo.setAudioUrl(obj.optString("audio_url"));
					musicInfo.setAudioDuration(obj.optString("audio_duration"));
					musicInfo.setAudioSize(obj.optString("audio_size"));
					// Thumbnail, cover, author, backUrl, courseId and backTitle come from the
					// top-level object, so every track shares them, including the courseId that
					// hasContains compares.
					musicInfo.setThumbnail(jsonObject.optString("thumbnail"));
					musicInfo.setCover(jsonObject.optString("cover"));
					musicInfo.setAuthor(jsonObject.optString("author"));
					musicInfo.setBackUrl(jsonObject.optString("backUrl"));
					musicInfo.setAudioType(obj.optString("audio_type"));
					musicInfo.setCourseId(jsonObject.optString("courseId"));
					musicInfo.setBackTitle(jsonObject.optString("backTitle"));
					// Share fields are set only when shareInfo.ext exists; customType still comes
					// from shareInfo itself.
					if(extObject != null){
						musicInfo.setCustomType(shareInfoObject.optString("customType"));
						musicInfo.setShareTitle(extObject.optString("mshareTitle"));
						musicInfo.setShareImage(extObject.optString("mshareImage"));
						musicInfo.setShareDesc(extObject.optString("mshareDesc"));
						musicInfo.setShareUrl(extObject.optString("mshareUrl"));
						musicInfo.setShareMediaUrl(extObject.optString("mshareMediaUrl"));
					}
					mMusicInfos.add(musicInfo);
				}
				PreferenceUtil.put(mContext,"action_need_status",jsonObject.getBoolean("needStatus"));
				sMusicId = "";
				mIndex = jsonObject.optInt("index",0);
				MusicInfo currentMusic2 = MusicManager.getInstance().getCurrentMusic();
				if(!TextUtils.isEmpty(currentMusic2.getId())){
					if(hasContains(currentMusic2)) {
						//包含当前播放音频.
						MusicManager.getInstance().addListener(this);
						// The player's index replaces the page's, so the page marks the track that
						// is actually playing.
						mIndex = MusicManager.getInstance().getCurrentIndex();
						this.setMusicIndex(mIndex);
						if(MusicManager.getInstance().isPlaying()){
							this.setMusicStatus("playing");
						}else{
							// Position is in milliseconds and the page gets whole seconds: 95500
							// becomes 95.
							setMusicProgress(MusicManager.getInstance().getCurrentPosition() / 1000);
							setMusicStatus("paused");
						}
					}else{
						//不包含当前播放音频
						MusicManager.getInstance().removeListener(this);

						// The page no longer follows the player, so its playlist is shown paused
						// at zero.
						setMusicProgress(0);
						setMusicStatus("paused");
					}
				} else {
					//没有播放，获取是否需要记忆播放
					boolean needStatus = PreferenceUtil.get(mContext,"action_need_status",false);
					if(needStatus) {
						//如果有记忆
						MusicManager.getInstance().addListener(this);
						//取一条记忆记录
						for(MusicInfo info : mMusicInfos) {
							// Only the first track in page order with a saved record restores its
							// position; later tracks are not checked.
							boolean hasrecord = MusicPlayHistoryDao.getInstance(mContext)
									.hasRecord(mUserInfo.getUid(), info.getId(), info.getId())
									;
							if (hasrecord) {
								int time = MusicPlayHistoryDao.getInstance(mContext)
										.getPlayPosition(mUserInfo.getUid(), info.getId(), info.getId());
								setMusicProgress(time / 1000);
								setMusicStatus("paused");
								break;
							}
						}

					}
				}
				break;
			}
			case "audioPlay":
			case "audioResume":
			{
				// Play and resume both start the track at mIndex through the same checks.
				checkAudioPlay(mIndex,isOpen);
				break;
			}
			case "audioPause":
			{
				MusicManager.getInstance().pause();
				break;
			}
			case "audioStop":
			{
				MusicManager.getInstance().stop();
				break;
			}
			case "audioPlayNext":
			{
				// There is no wrap-around: past either end the index fails getCurrentMusicId and
				// nothing plays; previous from 0 asks for -1.
				checkAudioPlay(mIndex + 1,isOpen);
				break;
			}
			case "audioPlayPre":
			{
				checkAudioPlay(mIndex - 1,isOpen);
				break;
			}
			case "audioSeekProgress":
			{
				JSONObject jsonObject = new JSONObject(param);
				int  currentTime = jsonObject.optInt("currentTime", 0);
				// The page sends seconds and the player takes milliseconds: 30 becomes 30000.
				MusicManager.getInstance().seekTo(currentTime * 1000);
				break;
			}
			case "showAudioPlayerEntry":
			{
				JSONObject jsonObject = new JSONObject(param);
				boolean show = jsonObject.optBoolean("isShow", true);
				
				// Nothing changes when the current track has no id; otherwise keepAlive follows
				// the same flag as the floating entry.
				if(!TextUtils.isEmpty(MusicManager.getInstance().getCurrentMusic().getId())){
					MusicService.keepAlive = show;
					MusicService.sendFloatViewVisibilityBroadcast(mContext, show);
				}
								
				break;
			}
		}
	}

	private void checkAudioPlay(final int index, final boolean isOpen) {
		// With no network the request ends with a toast before ConfigHelper is consulted.
		if(!NetworkCheckUtil.isNetworkConnected(mContext)){
			ToastUtil.show("播放失败，请检查你的网络链接");
			return;
		}

		// Both noConfit and ensureConfit continue to audioPlayClick, while confitCancle drops the
		// request.
		ConfigHelper.applyConfig(mContext, new NoConfitListener() {

			@Override
			public void noConfit() {
				audioPlayClick(index,isOpen);
			}
			
			public void ensureConfit() {
				audioPlayClick(index,isOpen);
			}
			
			public void confitCancle() {}
		});
	}

	public static String sMusicId = "";
	private void audioPlayClick(int index, boolean isOpen) {
		final String id = getCurrentMusicId(index);
		if(id == null)
			return ;
		//非wifi环境下，如果网络开关打开不显示弹框，直接播放
		if(!"wifi".equals(DeviceInfo.getInstance(mContext).getNetworkType()) && (!MusicService.isCurrentMusic(id)) && !isOpen){
			// Here the network is not Wi-Fi, the track is not the current one and the switch is
			// off, so at most the dialog is shown and nothing plays directly.
			if(hasContains(index)){
				MusicService.showNetworkDialog(mContext, (ArrayList<MusicInfo>) mMusicInfos,index,0);
			}
			return;
		}

		// Reached on Wi-Fi, with the switch on, or when the id is already the current track.
		resetMusicList(index);
	}
	
	private boolean hasContains(int position){
		// Checks position only against the size; a negative position is rejected earlier by
		// getCurrentMusicId, and mIndex must be non-negative.
		return mMusicInfos.size() > position && mIndex >= 0;
	}

	/**
	 * True when a page entry has non-null getId() and getCourseId() equal to those of music.
	 */
	private boolean hasContains(MusicInfo music){
		for(MusicInfo inPlayListMusic : mMusicInfos){
			if(inPlayListMusic.getId()!=null&&inPlayListMusic.getId().equals(music.getId())){
				if(inPlayListMusic.getCourseId()!=null&&inPlayListMusic.getCourseId().equals(music.getCourseId()))
					return true;
			}
		}
		return false;
	}
	
	@Override
	protected void initFetchDeviceID() {
		super.initFetchDeviceID();
	    // Fills the identity fields after the base class runs; oaid is whatever OaidUtil holds at
	    // this moment.
	    uid = UserInfoUtil.getUserInfo(mContext).getUid();
	    deviceId = DeviceInfo.getInstance(mContext).getDeviceId();
	    channel = MMApplication.getInstance().getChannelCode();
	    oaid = OaidUtil.oaid;
	}

	private String getCurrentMusicId(int index){
		// Returns null for an index outside the list or for a null entry, which makes
		// audioPlayClick do nothing.
		if(index < 0)
			return null;
		if(index >= mMusicInfos.size())
			return null;
		MusicInfo bean = mMusicInfos.get(index);
		if(bean == null)
			return null;
		return bean.getId();
	}

	private void setMusicIndex(final int index){
		TaskExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				// Values are quoted, so the page receives strings: index 2 becomes
				// setAudioIndex('2').
				WebUtil.load(mWebView, "setAudioIndex('"+ index +"')");
			}
		});
	}
	private void setMusicStatus() {
		MusicInfo current = MusicManager.getInstance().getCurrentMusic();
		boolean isPlaying = false;
		// Reports playing only when a current track with an id exists and the player is playing;
		// otherwise reports paused.
		if(current != null && !TextUtils.isEmpty(current.getId())){
			isPlaying = MusicManager.getInstance().isPlaying();
		}
		setMusicStatus(isPlaying ? "playing" : "paused");
	}
	
	private void setMusicStatus(final String status) {
		TaskExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				WebUtil.load(mWebView, "setAudioStatus('"+ status +"')");
			}
		});
	}
	private void setMusicProgress(final int progress){
		TaskExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				WebUtil.load(mWebView, "setAudioProgress('"+ progress +"')");
			}
		});
	}


	public void resetMusicList(int index){
		mIndex = index;
		MusicInfo currentMusic = MusicManager.getInstance().getCurrentMusic();
		XmlyMusicService.sendCloseXmlyPlayerBroadcast(mContext);
		// Re-added because pageViewReady removes the listener when the page lacks the current
		// track.
		MusicManager.getInstance().addListener(this);
		// If the track at the index is the current one, it resumes when loaded and otherwise
		// starts there. Any other track replaces the player's list and plays that index; a new
		// page's track 3 calls setPlayList and then playAt(3).
		if(mIndex >= 0 && mIndex < mMusicInfos.size() && !StringUtil.isEmpty(currentMusic.getId()) && currentMusic.getId().equals(mMusicInfos.get(mIndex).getId())){
			if(MusicManager.getInstance().isLoaded()){
				//在播放
				MusicManager.getInstance().resume();
			} else {
				//没有播放,从索引开始
				MusicManager.getInstance().playAt(mIndex);
			}
		} else {
			MusicManager.getInstance().setPlayList(mMusicInfos);
			MusicManager.getInstance().playAt(index);
		}
	}

	@Override
	public void onProgress(int progress, int duration) {
		// The player reports milliseconds; the page gets whole seconds.
		setMusicProgress(progress/1000);
	}

	@Override
	public void onPlayerStart() {
		setMusicStatus("playing");
	}

	@Override
	public void onPlayerPause() {
		setMusicStatus("paused");
	}

	@Override
	public void onBufferingUpdate(int percent) {
		// Only full buffering re-syncs the status from the player.
		if(percent == 100){
			setMusicStatus();
		}
		
	}

	@Override
	public void onMusicLoading(boolean isLoading) {
		if(!isLoading){
			setMusicStatus("loading");
		} else {
			setMusicStatus();
		}
	}




	@Override
	public void onPlayCompletion() {
		setMusicStatus("stopped");
		setMusicProgress(0);
	}

	@Override
	public void onMusicChange(MusicInfo music) {
		setMusicStatus("paused");
		// A new track is first shown paused at the player's index; with needStatus on, its saved
		// position is pushed too.
		setMusicIndex(MusicManager.getInstance().getCurrentIndex());
		boolean needStatus = PreferenceUtil.get(mContext,"action_need_status",false);
		if(needStatus) {
			//如果有记忆
			boolean hasrecord = MusicPlayHistoryDao.getInstance(mContext)
					.hasRecord(mUserInfo.getUid(), music.getId(), music.getId());
			if (hasrecord) {
				int time = MusicPlayHistoryDao.getInstance(mContext)
						.getPlayPosition(mUserInfo.getUid(), music.getId(), music.getId());
				setMusicProgress(time / 1000);
			}
		}
	}

	@Override
	public void onError(int what, int extra) {
		setMusicProgress(0);
		setMusicStatus("stopped");
	}

	public void onTimer() {

	}

	@Override
	protected void getSyncState(SyncStateBean bean) {
		// The base handling runs first, then the integer 0 is posted under the mmq_sign_status tag
		// for its subscribers.
		super.getSyncState(bean);
		//刷新签到状态
		EventBus.getDefault().post(0, "mmq_sign_status");
	}

	//设置提醒: the page's switch arms (switchState 1) or cancels the sign-in reminder's alarm
	@Override
	protected void setReminding(RemindingBean bean) {
		// bean must be non-null, since resetSignRemind reads its time and switchState.
		super.setReminding(bean);
		SignRemindHelper.resetSignRemind(mContext, bean);
	}
}
