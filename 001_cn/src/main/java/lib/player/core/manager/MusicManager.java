package lib.player.core.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzx.musiclib.model.MusicInfo;
import com.lzx.musiclib.service.OnPlayerEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's audio player: one play list, one android.media.MediaPlayer, and the listeners that
 * follow it (the web page bridge, the music service, the detail page and the play list dialog).
 * Positions are in milliseconds. Listener calls are made on the main thread.
 */
public class MusicManager {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETED = 4;

    private static final MusicManager instance = new MusicManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MusicInfo> playList = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Observable observers = new Observable() {
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    };
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                int position = getCurrentPosition();
                int duration = player.getDuration();
                for (OnPlayerEventListener listener : listeners) {
                    listener.onProgress(position, duration);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    private Context context;
    private MediaPlayer player;
    private int state = STATE_IDLE;
    private int currentIndex = -1;
    private boolean musicEnabled = true;
    private boolean pausedForVideo;
    private boolean networkSwitch;
    private boolean wifiConnected = true;
    private String uid;

    private MusicManager() {
    }

    public static MusicManager getInstance() {
        return instance;
    }

    /**
     * Called once the user has agreed to the privacy policy; tracks are then opened through the
     * application context.
     */
    public void init(Context context, String packageName) {
        this.context = context.getApplicationContext();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The signed-in user changed, e.g. after login on the home screen.
     */
    public void updateUid(String uid) {
        this.uid = uid;
    }

    // ---- play list ----

    public List<MusicInfo> getMusicList() {
        return playList;
    }

    public List<MusicInfo> getPlayList() {
        return playList;
    }

    /**
     * Replaces the list. A loaded track that is also in the new list goes on at its new index;
     * any other loaded track is stopped.
     */
    public void setPlayList(List<MusicInfo> musicInfos) {
        String currentId = getMusicId();
        playList.clear();
        if (musicInfos != null) {
            playList.addAll(musicInfos);
        }
        currentIndex = -1;
        for (int i = 0; currentId != null && i < playList.size(); i++) {
            if (currentId.equals(playList.get(i).getId())) {
                currentIndex = i;
            }
        }
        if (currentIndex < 0) {
            stop();
        }
        observers.notifyObservers(null);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Never null: an empty MusicInfo (empty id) stands for "nothing loaded".
     */
    public MusicInfo getCurrentMusic() {
        if (currentIndex >= 0 && currentIndex < playList.size()) {
            return playList.get(currentIndex);
        }
        return new MusicInfo();
    }

    public MusicInfo getPlayingInfo() {
        return getCurrentMusic();
    }

    public MusicManager getPlayer() {
        return this;
    }

    /**
     * Id of the track in the player, or null when nothing is loaded.
     */
    public String getMusicId() {
        return state == STATE_IDLE ? null : getCurrentMusic().getId();
    }

    public boolean hasNext() {
        return currentIndex + 1 < playList.size();
    }

    public boolean hasPrevious() {
        return currentIndex > 0 && playList.size() > 0;
    }

    // ---- state ----

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isLoading() {
        return state == STATE_PREPARING;
    }

    /**
     * A track is prepared and can be resumed without loading it again.
     */
    public boolean isLoaded() {
        return state == STATE_PLAYING || state == STATE_PAUSED;
    }

    public boolean hasStarted() {
        return state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    public int getCurrentPosition() {
        return hasStarted() ? player.getCurrentPosition() : 0;
    }

    // ---- playback ----

    public void playMusic(int index) {
        playAt(index);
    }

    public void play(int index) {
        playAt(index);
    }

    /**
     * Loads the track at index and starts it once prepared. An index outside the list does
     * nothing.
     */
    public void playAt(int index) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        MusicInfo music = playList.get(index);
        currentIndex = index;
        resetPlayer();
        for (OnPlayerEventListener listener : listeners) {
            listener.onMusicChange(music);
        }
        observers.notifyObservers(music);
        if (TextUtils.isEmpty(music.getAudioUrl())) {
            return;
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setVolume(1f, 1f);
        player.setOnPreparedListener(mp -> {
            for (OnPlayerEventListener listener : listeners) {
                listener.onMusicLoading(true);
            }
            if (musicEnabled) {
                start();
            } else {
                pausedForVideo = true;
                setState(STATE_PAUSED);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            for (OnPlayerEventListener listener : listeners) {
                listener.onBufferingUpdate(percent);
            }
        });
        player.setOnCompletionListener(mp -> onCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_IDLE);
            for (OnPlayerEventListener listener : listeners) {
                listener.onError(what, extra);
            }
            return true;
        });
        try {
            if (context != null) {
                player.setDataSource(context, Uri.parse(music.getAudioUrl()));
            } else {
                player.setDataSource(music.getAudioUrl());
            }
            setState(STATE_PREPARING);
            for (OnPlayerEventListener listener : listeners) {
                listener.onMusicLoading(false);
            }
            player.prepareAsync();
        } catch (Exception e) {
            setState(STATE_IDLE);
            for (OnPlayerEventListener listener : listeners) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void playNext() {
        if (hasNext()) {
            playAt(currentIndex + 1);
        }
    }

    public void playPrevious() {
        if (hasPrevious()) {
            playAt(currentIndex - 1);
        }
    }

    /**
     * Pauses a playing track, resumes a paused one, and loads the current track otherwise.
     */
    public void playOrPause() {
        if (state == STATE_PLAYING) {
            pause();
        } else if (state == STATE_PAUSED) {
            resume();
        } else {
            playAt(currentIndex < 0 ? 0 : currentIndex);
        }
    }

    public void playPause() {
        playOrPause();
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED || state == STATE_COMPLETED) {
            start();
        }
    }

    public void seekTo(int position) {
        if (hasStarted()) {
            player.seekTo(position);
        }
    }

    /**
     * Stops and unloads the track; the play list and index stay.
     */
    public void stop() {
        boolean wasPlaying = state == STATE_PLAYING;
        resetPlayer();
        if (wasPlaying) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerPause();
            }
        }
    }

    public void release() {
        resetPlayer();
    }

    /**
     * Closes the player: stops it and forgets the play list.
     */
    public void closePlayer() {
        stop();
        playList.clear();
        currentIndex = -1;
        observers.notifyObservers(null);
    }

    // ---- settings ----

    /**
     * False while a feed video plays: playing music pauses and resumes when it turns true again.
     */
    public void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
        if (!enabled && state == STATE_PLAYING) {
            pause();
            pausedForVideo = true;
        } else if (enabled && pausedForVideo) {
            pausedForVideo = false;
            resume();
        }
    }

    /**
     * The square feed's name for setMusicEnabled.
     */
    public void setMute(boolean enabled) {
        setMusicEnabled(enabled);
    }

    /**
     * The network dialog's name for setNetworkSwitch: true once playing over mobile data is always allowed.
     */
    public void setMuted(boolean muted) {
        setNetworkSwitch(muted);
    }

    /**
     * Whether playing over mobile data was allowed ("music_switch_network").
     */
    public void setNetworkSwitch(boolean networkSwitch) {
        this.networkSwitch = networkSwitch;
    }

    public void setWifiConnected(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }

    // ---- listeners ----

    public void addListener(OnPlayerEventListener listener) {
        addPlayerListener(listener);
    }

    public void removeListener(OnPlayerEventListener listener) {
        removePlayerListener(listener);
    }

    /**
     * Observers are told whenever the list or the current track changes.
     */
    public void addListener(Observer observer) {
        observers.addObserver(observer);
    }

    public void removeListener(Observer observer) {
        observers.deleteObserver(observer);
    }

    public void addPlayerListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    // ---- internals ----

    private void start() {
        player.start();
        pausedForVideo = false;
        setState(STATE_PLAYING);
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    /**
     * After a track ends the next one follows by itself on Wi-Fi or when mobile data was allowed;
     * otherwise the listeners decide (the music service asks the user).
     */
    private void onCompletion() {
        setState(STATE_COMPLETED);
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayCompletion();
        }
        if (hasNext() && (wifiConnected || networkSwitch)) {
            playNext();
        }
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        if (newState == STATE_PLAYING) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStart();
            }
        } else if (newState == STATE_PAUSED && oldState == STATE_PLAYING) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerPause();
            }
        }
        if (oldState != newState) {
            observers.notifyObservers(getCurrentMusic());
        }
    }

    private void resetPlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.release();
            player = null;
        }
        state = STATE_IDLE;
    }
}
