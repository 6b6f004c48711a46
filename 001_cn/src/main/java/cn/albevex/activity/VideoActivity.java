package cn.albevex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays one video full screen under its title. Started with confirmMobileData, it asks first when
 * the phone is not on Wi-Fi, and plays only after the user agrees.
 */
public class VideoActivity extends BaseActivity {

	private static final String EXTRA_URL = "video_url";
	private static final String EXTRA_TITLE = "video_title";
	private static final String EXTRA_CONFIRM = "confirm_mobile_data";

	private VideoView videoView;

	public static void startVideo(Activity activity, String url, String title, boolean confirmMobileData) {
		Intent intent = new Intent(activity, VideoActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_CONFIRM, confirmMobileData);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		((TextView) findViewById(R.id.tv_video_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
		videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		if (getIntent().getBooleanExtra(EXTRA_CONFIRM, false) && !onWifi()) {
			new AlertDialog.Builder(this).setMessage("当前为非WiFi网络，继续播放将消耗流量")
					.setPositiveButton(android.R.string.ok, new VideoDialogClickListener(this))
					.setNegativeButton(android.R.string.cancel, null).show();
		} else {
			play();
		}
	}

	/** The user agreed to play over mobile data. */
	void handleDialogClick() {
		play();
	}

	private void play() {
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (url != null) {
			videoView.setVideoURI(Uri.parse(url));
			videoView.start();
		}
	}

	private boolean onWifi() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
