/*
 * A GSY video player with a cover image; what the start button does depends on the attached
 * VideoEntity. When the entity's data is not in native show mode, a tap records the click and
 * opens the item's URL instead of playing. Otherwise playback starts at once for an auto start, or
 * after a confirmation on a mobile network. On both play paths, when a listener and an entity are
 * set, the listener is told and background music may be paused.
 */
package cn.albevex.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.http.ImageLoader;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.MMApplication;
import cn.albevex.util.preference.UserInfoUtil;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SampleCoverVideo extends StandardGSYVideoPlayer {
	public ImageView coverImage;
	public PlayStateListener itemListener;
	public VideoEntity videoEntity;
	/**
	 * Set once the user confirms the mobile-network dialog, so later taps on this player skip it.
	 */
	public boolean mobileConfirmed = false;
	/**
	 * Used up by the next clickStartIcon call.
	 */
	public boolean autoStart = false;

	public SampleCoverVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		return R.layout.video_layout_cover;
	}

	/**
	 * Passing true skips the network confirmation for this one call.
	 */
	public void startPlay(boolean autoStart) {
		this.autoStart = autoStart;
		clickStartIcon();
	}

	public void loadCoverImage(String img) {
		ImageLoader.loadSimple(mContext, coverImage, img);
	}

	@Override
	protected void changeUiToCompleteShow() {
		super.changeUiToCompleteShow();
		// Hides the bottom controls once playback completes.
		setViewShowState(mBottomContainer, INVISIBLE);
	}

	public void setVideoItemView(PlayStateListener listener) {
		this.itemListener = listener;
	}

	@Override
	protected void clickStartIcon() {
		// A null entity or null data goes to the playback branch; a non-native entry with an empty
		// URL does nothing.
		if (videoEntity != null && videoEntity.data != null && !"native".equals(videoEntity.data.showMode)) {
			if (!TextUtils.isEmpty(videoEntity.data.url)) {
				AdTracker.trackUrlsWithType(mContext, videoEntity.getClick_code(), UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid());
				AdClickHandler.openUrl(mContext, videoEntity.data.getUrl());
			}
		} else {
			// The flag is cleared before playing, so only this call skips the dialog; the listener
			// gets false here and true for a tapped start.
			if (autoStart) {
				autoStart = false;
				if (itemListener != null && videoEntity != null) {
					videoEntity.isClickStartIcon = true;
					itemListener.onPlayStateChanged(false);
					MusicService.sendPauseMusicBroadcast(mContext);
				}
				super.clickStartIcon();
			} else {
				// ask for confirmation before playing on a non-wifi network
				if (MMApplication.getMode() != 1 && !mobileConfirmed) {
					// Mode 1 skips the dialog, any other mode asks once; confirming sets
					// mobileConfirmed and calls this method again, which then takes the play
					// branch.
					new DialogHelper(mContext, new DialogHelper.DialogCallback() {
						@Override
						public void onConfirm() {
							mobileConfirmed = true;
							clickStartIcon();
						}

						@Override
						public void onCancel() {
						}
					}).createMessageDialog("", "您正在使用移动网络，是否继续?", "取消", "继续", false, true);
				} else {
					if (itemListener != null && videoEntity != null) {
						videoEntity.isClickStartIcon = true;
						itemListener.onPlayStateChanged(true);
						// Music is paused only when a media player exists and is not already
						// playing.
						if (GSYVideoManager.instance().getMediaPlayer() != null && !GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
							MusicService.sendPauseMusicBroadcast(mContext);
						}
					}
					super.clickStartIcon();
				}
			}
		}
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		coverImage = (ImageView) findViewById(R.id.cover);
	}

	public void setClickType(VideoEntity item) {
		this.videoEntity = item;
	}

	@Override
	protected void updateStartImage() {
		// The playing state shows one icon; error and every other state show the start icon.
		if (mStartButton instanceof ImageView) {
			ImageView startImageView = (ImageView) mStartButton;
			if (mCurrentState == CURRENT_STATE_PLAYING) {
				startImageView.setImageResource(R.drawable.video_shape_addure);
			} else if (mCurrentState == CURRENT_STATE_ERROR) {
				startImageView.setImageResource(R.drawable.video_address_btn_start);
			} else {
				startImageView.setImageResource(R.drawable.video_address_btn_start);
			}
		}
	}

	public interface PlayStateListener {
		void onPlayStateChanged(boolean clickStartIcon);
	}
}
