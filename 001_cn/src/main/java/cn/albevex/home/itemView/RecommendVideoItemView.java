/*
 * Binds SDK video ads in the recommend feed to a GSY-based SampleCoverVideo player. convert
 * accepts only rows of type TYPE_AD_SDK_VIDEO that carry video data; bindData fills the title, tag
 * and view count, wires the more button and mute icon, configures the player through
 * initVideoPlayer and then resizes it after layout to the video's aspect ratio. The player
 * callbacks switch GSYVideoManager's global mute, resume a stored position and report each video
 * id once through the static reportedVideoIds list. One instance serves every row, so view fields
 * point at the row bound last, while callbacks capture their own row's views.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.Comment;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.http.ImageLoader;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.MMApplication;
import cn.albevex.util.TimeUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.SampleCoverVideo;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.zhy.autolayout.AutoRelativeLayout;

import app.callback.IndexListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RecommendVideoItemView extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean>, SampleCoverVideo.PlayStateListener {

    /**
     * Static, so the once-per-video reporting in onPrepared holds across all instances for the
     * life of the process; ids are only ever added.
     */
    public static ArrayList<String> reportedVideoIds = new ArrayList<>();
    /**
     * Replaced on each bind, so this and videoPlayer refer to the most recently bound row.
     */
    public GSYVideoOptionBuilder videoOptionBuilder;
    public SampleCoverVideo videoPlayer;
    private Context context;
    private AutoRelativeLayout contentLayout;
    private TextView titleView;
    private TextView tagView;
    private TextView viewCountView;
    private TextView durationView;
    private ImageView coverImage;
    private ImageView muteIcon, networkTipIcon;
    private ImageView moreButton;
    /**
     * Receives the row position when either choice in the more dialog is clicked; it may be null,
     * which the dialog callbacks check.
     */
    private IndexListener listener;


    public RecommendVideoItemView(Context context, IndexListener indexListener) {
        this.context = context;
        listener = indexListener;
        // Registration lets networkChange receive events posted with the network_change tag.
        EventBus.getDefault().register(this);//注册EventBus
    }

    @Override
    public int getItemViewLayoutId() {
        return 2131428108;
    }

    private void initVideoPlayer(final VideoEntity video, final int position) {
        // Captured so that onAutoComplete updates this row's icon even after the muteIcon field
        // has moved on to another row.
        final ImageView rowMuteIcon = muteIcon;
        coverImage = new ImageView(this.context);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadSimple(this.context, coverImage, video.data.icon);
        if (null != coverImage.getParent()) {
            ((ViewGroup) coverImage.getParent()).removeView(coverImage);
        }
        //初始化点击配置
        this.videoPlayer.setClickType(video);
        this.videoOptionBuilder = new GSYVideoOptionBuilder();
        videoOptionBuilder.setRotateWithSystem(false)
                .setIsTouchWiget(false)
                .setUrl(video.data.content_videoSrc)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setNeedShowWifiTip(false)
                .setLockLand(true)
                .setPlayTag("VideoItemView")
                .setLooping(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(position)
                .setStandardVideoAllCallBack(new StandardVideoAllCallBack() {

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // A start made by the user plays with sound and clears the flag so the
                        // next prepare is muted again; any other start is muted.
                        if (video.isClickStartIcon) {
                            video.isClickStartIcon = false;
                            video.mAutoComplete = false;
                            GSYVideoManager.instance().setNeedMute(false);
                        } else {
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                        // A stored position is resumed only when it is more than 5 past the start
                        // and more than 5 before the end, in the player's duration unit; e.g. with
                        // duration 100, position 50 seeks, while 3 or 97 start from the beginning.
                        if (videoPlayer != null && video.mCurrentPosition > 5 &&
                                GSYVideoManager.instance().getMediaPlayer() != null &&
                                (GSYVideoManager.instance().getMediaPlayer()).getDuration() - 5 > video.mCurrentPosition) {
                            videoPlayer.seekTo(video.mCurrentPosition);
                        }
                        //每个视频只上报一次
                        if (reportedVideoIds != null && !reportedVideoIds.contains(video.data.id)) {
                            reportedVideoIds.add(video.data.id);
                            AdTracker.trackUrlsWithType(context, video.getClick_code(), UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid());
                        }
                        hideDurationView();
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        // After the end, playback returns to muted, the next prepare starts from
                        // 0, and the captured icon shows the same image bindData sets for the
                        // muted state.
                        GSYVideoManager.instance().setNeedMute(true);
                        video.mCurrentPosition = 0;
                        video.mAutoComplete = true;
                        if (rowMuteIcon != null)
                            rowMuteIcon.setImageResource(2131233609);
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        // Marks the next onPrepared as user-started so it keeps sound, pauses
                        // music through a broadcast and refreshes the mute icon.
                        video.isClickStartIcon = true;
                        MusicService.sendPauseMusicBroadcast(context);
                        GSYVideoManager.instance().setNeedMute(false);
                        onPlayStateChanged(false);
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                    }

                    @Override
                    public void onClickSeekbar(String url, Object... objects) {
                    }

                    @Override
                    public void onClickSeekbarFullscreen(String url, Object... objects) {
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                    }

                    @Override
                    public void onEnterSmallWidget(String url, Object... objects) {
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                    }

                    @Override
                    public void onTouchScreenSeekVolume(String url, Object... objects) {
                    }

                    @Override
                    public void onTouchScreenSeekPosition(String url, Object... objects) {
                    }

                    @Override
                    public void onTouchScreenSeekLight(String url, Object... objects) {
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        onPlayFailed();
                    }

                    @Override
                    public void onClickStartThumb(String url, Object... objects) {
                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        if (videoPlayer != null) {
                            // Reads the captured `video`, this row's entity. Only "link" mode
                            // with a non-empty url opens on a blank tap.
                            VideoEntity videoEntity = video;
                            if (videoEntity != null && videoEntity.data != null && "link".equals(videoEntity.data.showMode) && !TextUtils.isEmpty(videoEntity.data.url)) {
                                AdClickHandler.openUrl(context, videoEntity.data.getUrl());
                            }
                        }
                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {
                    }
                }).build(videoPlayer);
        this.videoPlayer.setVideoItemView(this);
    }

    /**
     * Views are looked up again on every bind because this instance is shared by all rows.
     */
    private void bindData(final VideoEntity video, RecyclerViewHolder holder, final int position) {
        this.contentLayout = holder.getView(R.id.content_layout);
        this.titleView = holder.getView(R.id.title);
        this.tagView = holder.getView(R.id.video_tag);
        this.viewCountView = holder.getView(R.id.view_count);
        this.durationView = holder.getView(R.id.video_time);

        this.videoPlayer = holder.getView(R.id.video_player);
        muteIcon = holder.getView(R.id.mute);
        this.networkTipIcon = holder.getView(R.id.network);
        this.titleView.setText(video.data.title);
        this.tagView.setText(video.data.luke_tag);
        this.viewCountView.setText(video.data.view + "人浏览");

        moreButton = holder.getView(R.id.more);
        TouchAreaExpander.INSTANCE.expandTouchArea(moreButton);
        // The position is captured at bind time and later passed to the listener by the dialog
        // callbacks.
        moreButton.setOnClickListener(view -> showMoreDialog(view, position));


        if ("native".equals(video.data.showMode)) {//原生视频
            this.muteIcon.setVisibility(View.VISIBLE);
            this.networkTipIcon.setVisibility(View.VISIBLE);
            this.durationView.setVisibility(View.VISIBLE);
            try {
                // content_timeLength is treated as seconds and multiplied by 1000 before
                // formatting as mm:ss, e.g. "95" becomes 95000; a null or non-numeric value is
                // caught and leaves an empty label.
                String duration = TimeUtil.formatTime(Long.parseLong(video.data.content_timeLength) * 1000, new SimpleDateFormat("mm:ss", Locale.CHINA));
                this.durationView.setText(duration);
            } catch (Exception e) {
                e.printStackTrace();
                this.durationView.setText("");
            }
            // Overrides the VISIBLE set above: the tip stays only when getMode returns 1, the same
            // rule networkChange applies to netType 1.
            if (MMApplication.getMode() == 1) {
                this.networkTipIcon.setVisibility(View.VISIBLE);
            } else {
                this.networkTipIcon.setVisibility(View.GONE);
            }
            this.muteIcon.setImageResource(2131233609);
            // The mute flag lives in the GSYVideoManager singleton, so this toggle affects
            // playback globally; unmuting also pauses music through a broadcast.
            this.muteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (GSYVideoManager.instance().isNeedMute()) {
                        ((ImageView) v).setImageResource(2131233610);
                        GSYVideoManager.instance().setNeedMute(false);
                        MusicService.sendPauseMusicBroadcast(context);
                    } else {
                        ((ImageView) v).setImageResource(2131233609);
                        GSYVideoManager.instance().setNeedMute(true);
                    }
                }
            });
        } else {//非原生视频
            // Non-native videos show no mute, network or duration controls.
            this.muteIcon.setVisibility(View.GONE);
            this.networkTipIcon.setVisibility(View.GONE);
            this.durationView.setVisibility(View.GONE);
        }

        initVideoPlayer(video, position);
        // The defaults are written into the bean itself, so later binds of the same entity reuse
        // 345 by 187 instead of the missing or zero values.
        if (TextUtils.isEmpty(video.data.content_width) || TextUtils.isEmpty(video.data.content_height) || "0".equals(video.data.content_width) || "0".equals(video.data.content_height)) {
            // 服务端没下发宽高的情况下，设置默认宽高
            video.data.content_width = "345";
            video.data.content_height = "187";
        }
        // Captured so the posted task sizes this row's player even if a later bind replaces the
        // field first.
        final SampleCoverVideo rowPlayer = this.videoPlayer;
        // Posted so the player has been laid out and getWidth is known; e.g. width 690 with the
        // default size gives a height of 690 * 187 / 345 = 374. A non-numeric size is caught,
        // leaving the height unchanged and the cover image not loaded.
        this.contentLayout.post(new Runnable() {
            public void run() {
                try {
                    int videoHeight = rowPlayer.getWidth() * Integer.parseInt(video.data.content_height) / Integer.parseInt(video.data.content_width);
                    RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) rowPlayer.getLayoutParams();
                    layoutParam.height = videoHeight;
                    rowPlayer.setLayoutParams(layoutParam);

                    rowPlayer.loadCoverImage(video.data.content_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showMoreDialog(View relateView, int position) {
        //给关闭弹窗添加监听
        FlowListCloseDialog.OnCommentSelectListener callback = new FlowListCloseDialog.ClickCallBackProxy(context).build(new FlowListCloseDialog.OnCommentSelectListener() {
            @Override
            public void onCommentClick(@NonNull Comment comment) {
                //点击弹窗某条评论
                if (null != listener) {
                    listener.onIndexSelected(position);
                }
            }

            @Override
            public void onReduceClick(@NonNull Comment comment) {
                if (null != listener) {
                    listener.onIndexSelected(position);
                }
            }
        });
        FlowListCloseDialog mDialog = new FlowListCloseDialog(context);
        mDialog.setListener(callback);
        mDialog.showRelativeTo(relateView, 4, 8);
    }

    public void onPlayFailed() {
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // The icon follows GSYVideoManager's global mute flag rather than this row's own state.
        if (GSYVideoManager.instance().isNeedMute()) {
            muteIcon.setImageResource(2131233609);
        } else {
            muteIcon.setImageResource(2131233610);
        }
        if (isPlaying && !GSYVideoManager.instance().isNeedMute()) {
            muteIcon.setImageResource(2131233610);
        }
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean bean, int position) {
        // Other object types leave the holder unchanged, and a video without data is skipped;
        // customVideo itself must be non-null for rows of this type.
        if (bean.getObject_type() == BaseSortBean.TYPE_AD_SDK_VIDEO) {
            VideoEntity video = bean.customVideo;
            if (video.data == null) return;
            bindData(video, holder, position);
            // Passes the bean's isthick flag and the divider view to the inherited
            // setThickDivider.
            setThickDivider(bean.isthick, holder.getView(R.id.thread_divider));
        }
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_AD_SDK_VIDEO;
    }

    @Subscriber(tag = "network_change")
    public void networkChange(int netType) {
        // 尚未绑定过数据时没有可更新的视图
        if (this.networkTipIcon == null) {
            return;
        }
        // netType 1 shows the tip and any other value hides it, on the network view of the row
        // bound last.
        if (netType == 1) {
            this.networkTipIcon.setVisibility(View.VISIBLE);
        } else {
            this.networkTipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onPrepared once playback is ready; it acts on the duration label of the row
     * bound last, and does nothing before the first bind.
     */
    public void hideDurationView() {
        if (durationView != null)
            durationView.setVisibility(View.GONE);
    }
}
