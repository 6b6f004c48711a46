/*
 * Delegate for ad SDK video rows, recognised by object type TYPE_AD_SDK_VIDEO and drawn in
 * list_item_video. convert casts the item to VideoEntity, and bindVideoView fills the texts. The
 * sound, network and duration controls appear only in "native" show mode. The method then
 * configures the GSY player through setupVideoPlayer and, after layout, sizes the player from the
 * content dimensions. Instance fields hold the views of the most recently bound row and are read
 * by the player callbacks, onPlayStateChanged, hideDuration and the EventBus handler
 * networkChange. Mute is global state in GSYVideoManager, while each VideoEntity keeps its own
 * click flag, completion flag and saved position across rebinds.
 */
package cn.albevex.home.itemView;
import cn.albevex.activity.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.http.ImageLoader;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.MMApplication;
import cn.albevex.util.TimeUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.SampleCoverVideo;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VideoItemView implements ItemViewDelegate<RecommendThreadBean>, SampleCoverVideo.PlayStateListener {
    private Context context;

    /**
     * Reassigned on every bind, so it always refers to the player of the last row bound, not to
     * the row that is playing.
     */
    public SampleCoverVideo videoPlayer;
    private ImageView coverImage;
    /**
     * Replaced on each setupVideoPlayer call, after its build has already applied the options to
     * videoPlayer.
     */
    public GSYVideoOptionBuilder optionBuilder;
    private TextView titleView, tagView, viewCountView, durationView;
    private ImageView soundIcon;
    private ImageView networkIcon;
    /**
     * Static, so the data ids already reported from onPrepared are shared by every instance and
     * persist for the life of the process. Each id is tracked at most once, and contains is a
     * linear scan over the list.
     */
    public static ArrayList<String> reportedIds = new ArrayList<String>();
    private AutoRelativeLayout container;


    public VideoItemView(Context context) {
        this.context = context;
        // Registered here so networkChange receives "network_change" events until the list's
        // fragment unregisters it with its view.
        EventBus.getDefault().register(this);
    }
    /**
     * Must run after bindVideoView has assigned videoPlayer and soundIcon, because it reads both
     * fields.
     */
    private void setupVideoPlayer(final VideoEntity videoEntity, int position) {
        // Captured per row so onAutoComplete updates this row's icon even after the soundIcon
        // field has moved on to another row.
        final ImageView rowSoundIcon = soundIcon;
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadSimple(context, coverImage, videoEntity.data.icon);

        if (coverImage.getParent() != null) {
            ((ViewGroup) coverImage.getParent()).removeView(coverImage);
        }

        videoPlayer.setClickType(videoEntity);

        optionBuilder = new GSYVideoOptionBuilder();
        // Turns off rotation, touch gestures, the wifi tip and looping. The play tag and position
        // let GSY tell which list row owns the current playback.
        optionBuilder.setRotateWithSystem(false)
                .setIsTouchWiget(false)
                .setUrl(videoEntity.data.content_videoSrc)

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
                        // Sound plays only when playback came from a user resume, since
                        // onClickResume sets the flag. The flag is consumed here, so the next
                        // automatic start is muted again.
                        if (videoEntity.isClickStartIcon) {
                            videoEntity.isClickStartIcon = false;
                            videoEntity.mAutoComplete = false;
                            GSYVideoManager.instance().setNeedMute(false);
                        } else {
                            GSYVideoManager.instance().setNeedMute(true);
                        }

                        // Resumes from the saved position only when it is past 5 and more than 5
                        // short of the end. With duration 100, a saved 50 seeks, while 3 or 96
                        // start from the beginning.
                        if (videoPlayer != null && videoEntity.mCurrentPosition > 5 && GSYVideoManager.instance().getMediaPlayer() != null && GSYVideoManager.instance().getMediaPlayer().getDuration() - 5 > videoEntity.mCurrentPosition) {
                            videoPlayer.seekTo(videoEntity.mCurrentPosition);
                        }

                        // The click code is tracked with the current user's uid only the first
                        // time any row prepares this id.
                        if (reportedIds != null && !reportedIds.contains(videoEntity.data.id)) {
                            reportedIds.add(videoEntity.data.id);
                            AdTracker.trackUrlsWithType(context, videoEntity.getClick_code(), UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid());
                        }

                        // Hides the durationView field, which belongs to the most recently bound
                        // row.
                        hideDuration();
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        // Completion clears the saved position and mutes again, so the next
                        // prepare starts from zero without sound.
                        GSYVideoManager.instance().setNeedMute(true);
                        videoEntity.mCurrentPosition = 0L;
                        videoEntity.mAutoComplete = true;
                        if (rowSoundIcon != null) {
                            rowSoundIcon.setImageResource(R.drawable.sound_close);
                        }
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {

                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {

                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        // Marks the entity so onPrepared unmutes, pauses background music, and
                        // refreshes the sound icon.
                        videoEntity.isClickStartIcon = true;
                        MusicService.sendPauseMusicBroadcast(context);
                        GSYVideoManager.instance().setNeedMute(false);
                        onPlayStateChanged(false);
                    }

                    @Override
                    public void onClickSeekbar(String url, Object... objects) {

                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        // A blank tap opens the link only in "link" show mode and only when the
                        // url is non-empty.
                        if (videoEntity != null && videoEntity.data != null) {
                            if ("link".equals(videoEntity.data.showMode) && !TextUtils.isEmpty(videoEntity.data.url)) {
                                cn.albevex.util.AdClickHandler.openUrl(context, videoEntity.data.getUrl());
                            }
                        }
                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        onVideoError();
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onQuitFullscreen(java.lang.String url, java.lang.Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekVolume(java.lang.String url, java.lang.Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekPosition(java.lang.String url, java.lang.Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekLight(String url, Object... objects) {

                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {

                    }

                    @Override
                    public void onClickStartThumb(String url, Object... objects) {

                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onClickSeekbarFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onEnterSmallWidget(String url, Object... objects) {

                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {

                    }
                }).build(videoPlayer);

        videoPlayer.setVideoItemView(this);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_item_video;
    }

    @Override
    public boolean isForViewType(RecommendThreadBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_AD_SDK_VIDEO;
    }


    @Override
    public void convert(RecyclerViewHolder holder, RecommendThreadBean item, int position) {
        // The check repeats isForViewType because the cast below is valid only for this type. An
        // entity with null data returns early, and the holder keeps its previous content.
        if (item.getObject_type() == BaseSortBean.TYPE_AD_SDK_VIDEO) {
            VideoEntity videoEntity = (VideoEntity) item;
            if (videoEntity.data == null) {
                return;
            } else
                bindVideoView(videoEntity, holder, position);
        }
    }

    private void bindVideoView(final VideoEntity videoEntity, RecyclerViewHolder holder, final int position) {
        container = (AutoRelativeLayout) holder.getView(R.id.container);
        titleView = (TextView) holder.getView(R.id.title);
        tagView = (TextView) holder.getView(R.id.tag);
        viewCountView = (TextView) holder.getView(R.id.view_count);
        durationView = (TextView) holder.getView(R.id.duration);
        videoPlayer = (SampleCoverVideo) holder.getView(R.id.video_player);
        soundIcon = (ImageView) holder.getView(R.id.sound_icon);
        networkIcon = (ImageView) holder.getView(R.id.network_iocn);
        titleView.setText(videoEntity.data.title);
        tagView.setText(videoEntity.data.luke_tag);
        viewCountView.setText(videoEntity.data.view + "人浏览");
        // Only "native" mode shows the sound, network and duration controls; every other mode
        // hides all three.
        if ("native".equals(videoEntity.data.showMode)) {
            soundIcon.setVisibility(View.VISIBLE);
            networkIcon.setVisibility(View.VISIBLE);
            durationView.setVisibility(View.VISIBLE);

            try {
                // content_timeLength is multiplied by 1000 before formatting with an mm:ss
                // pattern. A missing or non-numeric value is caught and leaves the duration text
                // empty.
                String duration = TimeUtil.formatTime(Long.parseLong(videoEntity.data.content_timeLength) * 1000, new SimpleDateFormat("mm:ss", Locale.CHINA));
                durationView.setText(duration);
            } catch (Exception e) {
                e.printStackTrace();
                durationView.setText("");
            }
            // Follows the same rule as networkChange: mode 1 shows the network icon and any other
            // mode hides it.
            if (MMApplication.getMode() == 1) {
                networkIcon.setVisibility(View.VISIBLE);
            } else {
                networkIcon.setVisibility(View.GONE);
            }
            // The icon starts as closed on every bind. A click flips the global mute flag, and
            // unmuting also sends the broadcast that pauses music.
            soundIcon.setImageResource(R.drawable.sound_close);
            soundIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GSYVideoManager.instance().isNeedMute()) {
                        ((ImageView) v).setImageResource(R.drawable.sound_open);
                        GSYVideoManager.instance().setNeedMute(false);
                        MusicService.sendPauseMusicBroadcast(context);
                    } else {
                        ((ImageView) v).setImageResource(R.drawable.sound_close);
                        GSYVideoManager.instance().setNeedMute(true);
                    }
                }
            });
        } else {
            soundIcon.setVisibility(View.GONE);
            networkIcon.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
        }

        setupVideoPlayer(videoEntity, position);

        // fall back to a default aspect ratio when the size is missing
        if (TextUtils.isEmpty(videoEntity.data.content_width) || TextUtils.isEmpty(videoEntity.data.content_height) || "0".equals(videoEntity.data.content_width) || "0".equals(videoEntity.data.content_height)) {
            videoEntity.data.content_width = "345";
            videoEntity.data.content_height = "187";
        }
        // Captured so the posted task sizes this row's player even if the field is rebound before
        // the task runs.
        final SampleCoverVideo boundPlayer = videoPlayer;
        // Posted so the player's width is measured before use. Height is width times
        // content_height divided by content_width in integer math, so a width of 690 with the
        // 345x187 default gives 374. Parse or cast failures are caught and only printed.
        container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int h = boundPlayer.getWidth() * Integer.parseInt(videoEntity.data.content_height) / Integer.parseInt(videoEntity.data.content_width);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boundPlayer.getLayoutParams();
                    params.height = h;
                    boundPlayer.setLayoutParams(params);
                    boundPlayer.loadCoverImage(videoEntity.data.content_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void onVideoError() {

    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // The icon mirrors GSYVideoManager's global mute flag, and the second check reaches the
        // same result when playing and unmuted.
        if (GSYVideoManager.instance().isNeedMute()) {
            soundIcon.setImageResource(R.drawable.sound_close);
        } else {
            soundIcon.setImageResource(R.drawable.sound_open);
        }
        if (isPlaying && !GSYVideoManager.instance().isNeedMute()) {
            soundIcon.setImageResource(R.drawable.sound_open);
        }

    }

    public void hideDuration() {
        if (durationView != null) {
            durationView.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus delivers the mode with this tag. Mode 1 shows the network icon, any other mode
     * hides it, and nothing happens before any row has been bound.
     */
    @Subscriber(tag = "network_change")
    public void networkChange(int mode) {
        if (networkIcon == null) {
            return;
        }
        if (mode == 1) {
            networkIcon.setVisibility(View.VISIBLE);
        } else {
            networkIcon.setVisibility(View.GONE);
        }
    }
}
