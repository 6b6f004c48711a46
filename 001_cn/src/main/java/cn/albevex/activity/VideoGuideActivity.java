package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;

/**
 * The guide that Launch shows on the first run and after an update: the bundled guide video
 * (res/raw/vedio_guide) plays full screen with a skip button. When it ends, fails or is skipped,
 * the app goes on the way Launch would: to Login without a signed-in user, else to the home screen.
 */
public class VideoGuideActivity extends BaseActivity {

    private VideoView videoView;
    private boolean entered;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoGuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vedio_guide);
        disableSystemBarTint();
        videoView = (VideoView) findViewById(R.id.videoview);
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                enterApp();
            }
        });
        // A video that cannot be played skips the guide.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                enterApp();
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/vedio_guide"));
        videoView.start();
    }

    /**
     * Called from the guide's dialog: whichever button was pressed, the guide ends.
     */
    void handleDialogClick() {
        enterApp();
    }

    private void enterApp() {
        if (entered) {
            return;
        }
        entered = true;
        videoView.stopPlayback();
        if (StringUtil.isEmpty(mUserInfoUtil.getUid())) {
            Login.start2(this, "Launch", 1000, true, true, null);
        } else {
            MMApplication.launchCount = 0;
            ActivityStack.getInstance().startActivityOfClass(this, MMHomeActivity.class);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the guide like the skip button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            enterApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
