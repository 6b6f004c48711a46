/*
 * Plays one video whose id and title arrive in the intent extras videoID and videoTitle, using a
 * player view from the video SDK. The SDK is initialised in onCreate and released in onDestroy;
 * paused records that onPause stopped playback so onResume can either resume it or start it again.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.lecloud.skin.vod.VODPlayCenter;
import com.braroto.sdk.LeCloud;
import com.braroto.sdk.base.util.Logger;
import com.braroto.sdk.play.util.LogUtils;

public class VODActivity extends Activity {
	private VODPlayCenter playCenter;
	private LinearLayout playerContainer;
	private boolean paused = false;
	private final String appKey = "YOUR_LECLOUD_UU";
	private String videoId = "";
	private String videoTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.e("VODActivity", "onCreate");
		super.onCreate(savedInstanceState);
		LeCloud.init(getApplicationContext());
		setContentView(R.layout.vedio_layout);
		Intent intent = getIntent();
		videoTitle = intent.getStringExtra("videoTitle");
		videoId = intent.getStringExtra("videoID");
		playerContainer = (LinearLayout) findViewById(R.id.layout_player);
		playCenter = new VODPlayCenter(this, true);
		playerContainer.addView(playCenter.getPlayerView());
		playCenter.setPlayerStateCallback(new PlayerStateListener(this));
		// Removes every '{', '*' and '}' character, so "{abc}" becomes "abc".
		videoId = videoId.replaceAll("[{*}]", "");
		videoTitle = videoTitle.replaceAll("[{*}]", "");
		playCenter.playVideo(appKey, videoId, "", "", videoTitle);
	}

	@Override
	protected void onDestroy() {
		// The video is destroyed before its view is removed and the reference cleared, and the SDK
		// is shut down last.
		playCenter.destroyVideo();
		playerContainer.removeAllViews();
		playCenter = null;
		super.onDestroy();
		paused = false;
		LogUtils.clearLog();
		LeCloud.destory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (playCenter != null) {
			playCenter.pauseVideo();
			paused = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// On the first onResume paused is still false, so nothing runs here; playback was started
		// in onCreate.
		if (playCenter != null && paused) {
			// Play state 3 resumes from where it stopped; any other state starts the same video
			// again from its id and title.
			if (playCenter.getCurrentPlayState() == 3) {
				playCenter.resumeVideo();
			} else {
				playCenter.playVideo(appKey, videoId, "", "", videoTitle);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
