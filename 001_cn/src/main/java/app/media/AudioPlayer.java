/*
 * Plays audio through one shared static MediaPlayer and measures audio length. playAudio reuses
 * that player and resets it between tracks until stopAudio releases it; the next playAudio then
 * builds a new one. getDurationText uses a separate throwaway player, so measuring a file does not
 * disturb playback.
 */
package app.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

	private static MediaPlayer mPlayer = null;

	public static void playAudio(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			// Registered only when the shared player is created; returning false makes MediaPlayer
			// also call the completion listener after an error.
			mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mPlayer.reset();
					return false;
				}
			});
		} else {
			mPlayer.reset();
		}
		try {
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setOnCompletionListener(onCompletionListener);
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mPlayer);
			}
		}
	}

	public static void stopAudio() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	public static String getDurationText (String url) {
		if (url == null) {
			return "";
		}

		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				String text = mp.getDuration() / 1000 + "''";
			}
		});

		// The duration is in milliseconds and is rounded up to whole seconds: 2500 ms gives
		// ceil(2.5) = 3, so the text is "3''".
		int duration = (int) Math.ceil((mediaPlayer.getDuration() / 1000.0));
		String text = duration + "''";
		try {
			mediaPlayer.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		mediaPlayer.release();

		return text;
	}
}
