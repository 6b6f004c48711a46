/*
 * Full-screen player for the track MusicManager currently holds. onCreate loads the layout and
 * init wires the views and click handling, registers with EventBus and as a player listener, and
 * may start playback. Player callbacks (onProgress, onPlayerStart, onPlayerPause, onMusicChange,
 * onMusicLoading, onPlayCompletion, onError) keep the seek bar, time labels, play/pause icon and
 * seek-bar thumb in step with MusicManager. updateMusicInfo is shared by onResume and
 * onMusicChange to redraw the title marquee, the previous/next buttons, the cover art over a
 * blurred background and the share setup. Transport clicks first check for a network; on a
 * non-wifi connection without the "music_switch_network" preference they go through
 * MusicService.showNetworkDialogForIndex instead of playing.
 */
package cn.albevex.music.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.EventUtil;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.DateUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.CircleCustomImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lzx.musiclib.model.MusicInfo;

import f.a.p.notification.MusicNotification;
import f.a.p.playlist.PlaylistDialog;
import f.a.p.seekbar.SimpleAnimationListener;
import f.a.p.seekbar.SimpleSeekBarListener;

import lib.player.core.util.NetworkCheckUtil;
import lib.player.core.manager.MusicManager;
import cn.albevex.util.ImageBlur;
import lib.player.core.prefs.PreferenceUtil;

import org.simple.eventbus.EventBus;

/**
 * Acts as its own click listener for every button and as the player event listener, so all UI
 * updates arrive through the methods below.
 */
public class SubjectPlayDetailActivity extends SwipeBackActivity implements View.OnClickListener, com.lzx.musiclib.service.OnPlayerEventListener {
    private ImageView backButton;
    private ImageView backgroundImage;
    private ImageView shareButton;
    private ImageView nextButton;
    private ImageView playPauseButton;
    private ImageView previousButton;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private TextView titleView;
    private TextView scrollingTitleView;
    private TextView playlistButton;
    private TextView detailButton;
    private CircleCustomImageView albumImage;
    private SeekBar seekBar;
    /**
     * Repeating marquee step that restarts itself from its own end listener; built together with
     * scrollAnimation in startScrollAnimation.
     */
    private Animation loopScrollAnimation;
    private Animation scrollAnimation;
    /**
     * Null when MusicManager had no current track at init; onResume then skips all redrawing and
     * the placeholder content stays.
     */
    private MusicInfo musicInfo;
    private PlaylistDialog playlistDialog;
    /**
     * shareDialog and shareExt are only built when the track has a share media URL; the share
     * click dereferences both, and the share button is hidden in every other case.
     */
    private ShareHelper shareDialog;
    private Ext shareExt;

    // Integer division rounded up.
    private int divideCeil(int a, int b) {
        // Example: a = 1500, b = 1000 gives m = 500 and a = 1, so 2 is returned; a = 2000 gives m
        // = 0 and returns 2. A negative a leaves m at or below zero, so the quotient is just
        // truncated, and b = 0 throws ArithmeticException.
        int m = a % b;
        a /= b;
        return m > 0 ? a + 1 : a;
    }

