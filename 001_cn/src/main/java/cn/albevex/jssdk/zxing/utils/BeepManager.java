/*
 * Plays a quiet beep and a 200 ms vibration on request. The constructor calls updatePrefs, which
 * allows the beep only in normal ringer mode. When allowed, it builds one MediaPlayer by copying
 * the raw sound resource into the app's files directory and preparing it from there.
 * playBeepSoundAndVibrate reuses that player, onCompletion rewinds it, and onError either finishes
 * the activity or drops and rebuilds the player. The synchronized methods share the mediaPlayer
 * field, which close releases and clears.
 */
package cn.albevex.jssdk.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.albevex.jssdk.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BeepManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		Closeable {
	
	private static final String TAG = BeepManager.class.getSimpleName();
	/**
	 * Left and right channel gain passed to setVolume, on MediaPlayer's 0.0 to 1.0 scale.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;
	
	private final Activity activity;
	/**
	 * Null when the beep is off, when building failed, or after close; playBeepSoundAndVibrate
	 * checks for this before starting.
	 */
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	
	public BeepManager(Activity activity) {
		this.activity = activity;
		this.mediaPlayer = null;
		updatePrefs();
	}
	
	private MediaPlayer buildMediaPlayer(Context activity) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// When the beep has finished playing, rewind to queue up another one.
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			InputStream input = activity.getResources().openRawResource(R.raw.beep1);
			File outfile = new File(activity.getFilesDir(), "beep.ogg");
			FileOutputStream outfileStream = null;
			try {
				outfileStream = new FileOutputStream(outfile);
				// opening the stream truncates the file, so the sound is always copied again
				int size;
				byte[] buffer = new byte[1024];
				while ((size = input.read(buffer)) != -1) {
					outfileStream.write(buffer, 0, size);
				}
				outfileStream.flush();
				// The copy is flushed before the player is pointed at the file, so it reads the
				// whole sound.
				mediaPlayer.setDataSource(activity, Uri.fromFile(outfile));
				
			} finally {
				if (outfileStream != null) {
					outfileStream.close();
				}
				input.close();
			}
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.prepare();
			return mediaPlayer;
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			// Releasing frees the native player, and the null result leaves mediaPlayer unset so
			// no beep plays.
			mediaPlayer.release();
			return null;
		}
	}
	
	private static boolean shouldBeep(SharedPreferences prefs, Context activity) {
		boolean shouldPlayBeep = true;
		AudioManager audioService = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		// Silent and vibrate ringer modes both turn the beep off.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			shouldPlayBeep = false;
		}
		return shouldPlayBeep;
	}
	
	private synchronized void updatePrefs() {
		playBeep = shouldBeep(PreferenceManager.getDefaultSharedPreferences(activity), activity);
		vibrate = true;
		// The null check keeps repeated calls from building a second player;
		// setVolumeControlStream makes the volume keys adjust the music stream the beep uses.
		if (playBeep && mediaPlayer == null) {
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = buildMediaPlayer(activity);
		}
	}
	
	@Override
	public synchronized void close() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
	
	@Override
	public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			// the media server died, so finish
			activity.finish();
		} else {
			// possibly media player error, so release and recreate
			mp.release();
			mediaPlayer = null;
			// A fresh player is built only if the ringer mode still allows the beep.
			updatePrefs();
		}
		return true;
	}
	
	public synchronized void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}
	
}
