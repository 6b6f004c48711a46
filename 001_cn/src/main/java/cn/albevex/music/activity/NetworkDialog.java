/*
 * Activity shown as a centred dialog about playing audio without Wi-Fi. launch stops the player
 * unless the type is AUDIO_DIALOG, then starts the activity with the playlist, index and dialog
 * type. init takes the list from the intent, or from MusicManager when none was passed, then sets
 * the texts and visible buttons for the type. onClick stores the mobile-data preference, mutes or
 * plays through playOrResume, and after "always allow" relaunches itself as the AUDIO_DIALOG
 * notice.
 */
package cn.albevex.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.activity.web.utils.AppJsInterface;
import cn.albevex.jssdk.R;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.DeviceInfo;

import com.lzx.musiclib.model.MusicInfo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import lib.player.core.manager.MusicManager;
import lib.player.core.prefs.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 播放音频时的网络状态提示弹窗（中间弹窗）
 */

public class NetworkDialog extends BaseActivity implements View.OnClickListener {

    private TextView tvTitleMsg;//描述性文字
    private TextView tvMethodOne;//弹窗方式1
    private TextView tvMethodTwo;//弹窗方式2
    private ImageView btnClose;//关闭按钮

    //中间弹窗
    private final static int MOBILE_DATA_DIALOG = 0;//移动网络
    /**
     * Notice type with a single confirm button and no close button.
     */
    private final static int AUDIO_DIALOG = 1;
    /**
     * Type offering pause or continue, with no close button.
     */
    private final static int DETAIL_DATA_DIALOG = 2;


    /**
     * Dialog type from the intent; it selects the texts in init and the branch in onClick. A value
     * other than the three constants leaves every text empty.
     */
    private int networkType;
    private List<MusicInfo> musicList = new ArrayList<>();
    private MusicInfo currentMusic;
    private int playIndex;
    /**
     * True when the playlist came in the intent. Playback then goes through
     * MMWebActivity.resetMusicList; otherwise it goes to MusicManager directly.
     */
    private boolean isWebPlaylist = true;

