/*
 * Live room screen that keeps the display on, hosts the main live fragment and the gift dialog,
 * and reacts to three broadcasts. When system dialogs close, a viewer (not the host) in a valid
 * room leaves. A surface-created broadcast passes peer ids to requestViewList2, which asks the
 * room for up to four remote video views. A camera broadcast switches own or remote video through
 * LiveAvManager and then announces that video exists. The receiver is registered in onCreate and
 * unregistered in onDestroy. onResume clears LiveStateConfig.hasPendingExit and, if it was set,
 * routes an exit to LiveLogoutHelper.
 */
package cn.albevex.live.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import cn.albevex.activity.R;
import cn.albevex.live.avcontrollers.LiveSessionManager;
import cn.albevex.live.avcontrollers.LiveAvManager;
import cn.albevex.live.helper.LiveLogoutHelper;
import cn.albevex.live.helper.MmqCircleStrategy;
import cn.albevex.live.model.LiveStateConfig;
import cn.albevex.live.views.fragment.LiveMainFragment;
import cn.albevex.live.views.fragment.MainDialogFragment;
import cn.albevex.util.Logger;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserInfoManager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 直播页
 */
@Instrumented
public class LiveMainActivity extends FragmentActivity {
    String tag = LiveMainActivity.class.getSimpleName();
    UserInfoManager userInfoHelper;
    MmqCircleStrategy roomManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        // The flag stays set for as long as this window is shown, so the display does not sleep
        // during a live session.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_main);
        userInfoHelper = UserInfoManager.getInstance(this);
        roomManager = new MmqCircleStrategy();
        // Registered before the fragments are added. onDestroy must undo this registration.
        registerReceiver2();
        //弹幕部分
        LiveMainFragment mainFragment = new LiveMainFragment();
        // The main fragment is placed in R.id.flmain. The gift part is a DialogFragment shown over
        // it under the tag MainDialogFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.flmain, mainFragment).commit();
        //禮物部分
        MainDialogFragment giftFragment = new MainDialogFragment();
        FragmentManager manager = getSupportFragmentManager();
        giftFragment.show(manager, "MainDialogFragment");
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("q.mama.cn.ACTION_SURFACE_CREATED");
        filter.addAction("q.mama.cn.ACTION_CAMERA_OPEN_IN_LIVE");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiver, filter);
    }

    /**
     * Handles only the three actions in the filter. Any other action leaves it without effect.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                //关闭主页，配合系统的来电判断
                if (roomManager.roomValid() && !roomManager.isHost()) {
                    ToastUtil.show("由于部分手机来电会关闭摄像头无法上传视频,您已退出直播间");
                    finish();
                }
            } else if ("q.mama.cn.ACTION_SURFACE_CREATED".equals(action)) {
                //直播刚打开的时候
                String[] peerIdentifiers = intent.getStringArrayExtra("peerIdentifiers");
                requestViewList2(new ArrayList<>(Arrays.asList(peerIdentifiers)));
            } else if ("q.mama.cn.ACTION_CAMERA_OPEN_IN_LIVE".equals(action)) {
                //相机变化
                updateVideoState(intent.getBooleanExtra(LiveStateConfig.ACTIVITY_CAMERA, false),
                        intent.getStringExtra(LiveStateConfig.ACTIVITY_VIEW_IDENTIFY));
            }
        }
    };

    /**
     * Four reused slots: remoteViews[i] describes the view wanted for viewIdentifiers[i]. Each
     * request overwrites them from index 0.
     */
    private AVView[] remoteViews = new AVView[4];
    private String[] viewIdentifiers = new String[4];

    /**
     * Only logs the result code. Nothing here retries or changes state on failure.
     */
    private AVRoomMulti.RequestViewListCompleteCallback viewListCallback = new AVRoomMulti.RequestViewListCompleteCallback() {
        @Override
        protected void OnComplete(String[] identifierList, AVView[] viewList, int count, int result) {
            Logger.debug(tag, "requestViewList complete result " + result);
        }
    };

    /**
     * 处理打开图像成功后的消息.
     *
     * @param identifiers
     */
    public void requestViewList2(ArrayList<String> identifiers) {
        int viewIndex = 0;
        Logger.debug(tag, "requestViewList " + identifiers);
        // An empty list requests no views.
        if (identifiers.size() == 0) {
            return;
        }
        // Only the first id is checked. If the room has no endpoint for it, no views are requested
        // for any id.
        AVEndpoint firstEndpoint = LiveSessionManager.getInstance().getRoom().getEndpointById(identifiers.get(0));
        Logger.info(tag, "requestViewList hostIdentifier " + identifiers + " endpoint " + firstEndpoint);
        if (firstEndpoint != null) {
            ArrayList<String> ids = new ArrayList<>();
            Logger.debug(tag, "requestViewList identifiers : " + identifiers.size());
            Logger.debug(tag, "requestViewList alreadyIds : " + ids.size());
            for (String id : identifiers) {
                ids.add(id);
            }
            // Fills at most four slots in order, then passes viewIndex to requestViewList as the
            // count. Six ids give a count of 4 and the last two are skipped. Two ids give a count
            // of 2, and slots 2 and 3 keep whatever an earlier call left there.
            for (String id : ids) {
                if (viewIndex >= 4) {
                    break;
                }
                AVView minor = new AVView();
                minor.videoSrcType = 1;
                minor.viewSizeType = 1;
                remoteViews[viewIndex] = minor;
                viewIdentifiers[viewIndex] = id;
                viewIndex ++;
            }
            //请求视频数据
            LiveSessionManager.getInstance().getRoom().requestViewList(viewIdentifiers, remoteViews, viewIndex, viewListCallback);
        }
    }

    /**
     * 刷新视频
     */
    public void updateVideoState(boolean cameraOpen, String updateIdentify) {
        // When true, own video is enabled under the user's identifier. When false, remote video is
        // enabled for updateIdentify. Either branch then sends ACTION_HAS_VIDEO.
        if (cameraOpen) {
            LiveAvManager.getInstance().setSelfIdentifier(userInfoHelper.getIdentifier());
            LiveAvManager.getInstance().setSelfVideo(true, userInfoHelper.getIdentifier());
        } else {
            LiveAvManager.getInstance().setRemoteVideo(true, updateIdentify, 1);
        }
        //校正浮窗显示
        sendBroadcast(new Intent().setAction("q.mama.cn.ACTION_HAS_VIDEO"));
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        // The flag is cleared before the exit handler runs, so each time it is set it triggers
        // exactly one exit.
        if (LiveStateConfig.hasPendingExit) {
            LiveStateConfig.hasPendingExit = false;
            LiveLogoutHelper.getInstance(this).handleLiveError(1103, "");
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registerReceiver2 during onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());

    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }


    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
