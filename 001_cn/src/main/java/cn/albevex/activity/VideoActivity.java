package cn.albevex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.albevex.util.StringUtil;

/**
 * Plays one video from its URL (the baby video of the pregnancy header) with the player's
 * controls, full screen when asked. A video that cannot be played is said so, and the screen closes.
 */
public class VideoActivity extends BaseActivity {

	private VideoView videoView;

	public static void startVideo(Activity activity, String url, String title, boolean fullScreen) {
		Intent intent = new Intent(activity, VideoActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("fullScreen", fullScreen);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("fullScreen", false)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_video);
		setTitle(getIntent().getStringExtra("title"));
		videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showCannotPlay();
				return true;
			}
		});
		String url = getIntent().getStringExtra("url");
		if (StringUtil.isEmpty(url)) {
			showCannotPlay();
			return;
		}
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
	}

	private void showCannotPlay() {
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this).setMessage("视频暂时无法播放").setCancelable(false)
				.setPositiveButton("确定", new VideoDialogClickListener(this)).show();
	}

	/** Whichever button of the dialog was pressed, the screen closes. */
	void handleDialogClick() {
		finish();
	}

	@Override
	protected void onDestroy() {
		videoView.stopPlayback();
		super.onDestroy();
	}
}