    public static void launch(Context context, ArrayList<MusicInfo> musicInfos, int index, int type) {
        // Every type except AUDIO_DIALOG halts playback before asking. The AUDIO_DIALOG notice
        // follows a choice that has already started playing.
        if (type != AUDIO_DIALOG)
            MusicManager.getInstance().stop();
        Intent intent = new Intent(context, NetworkDialog.class);
        intent.putParcelableArrayListExtra("musicInfos", musicInfos);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        // NEW_TASK is required when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 点击播放
     */
    private void playOrResume() {
        if (isWebPlaylist)
            MMWebActivity.resetMusicList(NetworkDialog.this, playIndex);
        else {
            // If the loaded track is the current one, a click toggles pause and play; otherwise it
            // plays the entry at playIndex.
            String musicId = MusicManager.getInstance().getPlayer().getMusicId();
            if (!TextUtils.isEmpty(musicId) && musicId.equals(currentMusic.getId())) {
                if (MusicManager.getInstance().isPlaying()) {
                    MusicManager.getInstance().pause();
                } else {
                    MusicManager.getInstance().play(playIndex);
                }
            } else {
                MusicManager.getInstance().play(playIndex);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Fade animations replace the default transition, so closing looks like a dialog being
        // dismissed.
        overridePendingTransition( R.anim.abc_fade_in,R.anim.abc_fade_out );
    }

    @Override
    protected boolean showMusicFloatWindow() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_network_activity);
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
        tvTitleMsg = (TextView) findViewById(R.id.tv_network_msg);
        tvMethodOne = (TextView) findViewById(R.id.tv_operation_method_one);
        tvMethodTwo = (TextView) findViewById(R.id.tv_operation_method_two);
        btnClose = (ImageView) findViewById(R.id.btn_network_close);
        // Missing extras keep the field defaults: index 0, and type 0, which is
        // MOBILE_DATA_DIALOG.
        playIndex = getIntent().getIntExtra("index", playIndex);
        networkType = getIntent().getIntExtra("type", networkType);
        List<MusicInfo> musicInfos = getIntent().getParcelableArrayListExtra("musicInfos");
        if (musicInfos == null) {
            //来自其他页面
            isWebPlaylist = false;
            musicInfos = MusicManager.getInstance().getMusicList();
        }
        // With no list, or an index outside 0..size-1, the dialog closes before any text is set.
        // For example, index 3 with a 3-item list finishes.
        if (musicInfos == null || playIndex < 0 || playIndex > musicInfos.size() - 1) {
            finish();
            return;
        }
        // The list is copied into an ArrayList so the relaunch in onClick can pass it as an extra.
        musicList.addAll(musicInfos);
        currentMusic = musicList.get(playIndex);

        // The value from getAudioSize() is divided by 1024 and cut to 4 characters. For example, 3355443
        // gives "3276" and 2048 gives "2.0". A non-numeric value throws NumberFormatException.
        String size = String.valueOf(Float.parseFloat(currentMusic.getAudioSize()) / (1024f));
        if (size.length() > 4)
            size = size.substring(0, 4);
        String strMsg = "";
        String btnOneMsg = "";
        String btnTwoMsg = "";

        switch (networkType) {
            case MOBILE_DATA_DIALOG:
                // Html.fromHtml later renders the font tag, so the size and "M" appear in the
                // accent colour.
                strMsg = "当前无WIFI，继续播放可能会被运营商收取流量费用，是否允许？本段语音预计消耗<font color='#6BC8AF'>" + size
                        + "M </font>流量";
                btnClose.setVisibility(View.VISIBLE);
                btnOneMsg = "本次允许";
                btnTwoMsg = "总是允许";
                break;
            case AUDIO_DIALOG:
                btnClose.setVisibility(View.GONE);
                tvMethodTwo.setVisibility(View.GONE);
                strMsg = "已允许使用流量下载播放，您可在【我的--设置】中修改";
                btnOneMsg = "<font color='#6BC8AF'>我知道了</font>";
                break;
            case DETAIL_DATA_DIALOG:
                strMsg = "当前无WIFI，继续播放可能会被运营商收取流量费用，是否允许？本段语音预计消耗<font color='#6BC8AF'>" + size
                        + "M </font>流量";
                btnClose.setVisibility(View.GONE);
                btnOneMsg = "暂停播放";
                btnTwoMsg = "继续播放";
                break;
        }
        // Types that leave a text empty get an empty TextView; for AUDIO_DIALOG, tvMethodTwo is
        // also hidden.
        tvTitleMsg.setText(Html.fromHtml(strMsg));
        tvMethodOne.setText(Html.fromHtml(btnOneMsg));
        tvMethodTwo.setText(Html.fromHtml(btnTwoMsg));
        tvMethodOne.setOnClickListener(this);
        tvMethodTwo.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_network_close:
                // Closing the mobile-data prompt stores false and clears the service's current id.
                // AppJsInterface.sMusicId is cleared for every type.
                if (networkType == MOBILE_DATA_DIALOG) {
                    PreferenceUtil.putBoolean(this, "music_switch_network", false);
                    MusicService.currentMusicId = "";
                }
                AppJsInterface.sMusicId = "";
                finish();
                break;
            case R.id.tv_operation_method_one:
                // "本次允许" allows playback once: the preference is stored as false and the player is
                // unmuted before playing.
                if (networkType == MOBILE_DATA_DIALOG) {
                    PreferenceUtil.putBoolean(this, "music_switch_network", false);
                    MusicManager.getInstance().setMuted(false);
                }
                if (networkType == MOBILE_DATA_DIALOG || networkType == AUDIO_DIALOG) {
                    // Video playback is set to muted before the audio starts.
                    GSYVideoManager.instance().setNeedMute(true);
                    playOrResume();
                } else if (networkType == DETAIL_DATA_DIALOG) {
                    // For DETAIL_DATA_DIALOG, button one pauses: playback stops, and the service's
                    // current id is cleared if the device is still off Wi-Fi.
                    if (!"wifi".equals(DeviceInfo.getInstance(this).getNetworkType())) {
                        MusicService.currentMusicId = "";
                    }
                    MusicManager.getInstance().stop();
                }
                finish();
                break;
            case R.id.tv_operation_method_two:
                // Both mute settings are set and playback starts before the type branch runs. This
                // is "总是允许" for MOBILE_DATA_DIALOG and "继续播放" for DETAIL_DATA_DIALOG.
                GSYVideoManager.instance().setNeedMute(true);
                MusicManager.getInstance().setMuted(true);
                playOrResume();
                // "Always allow" stores true, closes this dialog and relaunches it as AUDIO_DIALOG
                // with the same list and index. Because that type is AUDIO_DIALOG, launch does not
                // stop the playback that just started.
                if (networkType == MOBILE_DATA_DIALOG) {
                    PreferenceUtil.putBoolean(this, "music_switch_network", true);
                    finish();
                    launch(this, (ArrayList<MusicInfo>) musicList, playIndex, AUDIO_DIALOG);
                } else if (networkType == DETAIL_DATA_DIALOG) {
                    finish();
                }
                break;
        }
    }
}
