/*
 * Java side of a native stream player. The constructor loads a stream URL into a native player and
 * keeps its handle, which play, stop and renderFrame check first. Other playback calls go straight
 * to native methods. Video is drawn on a separate GL thread. It is started from setSurfaceView,
 * from the surface callback or from restoreVideo, and is released on forceStop or
 * releaseWithReason. stop marks the player as stopped, drops the listener and resets the handle,
 * so later play calls return false.
 */
package com.eldanex.player;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.letv.player.BasePlayer;
import com.letv.player.PlayerListener;
import com.letv.player.VideoSurfaceView;

import java.lang.ref.WeakReference;

public class StreamingPlayer2 extends BasePlayer {
    private static final String TAG = "StreamingPlayer";

    static {
        // The native libraries are loaded once per class load, before native_initialize runs and
        // before any constructor.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("ggmedia");
        native_initialize();
    }
    VideoSurfaceView videoView;
    public Handler handler;
    public boolean started;

    public StreamingPlayer2(String url, int playerID, int hardwareOrSoftware,
                            int maxAudioframeBufferSize, int maxVideoFrameBufferSize, int samplesPerVideoFrame,
                            int picWidthPerLine, String cacheDirectory, String tempDirectory) {
        this.handler = new Handler();
        this.started = false;
        this.stopped = false;
        this.playerId = playerID;
        this.log("StreamingPlayer, url = " + url);
        // An empty or null URL becomes the placeholder "no url", and further down this also sets
        // noUrl.
        if (TextUtils.isEmpty(url)) {
            url = "no url";
        }

        this.streamUrl = url;
        this.enableVideo = true;
        this.enableAudio = true;
        // The returned int is the native handle; -1 means no native player.
        this.nativePlayer = this.native_setup(new WeakReference(this), this.streamUrl, this.enableVideo, this.enableAudio,
                hardwareOrSoftware, maxAudioframeBufferSize, maxVideoFrameBufferSize,
                samplesPerVideoFrame, picWidthPerLine, cacheDirectory, tempDirectory);
        this.url = url;
        if (TextUtils.equals(url, "no url")) {
            this.noUrl = true;
        }
    }

    private final native int native_setup(Object arg1, String arg2, boolean arg3, boolean arg4,
                                          int arg5, int arg6, int arg7, int arg8, int arg9,
                                          String arg10, String arg11);

    public native boolean _enableVideoChannel(boolean arg1);

    private final native void native_finalize();

    private static final native void native_initialize();

    private boolean stopped;
    private PlayerListener listener;
    private GlRenderRunnable glRunnable;
    private boolean noUrl;
    /**
     * Stays -1 until native_setup returns a handle, and stop sets it back to -1.
     */
    private int nativePlayer = -1;
    private int playerId = -1;
    private String streamUrl;
    private String url = "no url";
    private boolean enableVideo;
    private boolean enableAudio;
    private boolean running;
    private int lastState = -2;
    private boolean renderEnabled = true;
    private boolean paused;
    private SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(this);

    private native void _play();

    private native void _stop();

    private native void _release();

    private native int _renderVideo();

    private native void _seekToPosition(float arg1);

    private native float getCurrentPosition();

    private native long getTotalDuration();

    private native float _GetBufferedPercent();

    private native float _GetActualVideoWidth();

    private native float _GetActualVideoHeight();

    public native void pause();

    public native void resume();

    public native void _setViewSize(int arg1, int arg2);

    final void log(String msg) {
        PlayerLog.log(TAG, "player-" + this.getPlayerId() + " " + msg);
    }

    public int getPlayerId() {
        return playerId;
    }

    @Override
    public void seekTo(float seekPos) {
        this._seekToPosition(seekPos);
    }

    @Override
    public void setViewSize(int width, int height) {
        this._setViewSize(width, height);
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceview) {
        if (surfaceview != null) {
            // The view must be a VideoSurfaceView, or this cast throws ClassCastException.
            this.videoView = (VideoSurfaceView) surfaceview;
            SurfaceHolder surfaceholder = this.videoView.getHolder();
            surfaceholder.addCallback(this.surfaceCallback);
            // If the surface already exists, its created callback may not fire again, so the GL
            // thread is started here.
            if (this.videoView.isSurfaceCreated()) {
                this.ensureGlThread();
            }
        }

    }

    @Override
    public void setListener(PlayerListener surfacecallback) {
        this.listener = surfacecallback;
    }

    public void releaseGlThread(String reason) {
        // The runnable is asked to stop, and the field is cleared either way, so the next
        // ensureGlThread starts a new thread.
        if (this.glRunnable != null && this.glRunnable.requestStop()) {
            this.glRunnable = null;
        }

        this.glRunnable = null;
    }

    @Override
    public void enableVideoChannel(boolean enable) {
        this._enableVideoChannel(enable);
    }

    @Override
    public boolean play() {
        boolean success = false;
        // Returns false when there is no native handle, for example after stop, and the paused
        // flag is left as it was.
        if (nativePlayer != -1) {
            this._play();
            this.paused = false;
            success = true;
        }
        return success;
    }

    public void releaseWithReason(String reason) {
        this.releaseGlThread(reason);
    }

    public void stop() {
        this.stopped = true;
        this.listener = null;
        // The native stop runs at most once, because the handle is reset right after it.
        if (this.nativePlayer != -1) {
            this._stop();
            this.nativePlayer = -1;
        }

    }

    @Override
    public void forceStop() {
        // The GL thread is released on the calling thread, and ForceStopTask then runs on the
        // shared executor.
        this.releaseGlThread("cause by forceStop");
        PlayerThreadPool.getExecutor().execute(new ForceStopTask(this));
    }

    public int renderFrame() {
        // Returns -1 when there is no native player; otherwise it returns the native render
        // result.
        int ret = -1;
        if (this.nativePlayer != -1) {
            ret = this._renderVideo();
        }

        return ret;
    }

    public void release() {
        this.listener = null;
        // The native release happens here, but nativePlayer keeps its value.
        this._release();
    }

    @Override
    protected void finalize() {
        this.native_finalize();
    }

    @Override
    public void pausePlayback() {
        this.pause();
    }

    @Override
    public void resumePlayback() {
        this.resume();
    }

    @Override
    public float getPosition() {
        return this.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return this.getTotalDuration();
    }

    @Override
    public int getBufferedPercent() {
        // The native float is cut down to an int, so 42.7 percent becomes 42.
        return (int) this._GetBufferedPercent();
    }

    public boolean isStopped() {
        return this.stopped;
    }

    @Override
    public boolean isPlayable() {
        // Only the stopped flag is checked, not the native handle.
        return !this.stopped;
    }

    @Override
    public float getVideoWidth() {
        return this._GetActualVideoWidth();
    }

    @Override
    public float getVideoHeight() {
        return this._GetActualVideoHeight();
    }

    public void ensureGlThread() {
        Log.e(TAG, "ensureGLThread [address]" + this.glRunnable);
        // The player holds at most one runnable, and a new "GL_Thread" starts only when the field
        // is empty.
        if (this.glRunnable == null) {
            this.glRunnable = new GlRenderRunnable(this, this);
            Thread glThread = new Thread(this.glRunnable, "GL_Thread");
            glThread.start();
        } else {
            Log.e(TAG, "runnable is not null");
        }
    }

    public void restoreVideo() {
        this.log("restoreVideoResource");
        if (this != null) {
            // The video channel is turned back on before rendering starts again.
            this.enableVideoChannel(true);
        }

        if (this != null) {
            this.ensureGlThread();
        }

    }
}
