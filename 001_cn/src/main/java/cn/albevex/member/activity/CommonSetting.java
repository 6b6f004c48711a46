/*
 * Settings screen with entries for watermark and notification settings, cache clearing and a music
 * network switch. onCreate binds views and click listeners, then initViews logs an event,
 * schedules a cache-size read one second later, and registers with EventBus for share_back events.
 * The cache-size text reaches cacheSizeView through the handler. onDestroy unregisters from
 * EventBus. The music switch is stored under the preference key music_switch_network and redrawn
 * from it on each onResume.
 */
package cn.albevex.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.NoticeSettingActivity;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.activity.WatermarkSettingActivity;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.jssdk.R;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AppConstants2;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.EventUtil;
import cn.albevex.util.FeedbackUtils;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.ToastUtil;

import lib.player.core.manager.MusicManager;
import lib.player.core.prefs.PreferenceUtil;

import java.io.Serializable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 通用设置
 *
 */
public class CommonSetting extends SwipeBackActivity implements View.OnClickListener {
    /**
     * 清除缓存
     * ***/
    LinearLayout clearCacheLayout;
    /***
     * 水印管理
     * **/
    LinearLayout watermarkLayout;
    LinearLayout noticeLayout;
    /***
     * 返回
     * **/
    ImageView backButton;
    /***
     * 缓存size
     * **/
    TextView cacheSizeView;
    private RelativeLayout musicSwitchLayout;
    /**
     * Shows the state of the music_switch_network preference through its background.
     */
    private TextView musicSwitchView;

    private void bindViews() {
        watermarkLayout = (LinearLayout) findViewById(2131297528);
        backButton = (ImageView) findViewById(2131296977);
        clearCacheLayout = (LinearLayout) findViewById(2131296574);
        noticeLayout = (LinearLayout) findViewById(2131297231);
        cacheSizeView = (TextView) findViewById(2131296508);
        ScrollView contentLayout = (ScrollView) findViewById(R.id.content);
        musicSwitchLayout = (RelativeLayout) findViewById(2131297324);
        musicSwitchView = (TextView) findViewById(2131298423);



        watermarkLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        noticeLayout
        .setOnClickListener(this);
        musicSwitchLayout.setOnClickListener(this);

    }


    /**
     * Chooses the first drawable when isOpen is true and the second otherwise; called from onClick
     * and onResume.
     */
    private void updateMusicSwitchBackground(final TextView musicSwitchView, final boolean isOpen) {
        musicSwitchView.setBackgroundDrawable(getResources().getDrawable(
            isOpen ? 2131231006
                   : 2131231005));
    }

    private void openWatermarkSetting() {
        ActivityStack.getInstance().startActivityOfClass(this, WatermarkSettingActivity.class);
    }


    /**
     * 清除缓存
     */
    void clearCache() {
        // Replaces the dialog made in init; the cache is cleared synchronously before the delayed
        // step runs.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        progressDialog.setMessage("正在清除");
        AppConstants2.clearCache(this);
        // After a fixed 1 s the dialog closes and the size label is set to 0.00M instead of being
        // measured again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                progressDialog.dismiss();
                cacheSizeView.setText("0.00M  ");

                ToastUtil.showToast(CommonSetting.this, "清除完成");

            }
        }, 1000);

    }


    /**
     * While the clearing dialog is up the back button does nothing, so the screen can't close
     * before the delayed step touches its views.
     */
    void closeIfIdle() {
        if (progressDialog.isShowing()) {
            return;
        }
        finish();
    }


    void openNotificationSetting() {
        ActivityStack.getInstance().startActivityOfClass(this, NoticeSettingActivity.class);
    }


    LoadingDialog progressDialog;
    /**
     * Created on the main thread during construction, so both the delayed runnable and
     * handleMessage run there; msg.obj is the cache size text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cacheSizeView.setText(msg.obj.toString());
            super.handleMessage(msg);
        }
    };

    void init() {
        progressDialog = new LoadingDialog(this);
        // The size is read one second after init and sent back through the same handler as a
        // Message.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String cachesize = AppConstants2
                .getCacheSize(CommonSetting.this);
                Message message = new Message();
                message.obj = cachesize;
                handler.sendMessage(message);
            }
        }, 1000);

    }

    void initViews() {
        EventUtil.onEvent(this,"set_set");

        init();

        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = "share_back")
    public void shareWeixin(ShareStatusBean data) {
        // Only a share reported with status 1 and isWeixin true asks GoldCoinHelper for the share
        // credit; null or any other status is ignored.
        if(data!=null&&data.getStatus()==1&&data.isWeixin()){
            GoldCoinHelper.getInstance().requestShareAppCredit(this);
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A coin reward shows only when the result is OK and the data carries both a user and a
        // welfare_coin_data extra.
        if (resultCode == RESULT_OK && data != null) {
            Serializable user = data.getSerializableExtra("user");
            if (user != null) {
                GoldCoinDataBean coinData = (GoldCoinDataBean) data.getSerializableExtra("welfare_coin_data");
                if (coinData != null) {
                    GoldCoinHelper.getInstance().showCoinReward(this, coinData);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case 2131297528:
                openWatermarkSetting();
                break;
            case 2131296977:
                closeIfIdle();
                break;
            case 2131297231:
                openNotificationSetting();
                break;
            case 2131296574:
                clearCache();
                break;
            case 2131297324:
                // The switch defaults to off when never stored.
                boolean musicCurrSwitch = PreferenceUtil
                        .get(this, "music_switch_network", Boolean.FALSE);
                boolean isHasPlayMusic = !TextUtils.isEmpty(MusicManager.getInstance().getCurrentMusic().getAudioUrl());
                // If music with an audio URL is playing, the switch is on and the network type
                // isn't wifi, the tap pauses playback and shows the network dialog for the current
                // track instead of toggling; otherwise the stored value is flipped.
                if (isHasPlayMusic && MusicManager.getInstance().isPlaying() && musicCurrSwitch && !"wifi".equals(DeviceInfo.getInstance(this).getNetworkType())) {
                    final int currentMusicId = MusicManager.getInstance().getCurrentIndex();
                    MusicManager.getInstance().pause();
                    MusicService.showNetworkDialogForIndex(this, currentMusicId, 0);
                } else {
                    PreferenceUtil.put(this, "music_switch_network",
                            !musicCurrSwitch);
                    // Reads the stored value back, e.g. off becomes true, which is then given to
                    // MusicManager and drawn as on.
                    final boolean isSwitchOn = PreferenceUtil.get(this,
                            "music_switch_network", Boolean.FALSE);
                    MusicManager.getInstance().setNetworkSwitch(isSwitchOn);
                    updateMusicSwitchBackground(musicSwitchView, isSwitchOn);
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427489);
        bindViews();
        initViews();
        FeedbackUtils.Companion.init(getApplication());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on each resume so the switch matches the stored value even if it changed while
        // this screen was hidden.
        final boolean isSwitchOn = PreferenceUtil.get(this, "music_switch_network", Boolean.FALSE);
        updateMusicSwitchBackground(musicSwitchView,isSwitchOn);
    }
}
