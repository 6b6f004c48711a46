/*
 * Runs one playback session, either live (liveId set) or VOD. setConfig picks the mode, startAuth
 * fills the definition maps through the live or VOD loader, and playVideoByDefinition chooses a
 * definition. loadFromUtp then builds a dispatch URL for cdeHelper, and its getUrlSuceeful
 * callback creates and starts the player. Player status callbacks come in through videoStatus as
 * int[3] messages on handler. handleStatus turns them into listener events and statHelper reports.
 * setSurfaceView, setControlListener and init must run first, because they supply surfaceView,
 * listener, statHelper, streamReporter and cdeHelper, which the later steps use without checking
 * for null.
 */
package com.braroto.sdk.play.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.a.a.ab;
import com.a.a.ac;
import com.a.a.r;
import com.eldanex.player.StreamingPlayer2;
import com.letv.player.BasePlayer;
import com.letv.player.DefaultSurfaceView;
import com.letv.player.NativePlayer;
import com.letv.player.PlayerStatusListener;
import com.braroto.sdk.LeCloud;
import com.braroto.sdk.base.task.TaskExecutor;
import com.braroto.sdk.base.util.Logger;
import com.braroto.sdk.base.util.PrefStore;
import com.braroto.sdk.bi.StartReporter;
import com.braroto.sdk.bi.StatHelper;
import com.braroto.sdk.bi.StreamReporter;
import com.braroto.sdk.play.cde.CdeHelper;
import com.braroto.sdk.play.cde.CdeListener;
import com.braroto.sdk.play.entity.Config;
import com.braroto.sdk.play.entity.Stream;
import com.braroto.sdk.play.entity.Video;
import com.braroto.sdk.play.listener.ControlListener;
import com.braroto.sdk.play.live.LiveStreamLoader;
import com.braroto.sdk.play.util.BrightnessUtils;
import com.braroto.sdk.play.util.LogUtils;
import com.braroto.sdk.play.vod.VodStreamLoader;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Set;