    /**
     * Both animations use the scrolling title's measured width, so this must run after layout,
     * which is why updateMusicInfo calls it from a post() runnable. The first pass slides the text
     * from its rest position off the left edge in 5 s; its end listener starts the loop, which
     * runs from one width right to one width left in 10 s, twice the distance at the same speed.
     */
    private void startScrollAnimation() {
        this.scrollAnimation = new TranslateAnimation(0.0F, -this.scrollingTitleView.getMeasuredWidth(), 0.0F, 0.0F);
        this.scrollAnimation.setDuration(5000L);
        this.scrollAnimation.setInterpolator(new LinearInterpolator());
        // Holding the final offset stops the text from jumping back to its rest position between
        // the end of one pass and the start of the next.
        this.scrollAnimation.setFillAfter(true);
        this.scrollAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                SubjectPlayDetailActivity.this.scrollingTitleView.startAnimation(SubjectPlayDetailActivity.this.loopScrollAnimation);
            }
        });
        this.loopScrollAnimation = new TranslateAnimation((float) this.scrollingTitleView.getMeasuredWidth(), (float) (-this.scrollingTitleView.getMeasuredWidth()), 0.0F, 0.0F);
        this.loopScrollAnimation.setDuration(10000L);
        this.loopScrollAnimation.setInterpolator(new LinearInterpolator());
        this.loopScrollAnimation.setFillAfter(true);
        // Restarting the same animation from its own end listener repeats it until clearAnimation
        // is called on the view.
        this.loopScrollAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                SubjectPlayDetailActivity.this.scrollingTitleView.startAnimation(SubjectPlayDetailActivity.this.loopScrollAnimation);
            }
        });
        this.scrollingTitleView.startAnimation(this.scrollAnimation);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Once the whole track is buffered the plain thumb replaces any loading thumb.
        if (percent == 100) {
            this.updateThumb(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The mobile-data preference and the current index are read once per click and used by the
        // next, previous and play branches.
        boolean flow = PreferenceUtil.get(this, "music_switch_network", Boolean.valueOf(false));
        int index = MusicManager.getInstance().getCurrentIndex();
        switch (v.getId()) {
            case R.id.actionbar_close_guard_image:
                this.finish();
                break;
            case R.id.detail_activity_album_detail_text:
                EventUtil.onEvent(this, "player_returntodetail");
                if (this.musicInfo == null) {
                    break;
                }
                // Before leaving for the web page at getBackUrl(), a broadcast tells MusicService
                // to make the floating player view visible, since this screen itself runs without
                // it.
                if (this.musicInfo.getAudioType().equals("longAudio")) {
                    MusicService.sendFloatViewVisibilityBroadcast(this, true);
                    MMWebActivity.toStartActivity(this, "", this.musicInfo.getBackUrl());
                } else {
                    MusicService.sendFloatViewVisibilityBroadcast(this, true);
                    MMWebActivity.toStartActivity(this, "", this.musicInfo.getBackUrl());
                }
                break;
            case R.id.detail_activity_action_share:
                ShareHelper dialog = this.shareDialog;
                Ext ext = this.shareExt;
                // Copies the title, description, link and image from shareExt into the helper,
                // then the media URL separately, before showing the popup.
                dialog.setShareContent(ext.mshareTitle, ext.mshareDesc, ext.mshareUrl, "", "", ext.mshareImage);
                this.shareDialog.setMediaUrl(this.shareExt.mshareMediaUrl);
                this.shareDialog.setPopupType(3);
                this.shareDialog.showPopup();
                break;
            case R.id.detail_activity_alubm_playlist_text:
                EventUtil.onEvent(this, "player_list");
                this.playlistDialog.show();
                break;
            case R.id.detail_activity_next_button:
                EventUtil.onEvent(this, "player_next");
                if (!NetworkCheckUtil.isNetworkAvailable(this)) {
                    ToastUtil.show("播放失败，请检查你的网络链接");
                    return;
                }

                // On a non-wifi connection without mobile playback allowed, the dialog is asked
                // for the next index, e.g. index 4 asks about 5. When there is no next track
                // nothing happens here, unlike playNext, which shows a toast.
                if (!"wifi".equals(DeviceInfo.getInstance(this).getNetworkType()) && !flow) {
                    if (MusicManager.getInstance().hasNext()) {
                        MusicService.showNetworkDialogForIndex(this, index + 1, 0);
                    }
                } else {
                    this.playNext();
                }
                break;
            case R.id.detail_activity_play_pause_button:
                // Pausing never needs a network check; only starting playback does.
                if (MusicManager.getInstance().isPlaying()) {
                    EventUtil.onEvent(this, "player_pause");
                    MusicManager.getInstance().playOrPause();
                } else {
                    EventUtil.onEvent(this, "player_start");
                    if (!NetworkCheckUtil.isNetworkAvailable(this)) {
                        ToastUtil.show("播放失败，请检查你的网络链接");
                        return;
                    }

                    // A cached current track plays on mobile data without the dialog.
                    if (!"wifi".equals(DeviceInfo.getInstance(this).getNetworkType()) && !MusicService.isCurrentCached() && !flow) {
                        MusicService.showNetworkDialogForIndex(this, index, 0);
                    } else {
                        MusicManager.getInstance().playOrPause();
                    }
                }
                break;
            case R.id.detail_activity_previous_button:
                EventUtil.onEvent(this, "player_previous");
                if (!NetworkCheckUtil.isNetworkAvailable(this)) {
                    ToastUtil.show("播放失败，请检查你的网络链接");
                    return;
                }

                // Same gate as the next button, asking about index - 1 only when a previous track
                // exists.
                if (!"wifi".equals(DeviceInfo.getInstance(this).getNetworkType()) && !flow) {
                    if (MusicManager.getInstance().hasPrevious()) {
                        MusicService.showNetworkDialogForIndex(this, index - 1, 0);
                    }
                } else {
                    this.playPrevious();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shows a toast instead of playing when the current track is the last one.
     */
    private void playNext() {
        if (MusicManager.getInstance().hasNext()) {
            MusicManager.getInstance().playNext();
        } else {
            ToastUtil.show("已经是最后一首啦~");
        }

    }

    /**
     * Shows a toast instead of playing when the current track is the first one.
     */
    private void playPrevious() {
        if (MusicManager.getInstance().hasPrevious()) {
            MusicManager.getInstance().playPrevious();
        } else {
            ToastUtil.show("已经是第一首啦~");
        }

    }

    /**
     * Views must be found before listeners are set and before the null check below reads them.
     * With no current track only placeholder texts and images are set, the share button is hidden
     * and no player listener or seek listener is added, so no player callbacks reach this screen.
     */
    protected void init() {
        this.backButton = (ImageView) this.findViewById(R.id.actionbar_close_guard_image);
        this.backgroundImage = (ImageView) this.findViewById(R.id.detail_activity_album_image_blur);
        this.previousButton = (ImageView) this.findViewById(R.id.detail_activity_previous_button);
        this.playPauseButton = (ImageView) this.findViewById(R.id.detail_activity_play_pause_button);
        this.nextButton = (ImageView) this.findViewById(R.id.detail_activity_next_button);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.scrollingTitleView = (TextView) this.findViewById(R.id.detail_activity_title_scrolling);
        this.currentTimeView = (TextView) this.findViewById(R.id.detail_activity_player_current_time);
        this.totalTimeView = (TextView) this.findViewById(R.id.detail_activity_player_total_time);
        this.playlistButton = (TextView) this.findViewById(R.id.detail_activity_alubm_playlist_text);
        this.detailButton = (TextView) this.findViewById(R.id.detail_activity_album_detail_text);
        this.albumImage = (CircleCustomImageView) this.findViewById(R.id.detail_activity_albumimage);
        this.seekBar = (SeekBar) this.findViewById(R.id.detail_activity_seekbar);
        // The player's row and the top strip of the shared layout are hidden on the other screens that use it.
        ((View) this.seekBar.getParent()).setVisibility(View.VISIBLE);
        ((View) this.backButton.getParent().getParent()).setVisibility(View.VISIBLE);
        this.shareButton = (ImageView) this.findViewById(R.id.detail_activity_action_share);
        this.shareButton.setImageResource(R.drawable.bg_share);
        this.shareButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.playlistButton.setOnClickListener(this);
        this.detailButton.setOnClickListener(this);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        this.playlistDialog = new PlaylistDialog(this);
        this.musicInfo = MusicManager.getInstance().getCurrentMusic();
        if (this.musicInfo == null) {
            this.titleView.setText("妈妈必修课");
            this.scrollingTitleView.setText("以下内容来自示例网必修课");
            this.backgroundImage.setImageResource(R.drawable.default_detail_background);
            this.albumImage.setImageResource(R.drawable.default_detail_background);
            this.shareButton.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(this.musicInfo.getBackTitle())) {
                this.detailButton.setText(this.musicInfo.getBackTitle());
            }

            // Paired with removePlayerListener in onDestroy.
            MusicManager.getInstance().addPlayerListener(this);
            this.seekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    super.onProgressChanged(seekBar, progress, fromUser);
                    // Only user drags seek; onProgress calls setProgress every update, and without
                    // this check each update would seek the player to where it already is.
                    if (fromUser) {
                        MusicManager.getInstance().seekTo(progress);
                        SubjectPlayDetailActivity.this.currentTimeView.setText(DateUtil.formatTime(progress));
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    super.onStartTrackingTouch(seekBar);
                    seekBar.setFocusable(true);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    super.onStopTrackingTouch(seekBar);
                    // Seeks once more to the position where the finger was released, so the final
                    // value is applied even if the last change event was skipped.
                    MusicManager.getInstance().seekTo(seekBar.getProgress());
                    SubjectPlayDetailActivity.this.currentTimeView.setText(DateUtil.formatTime(seekBar.getProgress()));
                    seekBar.setFocusable(false);
                }
            });
            // Auto-starts only a track with an id that is not already playing; a track already
            // playing is left alone.
            if (!TextUtils.isEmpty(this.musicInfo.getId()) && !MusicManager.getInstance().isPlaying()) {
                if (!NetworkCheckUtil.isNetworkAvailable(this)) {
                    ToastUtil.show("播放失败，请检查你的网络链接");
                    // These early returns skip the share setup below; onResume's call to
                    // updateMusicInfo sets it up afterwards.
                    return;
                }

                // On mobile data, ask first unless the track is cached or mobile playback is allowed.
                if ("wifi".equals(DeviceInfo.getInstance(this).getNetworkType()) || MusicService.isCached(this.musicInfo.getId()) || PreferenceUtil.get(this, "music_switch_network", Boolean.valueOf(false))) {
                    MusicManager.getInstance().playOrPause();
                } else {
                    MusicService.showNetworkDialogForIndex(this, MusicManager.getInstance().getCurrentIndex(), 0);
                    return;
                }
            }

            if (!TextUtils.isEmpty(this.musicInfo.getShareMediaUrl())) {
                this.shareButton.setVisibility(View.VISIBLE);
                if (this.shareExt == null) {
                    this.shareExt = new Ext();
                }

                this.shareExt.customType = this.musicInfo.getCustomType();
                this.shareExt.mshareTitle = this.musicInfo.getShareTitle();
                this.shareExt.mshareDesc = this.musicInfo.getShareDesc();
                this.shareExt.mshareImage = this.musicInfo.getShareImage();
                this.shareExt.mshareUrl = this.musicInfo.getShareUrl();
                this.shareExt.mshareMediaUrl = this.musicInfo.getShareMediaUrl();
                this.shareDialog = null;
                // A new helper is built each time so it is bound to the freshly filled shareExt.
                this.shareDialog = new ShareHelper(this, this.getWindow().getDecorView(), "", this.shareExt);
            } else {
                this.shareButton.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before init looks up its views.
        this.setContentView(R.layout.activity_detail);
        this.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the floating player view when this screen goes away, since this screen returns
        // false from showMusicFloatWindow.
        MusicService.sendFloatViewVisibilityBroadcast(this, true);
        MusicManager.getInstance().removePlayerListener(this);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onError(int what, int extra) {
        // Any playback error leaves the button ready to start again.
        this.playPauseButton.setImageResource(R.drawable.player_play);
    }

    @Override
    public void onMusicChange(MusicInfo info) {
        // The field has to be updated first because updateMusicInfo's share block reads
        // this.musicInfo, not its argument.
        this.musicInfo = info;
        this.updateMusicInfo(info);
    }

    @Override
    public void onMusicLoading(boolean loading) {
        if (!loading) {
            this.updateThumb(true);
        } else {
            this.updateThumb(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPlayCompletion() {
        // Rewinds the bar and the time label so the finished track shows as not started.
        this.playPauseButton.setImageResource(R.drawable.player_play);
        this.seekBar.setProgress(0);
        this.currentTimeView.setText("00:00");
    }

    @Override
    public void onPlayerPause() {
        this.playPauseButton.setImageResource(R.drawable.player_play);
    }

    @Override
    public void onPlayerStart() {
        this.playPauseButton.setImageResource(R.drawable.player_pause);
    }

    @Override
    public void onProgress(int progress, int duration) {
        // Setting the maximum only when the duration differs avoids touching the bar's range on
        // every progress tick.
        if (this.seekBar.getMax() != duration) {
            this.seekBar.setMax(duration);
        }

        this.seekBar.setProgress(progress);
        // Times are rounded up to whole seconds before formatting; e.g. progress 61200 ms becomes
        // 62 s, so 62000 is passed to formatTime.
        this.currentTimeView.setText(DateUtil.formatTime(this.divideCeil(progress, 1000) * 1000));
        this.totalTimeView.setText(DateUtil.formatTime(this.divideCeil(duration, 1000) * 1000));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag set each time this screen comes to the front.
        MusicNotification.autoPlayEnabled = true;
        if (this.musicInfo == null) {
            return;
        }
        this.updateMusicInfo(this.musicInfo);
        // getAudioDuration() holds the length in whole seconds, and the seek bar works in milliseconds like
        // onProgress and seekTo. parseInt throws if getAudioDuration() is not a plain integer.
        this.seekBar.setMax(Integer.parseInt(this.musicInfo.getAudioDuration()) * 1000);
        // Before playback has started there is no position, so the bar keeps its current progress.
        if (MusicManager.getInstance().hasStarted()) {
            this.seekBar.setProgress(MusicManager.getInstance().getCurrentPosition());
        }

    }

    @Override
    protected boolean showMusicFloatWindow() {
        // Returning false keeps the floating music window off while this full player is showing.
        return false;
    }

    /**
     * Redraws everything that depends on the track. Called from onResume and onMusicChange, so it
     * runs again each time the screen returns and each time the track changes.
     */
    private void updateMusicInfo(MusicInfo info) {
        final String title = info.getTitle();
        this.titleView.setText(title);
        this.scrollingTitleView.setText(title);
        // Posting puts the work after the pending layout pass, so startScrollAnimation sees a
        // measured width instead of zero.
        this.scrollingTitleView.post(new Runnable() {
            @Override
            public void run() {
                SubjectPlayDetailActivity.this.startScrollAnimation();
                // Titles of 15 characters or more scroll; e.g. a 20-character title starts the
                // first pass, a 10-character one has both animations reset and cleared so it sits
                // still.
                if (title.length() >= 15) {
                    SubjectPlayDetailActivity.this.scrollingTitleView.startAnimation(SubjectPlayDetailActivity.this.scrollAnimation);
                } else {
                    SubjectPlayDetailActivity.this.scrollAnimation.reset();
                    SubjectPlayDetailActivity.this.loopScrollAnimation.reset();
                    SubjectPlayDetailActivity.this.scrollingTitleView.clearAnimation();
                }

            }
        });
        if (MusicManager.getInstance().hasStarted()) {
            this.currentTimeView.setText(DateUtil.formatTime(MusicManager.getInstance().getCurrentPosition()));
        } else {
            this.currentTimeView.setText("00:00");
        }

        // Total time comes from the track's stored length, not from the player, so it shows even
        // before playback starts.
        String totals = DateUtil.formatTime(Integer.parseInt(info.getAudioDuration()) * 1000);
        this.totalTimeView.setText(totals);
        boolean hasPrevious = MusicManager.getInstance().hasPrevious();
        boolean hasNext = MusicManager.getInstance().hasNext();
        boolean isPlaying = MusicManager.getInstance().isPlaying();
        // A track that is still loading counts as playing, so the button shows pause while it
        // buffers.
        if (!isPlaying) {
            isPlaying = MusicManager.getInstance().isLoading();
        }

        this.previousButton.setEnabled(hasPrevious);
        this.previousButton.setImageResource(hasPrevious ? R.drawable.player_previous_select : R.drawable.player_previous_lock);
        this.nextButton.setEnabled(hasNext);
        this.nextButton.setImageResource(hasNext ? R.drawable.player_next_select : R.drawable.player_next_lock);
        this.playPauseButton.setImageResource(isPlaying ? R.drawable.player_pause : R.drawable.player_play);
        // Loads the cover as a bitmap with disk caching of both the source and the transformed
        // result; the sharp bitmap goes in the round album view and a blurred copy fills the
        // background.
        Glide.with(this).load(info.getCover()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // A null bitmap falls back to the default background image for both views.
                if (resource != null) {
                    Bitmap blurBitmap = ImageBlur.blur(resource);
                    SubjectPlayDetailActivity.this.backgroundImage.setImageBitmap(blurBitmap);
                    SubjectPlayDetailActivity.this.albumImage.setImageBitmap(resource);
                } else {
                    SubjectPlayDetailActivity.this.backgroundImage.setImageResource(R.drawable.default_detail_background);
                    SubjectPlayDetailActivity.this.albumImage.setImageResource(R.drawable.default_detail_background);
                }

            }
        });
        // Sharing is offered only when the track has a media URL in getShareMediaUrl(). Ext is reused, but the
        // helper is rebuilt so it carries this track's fields.
        if (this.musicInfo != null && !TextUtils.isEmpty(this.musicInfo.getShareMediaUrl())) {
            this.shareButton.setVisibility(View.VISIBLE);
            if (this.shareExt == null) {
                this.shareExt = new Ext();
            }

            this.shareExt.customType = this.musicInfo.getCustomType();
            this.shareExt.mshareTitle = this.musicInfo.getShareTitle();
            this.shareExt.mshareDesc = this.musicInfo.getShareDesc();
            this.shareExt.mshareImage = this.musicInfo.getShareImage();
            this.shareExt.mshareUrl = this.musicInfo.getShareUrl();
            this.shareExt.mshareMediaUrl = this.musicInfo.getShareMediaUrl();
            this.shareDialog = null;
            this.shareDialog = new ShareHelper(this, this.getWindow().getDecorView(), "", this.shareExt);
        } else {
            this.shareButton.setVisibility(View.GONE);
        }

    }

    private void updateThumb(boolean running) {
        if (running) {
            // The animated thumb needs API 16 or later; older versions get a static loading image.
            // The cast requires the animation_rotate resource to be an animation-list drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.seekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.animation_rotate));
                AnimationDrawable drawable = (AnimationDrawable) this.seekBar.getThumb();
                drawable.start();
            } else {
                this.seekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.play_seekbar_music_loading));
            }
        } else {
            // The plain thumb is used whenever running is false.
            this.seekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.seekbar_thumb));
        }

    }
}