public class PlayController
  implements PlayerStatusListener, CdeListener
{
  public static final int CONNECTION_TIMEOUT = 5000;
  public static final int ERROR_CODE_CDE_GETURL = 541;
  public static final int ERROR_CODE_CDE_LINKSHELL = 540;
  public static final int ERROR_CODE_CDN_GET_URL = 542;
  public static final int ERROR_CODE_GPC_OTHER_ERROR = 519;
  public static final int ERROR_CODE_PLAYER_NORMAL_ERROR = 530;
  public static final int ERROR_CODE_PLAYER_SO = 532;
  public static final int ERROR_CODE_PLAYER_TIMEOUT = 531;
  public static final int ERROR_CODE_PLAYER_UNKNOWN = 539;
  public static final int SO_TIMEOUT = 8000;
  // Query appended to live stream URLs; the scheme switches to hls when HLS is requested
  private static String streamParams = "&tag=live&platid=10&splatid=1080&format=1&expect=3&scheme=rtmp&ext=m3u8";
  /**
   * Holds one of the BLOCK_TYPE values: 1 after startAuth, 2 after a seek, 4 during a stream
   * change and 0 once status 8 arrives.
   */
  int blockType;
  /**
   * Holds the start time in milliseconds after init, then at status 8 it is replaced by the
   * elapsed time. For example, 1000 at init and status 8 at 3500 leaves 2500.
   */
  long loadStartTime;
  BasePlayer player;
  private DefaultSurfaceView surfaceView;
  private AudioManager audioManager;
  private ControlListener listener;
  PrefStore prefStore;
  StatHelper statHelper;
  String liveId;
  String customerId;
  String dispatchUrl;
  String playUrl;
  String definition;
  Config config;
  /**
   * Maps each VOD definition to its Video. startAuth replaces it with a fresh map for
   * VodStreamLoader to fill.
   */
  private HashMap<String, Video> videoMap;
  private HashMap<String, String> videoRateMap;
  private boolean liveChanged;
  CdeHelper cdeHelper;
  private StreamReporter streamReporter;
  public final int BLOCK_TYPE_NORMAL;
  public final int BLOCK_TYPE_START_PLAY;
  public final int BLOCK_TYPE_DRAG;
  public final int BLOCK_TYPE_CHANGE_CHANNEL;
  public final int BLOCK_TYPE_CHANGE_STREAM;
  private boolean firstPlay;
  public boolean mIsHLS;
  private int screenBrightness;
  /**
   * Stays -1 until startAuth, which sets 1 for live and 0 for VOD.
   */
  int playType;
  /**
   * Holds the position to restore after the player is recreated. It is always 0 for live, and
   * seekToLastPlayTime resets it to 0 after use.
   */
  private int lastPlayTime;
  private boolean configChanged;
  private final boolean debug;
  private boolean isSeeking;
  private boolean initialized;
  int videoId;
  private final Handler handler;
  private final Context context;
  /**
   * Maps each live definition to its Stream. setDefinition and getCurrentStreamId read this map
   * even in VOD mode, where it stays empty.
   */
  private HashMap<String, Stream> streamMap;
  private final DisplayMetrics displayMetrics;
  private int screenHeight;
  private int screenWidth;

  public PlayController(Context context)
  {
    this.BLOCK_TYPE_NORMAL = 0;
    this.BLOCK_TYPE_START_PLAY = 1;
    this.BLOCK_TYPE_DRAG = 2;
    this.BLOCK_TYPE_CHANGE_CHANNEL = 3;
    this.BLOCK_TYPE_CHANGE_STREAM = 4;
    this.firstPlay = true;
    this.mIsHLS = false;
    this.screenBrightness = -1;
    this.playType = -1;
    this.lastPlayTime = 0;
    this.configChanged = false;
    this.debug = false;
    this.isSeeking = false;
    this.initialized = false;
    this.videoId = -1;
    this.handler = new PlayHandler(this);
    this.context = context;
    this.streamMap = new HashMap<>();
    this.displayMetrics = new DisplayMetrics();
    // Screen size is read only from an Activity. For any other context both fields stay 0.
    if ((context instanceof Activity))
    {
      ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
      this.screenHeight = this.displayMetrics.heightPixels;
      this.screenWidth = this.displayMetrics.widthPixels;
    }
  }

  /**
   * Returns "0" when the store path contains "_s.", for example "a/b_s.mp4", and returns "1" for
   * any other path, an empty path or a null video.
   */
  private String getStorageFlag(Video video)
  {
    if (video != null)
    {
      String storePath = video.getStorePath();
      if ((!TextUtils.isEmpty(storePath)) && (storePath.indexOf("_s.") != -1))
        return "0";
    }
    return "1";
  }

  // Moves the "path=" query parameter to the front of the query string
  private String movePathParamFirst(String url)
  {
    String[] params = null;
    StringBuilder builder = new StringBuilder();
    try
    {
      String[] parts = url.split("\\?");
      if (parts[1] != null)
        params = parts[1].split("&");
      boolean found = false;
      for (int index = 0; index < params.length; index++)
      {
        if (params[index].startsWith("path="))
        {
          String param = params[index];
          params[index] = params[0];
          params[0] = param;
          found = true;
        }
      }
      if (found)
      {
        for (int index = 0; index < params.length; index++)
        {
          if (index != 0)
            builder.append("&");
          builder.append(params[index]);
        }
        url = new StringBuilder(String.valueOf(parts[0])).append("?").append(builder.toString()).toString();
        return url;
      }
      return url;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return url;
  }

  /**
   * Registers this controller for CDE callbacks. destory removes the registration.
   */
  private void initCdeHelper()
  {
    this.cdeHelper = LeCloud.getCDEHelper();
    if (this.cdeHelper != null)
      this.cdeHelper.addListener(this);
  }

  /**
   * Clears isSeeking after the seek, so that a restore to the saved position is not counted as a
   * "drag" when status 17 arrives.
   */
  private void seekToPositionWithoutTrack(int position)
  {
    Logger.d("PlayController", "seekToPositionWithoutTrack");
    seekToPosition(position);
    this.isSeeking = false;
  }

  /**
   * Static bridge through which code outside this class can reach the private handleStatus.
   */
  static void handleStatusMessage(PlayController controller, Object obj)
  {
    controller.handleStatus(obj);
  }

  private boolean isStatusMessage(Object obj)
  {
    return (obj instanceof int[]) && (((int[])obj).length == 3);
  }

  /**
   * Live streams have no position to resume, so 0 is stored for them.
   */
  private void saveLastPlayTime()
  {
    if (!TextUtils.isEmpty(this.liveId))
      setLastPlayTime(0);
    else
      setLastPlayTime((int)getCurrentPostion());
  }

  /**
   * Ignores any payload that is not an int[3]. Status -1 and status 9 both send event 97 with code
   * 532, but they report 530 and 539 to statistics. Status 3 sends 911 and then 91, restores the
   * saved position and keeps the screen on. Status 5 and any unlisted status do nothing.
   */
  private void handleStatus(Object obj)
  {
    if (!isStatusMessage(obj))
      return;
    int status = ((int[])obj)[0];
    buildLog("播放器回调：status：" + status);
    Logger.d("PlayController", "status:" + status);
    if (this.listener == null)
    {
      Logger.e("PlayController", "listener is null, return!");
    }
    else if (status == -1)
    {
      this.listener.onEvent(97, 532);
      this.statHelper.reportError("play", "530");
    }
    else if (status == 9)
    {
      this.listener.onEvent(97, 532);
      this.statHelper.reportError("play", "539");
    }
    else if (status == 2)
    {
      this.listener.onEvent(910);
    }
    else if (status == 3)
    {
      this.listener.onEvent(911);
      // "play" is reported and committed once after each seCongigChanged(true); the flag is then
      // cleared.
      if (this.configChanged)
      {
        this.statHelper.reportEvent("play");
        this.statHelper.commit();
        this.configChanged = false;
      }
      this.listener.onEvent(91);
      // The saved position is restored only here, after status 3 has arrived, since a seek issued
      // earlier would have no player state to act on.
      seekToLastPlayTime();
      keepScreenOn();
      this.statHelper.reportEvent("block");
    }
    else if (status == 8)
    {
      this.blockType = 0;
      this.loadStartTime = (System.currentTimeMillis() - this.loadStartTime);
    }
    else if (status != 5)
    {
      if (status == 14)
      {
        this.listener.onEvent(95);
      }
      else if (status == 17)
      {
        this.listener.onEvent(917);
        if (this.isSeeking)
          this.statHelper.reportEvent("drag");
      }
      else if (status == 18)
      {
        this.statHelper.reportEvent("finish");
        this.statHelper.endSession();
        this.listener.onEvent(96);
      }
      else if (status == 19)
      {
        Log.e("PlayController", "[changeStream] stopFinished");
      }
    }
  }

  private void createPlayer(String url)
  {
    createOnePlayer(movePathParamFirst(url));
  }

  /**
   * Seeks only for VOD and only when the saved position is at least 1. The saved value is then
   * reset so that the seek runs once.
   */
  private void seekToLastPlayTime()
  {
    if (TextUtils.isEmpty(this.liveId))
    {
      int position = getLastPlayTime();
      if (position >= 1)
      {
        seekToPositionWithoutTrack(position);
        setLastPlayTime(0);
      }
    }
  }

  private void createOnePlayer(String url)
  {
    // The native player is used only for VOD when CdeHelper.useNativePlayer is set. Live streams
    // always use StreamingPlayer2.
    if ((TextUtils.isEmpty(this.liveId)) && (CdeHelper.useNativePlayer))
    {
      this.player = new NativePlayer(url, 1, 2, 48000, 10, 0, 0, "", "");
      Logger.d("PlayController", "[createOnePlayer] create native player");
    }
    else
    {
      this.player = new StreamingPlayer2(url, 1, 2, 48000, 10, 0, 0, "", "");
      Logger.d("PlayController", "[createOnePlayer] create stream player");
    }
    this.player.setStatusListener(this);
    buildLog("调用播放器的play方法:" + url);
    this.player.setVideoEnabled(true);
    // surfaceView must already be set, or this line throws.
    int width = this.surfaceView.getWidth();
    int height = this.surfaceView.getHeight();
    Log.d("PlayController", "[createPlayer][surfaceSize] width" + width + ",height:" + height + " surfaceview:" + this.surfaceView);
    this.player.setSurfaceView(this.surfaceView);
    // Fixed dimensions take precedence only when both are nonzero. Otherwise the view's current
    // size is used.
    if ((this.surfaceView.fixedWidth != 0) && (this.surfaceView.fixedHeight != 0))
      this.player.setSurfaceSize(this.surfaceView.fixedWidth, this.surfaceView.fixedHeight);
    else
      this.player.setSurfaceSize(width, height);
    this.player.play();
    // Reports "play" with the duration and position the player gives right after play().
    this.streamReporter.report("play", this.player.getDuration(), (long)this.player.getPosition());
  }

  /**
   * Precondition: definition must be a key of streamMap (live) or videoMap (VOD), as
   * playVideoByDefinition ensures. Otherwise the map lookup returns null and the call fails.
   */
  private void loadFromUtp()
  {
    boolean isLive = !TextUtils.isEmpty(this.liveId);
    Logger.d("PlayController", "loadFromUtp");
    String streamUrl;
    Video video;
    if (isLive)
    {
      streamUrl = this.streamMap.get(this.definition).getStreamUrl();
      video = null;
    }
    else
    {
      video = this.videoMap.get(this.definition);
      streamUrl = video.getMain_url();
    }
    // An empty URL sends event 913 with -1, reports init error 502 and stops before any CDE
    // request.
    if (TextUtils.isEmpty(streamUrl))
    {
      if (this.listener != null)
        this.listener.onEvent(913, -1);
      this.statHelper.reportError("init", "502");
      Logger.e("PlayController", "utp get playUrl is null");
      return;
    }
    TaskExecutor.getInstance().execute(new LoadTask(this));
    if (!isLive)
    {
      // VOD main URLs are Base64, decoded as UTF-8 before the dispatch parameters
      // are appended.
      byte[] decoded = Base64.decode(streamUrl, Base64.DEFAULT);
      String url = new String(decoded, Charset.forName("UTF-8"));
      this.dispatchUrl = new StringBuilder(String.valueOf(url)).append("&format=2&expect=3").toString();
      buildLog("调度地址:" + this.dispatchUrl);
      String storageFlag = getStorageFlag(video);
      this.cdeHelper.requestPlayUrl(this.dispatchUrl, true, isLive, storageFlag);
    }
    else
    {
      // The replacement applies to this load only, so a later live load without HLS keeps rtmp.
      String params = this.mIsHLS ? streamParams.replace("rtmp", "hls") : streamParams;
      // For example, "u?id=1" with HLS on becomes "u?id=1&tag=live...&scheme=hls&ext=m3u8".
      this.dispatchUrl = new StringBuilder(String.valueOf(streamUrl)).append(params).toString();
      buildLog("调度地址:" + this.dispatchUrl);
      this.cdeHelper.requestPlayUrl(this.dispatchUrl, this.mIsHLS, isLive, "");
    }
  }

  /**
   * Stops the player and sends event 94 without the "end" reports that stopVideo adds.
   * changeStream uses it for that reason.
   */
  private void stopVideoWithoutTrack()
  {
    Logger.d("PlayController", "stopVideoWithoutTrack");
    if (this.player == null)
    {
      Logger.e("PlayController", "stopVideo : player is null");
      return;
    }
    this.player.stop();
    TaskExecutor.getInstance().execute(new StopTask(this));
    if (this.listener != null)
      this.listener.onEvent(94);
  }

  public void buildLog(String msg)
  {
    LogUtils.buildLog(msg, this.context);
  }

  /**
   * The position must be saved before stopping, because stopping would lose it. The new stream
   * starts 800 ms later through ChangeStreamTask, on a Handler bound to the calling thread's
   * Looper.
   */
  public void changeStream(String definition)
  {
    this.blockType = 4;
    saveLastPlayTime();
    stopVideoWithoutTrack();
    new Handler().postDelayed(new ChangeStreamTask(this, definition), 800L);
  }

  /**
   * stopVideo already stops the player, and the player is then stopped once more directly.
   * Clearing player makes the getters return their defaults until a new player is created.
   */
  public void destory()
  {
    Logger.d("PlayController", "destory");
    stopVideo();
    if (this.player != null)
      this.player.stop();
    if (this.cdeHelper != null)
      this.cdeHelper.removeListener(this);
    this.player = null;
    this.firstPlay = true;
  }

  /**
   * Requires a player; no null check is made here.
   */
  public void enableVideo(boolean enabled)
  {
    this.player.setVideoEnabled(enabled);
  }

  public int getBufferPercentage()
  {
    if (this.player == null)
    {
      Logger.e("PlayController", "getBufferPercentage : player is null");
      return 0;
    }
    return this.player.getBufferPercentage();
  }

  public long getCurrentPostion()
  {
    if (this.player == null)
    {
      Logger.e("PlayController", "getCurrentPostion : player is null");
      return 0L;
    }
    return (long)this.player.getPosition();
  }

  /**
   * Looks only at streamMap, so VOD sessions get "". The result is the rate type of the current
   * definition's Stream.
   */
  public String getCurrentStreamId()
  {
    if ((this.streamMap != null) && (this.streamMap.size() != 0) && (!TextUtils.isEmpty(this.definition)) && (this.streamMap.containsKey(this.definition)))
    {
      Stream stream = this.streamMap.get(this.definition);
      return stream == null ? "" : stream.getRateType();
    }
    return "";
  }

  public String getDefinition()
  {
    return this.definition;
  }

  public int getLastPlayTime()
  {
    return this.lastPlayTime;
  }

  public String getLiveId()
  {
    return TextUtils.isEmpty(this.liveId) ? "" : this.liveId;
  }

  /**
   * Returns the key set of the active map, which reflects later changes to that map. It returns
   * null when that map is null or empty.
   */
  public Set<String> getRateType()
  {
    Set<String> rateTypes = null;
    if (!TextUtils.isEmpty(this.liveId))
    {
      if ((this.streamMap != null) && (this.streamMap.size() != 0))
        rateTypes = this.streamMap.keySet();
    }
    else if ((this.videoMap != null) && (this.videoMap.size() != 0))
    {
      rateTypes = this.videoMap.keySet();
    }
    return rateTypes;
  }

  /**
   * A stored value of -1 means no brightness has been set yet, so the system value is read
   * instead.
   */
  public int getScreenBrightness(Activity activity)
  {
    return this.screenBrightness != -1 ? this.screenBrightness : BrightnessUtils.getBrightness(activity);
  }

  public long getTotalDuration()
  {
    if (this.player == null)
    {
      Logger.e("PlayController", "getTotalDuration : player is null");
      return 0L;
    }
    return this.player.getDuration();
  }

  /**
   * Reports a gslb error and passes the CDE error code to the listener with event 97.
   */
  @Override
  public void getUrlFailed(int errorCode)
  {
    this.statHelper.reportError("gslb", "-1");
    this.listener.onEvent(97, errorCode);
  }

  /**
   * The player is created only here, once CDE has produced a play URL.
   */
  @Override
  public void getUrlSuceeful(String url)
  {
    this.playUrl = url;
    createPlayer(url);
    this.statHelper.reportEvent("gslb");
  }

  /**
   * Returns -1 when there is no player or the player reports a negative height.
   */
  public float getVideoHeight()
  {
    float height = -1.0F;
    if (this.player == null)
      Logger.e("PlayController", "isPlaying : player is null");
    else if (this.player.getVideoHeight() < 0.0F)
      Logger.e("PlayController", "GGStreamPlayer : GGStreamPlayer is null");
    else
      height = this.player.getVideoHeight();
    return height;
  }

  public HashMap<String, String> getVideoRateMap()
  {
    return this.videoRateMap != null ? this.videoRateMap : null;
  }

  public void getVideoSetting()
  {
  }

  public SurfaceView getVideoView()
  {
    return this.surfaceView;
  }

  public float getVideoWidth()
  {
    float width = -1.0F;
    if (this.player == null)
      Logger.e("PlayController", "isPlaying : player is null");
    else if (this.player.getVideoWidth() < 0.0F)
      Logger.e("PlayController", "GGStreamPlayer : GGStreamPlayer is null");
    else
      width = this.player.getVideoWidth();
    return width;
  }

  public int getVolume()
  {
    // Scales the music stream to 0..100 with integer division. For example, 7 of 15 gives 46.
    return this.audioManager == null ? 0 : this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  /**
   * Must run before startAuth and the play calls, because it creates statHelper and streamReporter
   * and registers with CDE.
   */
  public void init()
  {
    Logger.d("PlayController", "init");
    initCdeHelper();
    this.audioManager = ((AudioManager)this.context.getSystemService("audio"));
    this.prefStore = new PrefStore(this.context, "player_config");
    this.statHelper = new StatHelper(this.context, new StatCallback(this));
    this.statHelper.startSession();
    this.streamReporter = StreamReporter.getInstance(this.context);
    keepScreenOn();
    this.statHelper.reportEvent("launch");
    this.loadStartTime = System.currentTimeMillis();
    new StartReporter(this.context).reportStart();
    this.initialized = true;
  }

  public boolean isPlaying()
  {
    if (this.player == null)
    {
      Logger.e("PlayController", "isPlaying : player is null");
      return false;
    }
    return this.player.isPlaying();
  }

  /**
   * Does nothing for a context that is not an Activity.
   */
  public void keepScreenOn()
  {
    if (!(this.context instanceof Activity))
      return;
    ((Activity)this.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    ((Activity)this.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
  }

  /**
   * Calls listener without a null check, so setControlListener must come first.
   */
  @Override
  public void onCDEInitFailed(int errorCode)
  {
    this.listener.onEvent(912, -1);
  }

  @Override
  public void onCDEInitSuceeful()
  {
    buildLog("cde 初始化成功");
    this.listener.onEvent(912, 0);
  }

  /**
   * Live streams are stopped instead of paused, and resumeVideo reloads them. Event 92 is sent
   * even when there is no player.
   */
  public void pauseVideo()
  {
    Logger.d("PlayController", "pause");
    if (this.player != null)
    {
      if (!TextUtils.isEmpty(this.liveId))
        this.player.stop();
      else
        this.player.pause();
    }
    if (this.listener != null)
      this.listener.onEvent(92);
  }

  /**
   * An empty or unknown definition keeps the current one and returns without loading. When there
   * is no current definition, the first key of the HashMap is used, and that order is not
   * specified. For example, with "720p" current, a call with "4k" loads nothing.
   */
  public void playVideoByDefinition(String definition)
  {
    boolean isLive = !TextUtils.isEmpty(this.liveId);
    if (TextUtils.isEmpty(definition))
    {
      if (!TextUtils.isEmpty(this.definition))
        return;
      if (!isLive)
        this.definition = this.videoMap.keySet().iterator().next();
      else
        this.definition = this.streamMap.keySet().iterator().next();
    }
    else if (((isLive) && (this.streamMap.containsKey(definition))) || ((!isLive) && (this.videoMap.containsKey(definition))))
    {
      this.definition = definition;
    }
    else
    {
      if (!TextUtils.isEmpty(this.definition))
        return;
      if (!isLive)
        this.definition = this.videoMap.keySet().iterator().next();
      else
        this.definition = this.streamMap.keySet().iterator().next();
    }
    loadFromUtp();
  }

  /**
   * Sends event 90 first. Then ab gives 501/511, r gives 500/510 and any other error gives
   * 509/519, where the first code of each pair is used for the initial request.
   */
  public void requestError(ac error, boolean isInitRequest)
  {
    if (this.listener != null)
      this.listener.onEvent(90, -1);
    if ((error instanceof ab))
    {
      this.statHelper.reportError("init", "501");
      if (isInitRequest)
        this.listener.onEvent(97, 501);
      else
        this.listener.onEvent(97, 511);
    }
    else if ((error instanceof r))
    {
      this.statHelper.reportError("init", "500");
      if (isInitRequest)
        this.listener.onEvent(97, 500);
      else
        this.listener.onEvent(97, 510);
    }
    else
    {
      this.statHelper.reportError("init", "509");
      if (isInitRequest)
        this.listener.onEvent(97, 509);
      else
        this.listener.onEvent(97, 519);
    }
  }

  /**
   * Live streams are reloaded for the current definition instead of resumed, because pauseVideo
   * stopped them.
   */
  public void resumeVideo()
  {
    Logger.d("PlayController", "resumeVideo");
    if (this.player == null)
    {
      Logger.e("PlayController", "resumeVideo : player is null");
      return;
    }
    if (!TextUtils.isEmpty(this.liveId))
      playVideoByDefinition(this.definition);
    else
      this.player.resume();
    if (this.listener != null)
      this.listener.onEvent(93);
  }

  public void seCongigChanged(boolean changed)
  {
    this.configChanged = changed;
  }

  /**
   * Marks the seek so that the next status 17 reports "drag", and sets block type 2.
   */
  public void seekToPosition(int position)
  {
    if (this.player == null)
    {
      Logger.e("PlayController", "seekToPosition : player is null");
      return;
    }
    this.player.seekTo(position);
    this.isSeeking = true;
    this.blockType = 2;
  }

  /**
   * liveChanged becomes true only when a new, different liveId arrives. A config without a liveId
   * switches to VOD mode.
   */
  public void setConfig(Config config)
  {
    if (config == null)
    {
      Logger.e("PlayController", "config is null");
      return;
    }
    this.config = config;
    Logger.d("PlayController", config.toString());
    String newLiveId = config.getLiveId();
    if (!TextUtils.isEmpty(newLiveId))
    {
      if (!newLiveId.equals(this.liveId))
      {
        this.liveId = newLiveId;
        this.liveChanged = true;
      }
    }
    else
    {
      this.liveId = null;
      this.liveChanged = false;
    }
  }

  public void setControlListener(ControlListener listener)
  {
    this.listener = listener;
  }

  public void setCustomerId(String customerId)
  {
    this.customerId = customerId;
  }

  /**
   * Accepts only keys of streamMap that differ from the current definition, then switches through
   * changeStream.
   */
  public void setDefinition(String rateType)
  {
    if ((this.streamMap == null) || (TextUtils.isEmpty(rateType)) || (!this.streamMap.containsKey(rateType)))
    {
      Logger.e("PlayController", "rateType is not exist");
      return;
    }
    if (rateType.equals(this.definition))
    {
      Logger.e("PlayController", "rateType is same");
      return;
    }
    changeStream(rateType);
  }

  public void setLastPlayTime(int position)
  {
    this.lastPlayTime = position;
  }

  public void setScreenBrightness(Activity activity, int brightness)
  {
    this.screenBrightness = brightness;
    BrightnessUtils.setBrightness(activity, brightness);
  }

  public void setSurfaceView(DefaultSurfaceView surfaceView)
  {
    this.surfaceView = surfaceView;
  }

  public void setVideoId(int videoId)
  {
    this.videoId = videoId;
  }

  /**
   * Values outside 0..100 are ignored. For example, 50 with a maximum of 15 gives 15*50/100 = 7.
   */
  public void setVolume(int volume)
  {
    if ((this.audioManager == null) || (volume < 0) || (volume > 100))
      return;
    int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * volume / 100, 0);
  }

  /**
   * Each call replaces the map for the chosen mode, so the loader fills an empty map. liveId must
   * be set by setConfig beforehand to choose live mode.
   */
  public void startAuth()
  {
    this.playUrl = null;
    Logger.d("PlayController", "loadVideo: request from server");
    this.liveChanged = false;
    if (!this.initialized)
    {
      this.statHelper.startSession();
      this.initialized = false;
    }
    if (!TextUtils.isEmpty(this.liveId))
    {
      this.streamMap = new HashMap<>();
      LiveStreamLoader.load(this.context, this, this.liveId, this.mIsHLS, this.listener, this.statHelper, this.streamMap);
      this.playType = 1;
    }
    else
    {
      this.videoMap = new HashMap<>();
      this.videoRateMap = new HashMap<>();
      VodStreamLoader.load(this.context, this, this.config, this.statHelper, this.listener, this.videoMap, this.videoRateMap);
      this.playType = 0;
    }
    this.blockType = 1;
  }

  /**
   * The "end" reports and the session end happen only when a player exists.
   */
  public void stopVideo()
  {
    stopVideoWithoutTrack();
    if (this.player != null)
    {
      this.streamReporter.report("end", this.player.getDuration(), (long)this.player.getPosition());
      this.statHelper.reportEvent("end");
      this.statHelper.endSession();
    }
  }

  /**
   * Packs the status and both extras into an int[3] with what = 1. The message is posted to
   * handler, so handleStatus runs on handler's looper thread.
   */
  @Override
  public void videoStatus(int status, int extra1, int extra2)
  {
    Message message = Message.obtain();
    message.what = 1;
    message.obj = new int[] { status, extra1, extra2 };
    this.handler.sendMessage(message);
  }
}
