/*
 * Builds a floating player bar with a cover image, status text, a loading animation and a close
 * icon, meant to live in its own window and be dragged by the finger. setState switches the bar
 * between three display modes and drives the loading animation through startLoading and
 * stopLoading. Dragging takes two steps: onInterceptTouchEvent takes moves past the touch slop
 * away from child views, and onTouchEvent moves the window and snaps it to the nearer side edge on
 * release. setParams must supply the window's layout params before any drag, and
 * setViewOnClickListener gives one click handler to every part except the close icon.
 */
package cn.albevex.music.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.albevex.music.service.MusicService;
import cn.albevex.util.EventUtil;

public class FloatPlayerView extends LinearLayout {
    private LinearLayout container;
    private FloatImageView coverImage;
    private FloatImageView closeButton;
    private FloatTextView statusText;
    private FloatImageView animImage;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private Context context;
    private AnimationDrawable animation;

    /**
     * Static, so all instances share these drag coordinates: the press point inside the view, the
     * current screen point below the visible frame's top, and the screen press point used for the
     * slop check.
     */
    private static float downX;
    private static float downY;
    private static float rawX;
    private static float rawY;
    private static float lastX;
    private static float lastY;
    private static boolean moved = false;

    public FloatPlayerView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.layout_music_float_player, this);
        statusText = (FloatTextView) this.findViewById(R.id.music_status);
        statusText = (FloatTextView) findViewById(R.id.music_status);
        animImage = (FloatImageView) findViewById(R.id.music_anim);
        coverImage = (FloatImageView) findViewById(R.id.iv_music_cover);
        LinearLayout animContainer = (LinearLayout) findViewById(R.id.music_anim_container);
        container = (LinearLayout) findViewById(R.id.music_root_view);
        closeButton = (FloatImageView) this.findViewById(R.id.music_icon_close);
        // The close icon logs a "palyer_entry_close" event and asks MusicService, through its
        // broadcast helper, to close the player; the bar itself is not removed here.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(context, "palyer_entry_close");
                MusicService.sendCloseMusicPlayerBroadcast(context);
            }
        });
    }

    /**
     * Any running animation is stopped and dropped before the drawable is replaced, so the old one
     * does not keep running behind the new image. getDrawable is cast to AnimationDrawable, so
     * music_loading_anim must be an animation-list resource or the cast throws.
     */
    private void startLoading() {
        if (animImage == null) {
            return;
        }

        if (animation != null && animation.isRunning()) {
            animation.stop();
            animation = null;
        }

        animImage.setImageResource(R.drawable.music_loading_anim);
        animation = (AnimationDrawable) animImage.getDrawable();
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
        animImage.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the loading animation, resets the image to music_play and hides it, so in states 0 and
     * 2 the status text stands alone.
     */
    private void stopLoading() {
        if (animImage == null) {
            return;
        }

        if (animation != null && animation.isRunning()) {
            animation.stop();
        }

        animImage.setImageResource(R.drawable.music_play);
        animImage.setVisibility(View.GONE);
    }

    /**
     * Keeps the original press point under the finger: the window's x and y are the finger's
     * screen position minus the press offset inside the view.
     */
    private void updateWindowPosition() {
        params.x = (int) (rawX - downX);
        params.y = (int) (rawY - downY);
        windowManager.updateViewLayout(this, params);
    }

    /**
     * State 1 shows only the loading animation. State 0 shows the start text together with the
     * close icon. State 2 shows "Loading" with the close icon hidden. Any other value leaves the
     * bar unchanged.
     */
    public void setState(int state) {
        if (state == 1) {
            closeButton.setVisibility(GONE);
            statusText.setVisibility(GONE);
            startLoading();
        } else if (state == 0) {
            statusText.setVisibility(VISIBLE);
            closeButton.setVisibility(VISIBLE);
            statusText.setText("开始播放");
            statusText.setTextColor(Color.parseColor("#a7a09d"));
            stopLoading();
        } else if (state == 2) {
            statusText.setVisibility(VISIBLE);
            closeButton.setVisibility(GONE);
            statusText.setText("Loading");
            statusText.setTextColor(Color.parseColor("#A7A09D"));
            stopLoading();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the press here too because a child such as the cover image may consume the down
        // event, and the move test below needs this gesture's press point.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                Rect rect = new Rect();
                FloatPlayerView.this.getWindowVisibleDisplayFrame(rect);
                lastX = ev.getRawX();
                lastY = ev.getRawY() - rect.top;
                moved = false;
                break;
        }
        int action = ev.getActionMasked();
        // Taking moves beyond the touch slop from the children lets the bar be dragged from any
        // point on it.
        if (MotionEvent.ACTION_MOVE == action
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) >= ViewConfiguration.getTouchSlop()) {
            return true;
        }
        return super.onInterceptHoverEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect rect = new Rect();
        FloatPlayerView.this.getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        rawX = event.getRawX();
        rawY = event.getRawY() - top;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = rawX;
                lastY = rawY;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured against the press point rather than the last move, so jitter right
                // after a press is ignored, and every move after the finger first crosses the slop
                // repositions the window.
                float dx = lastX - (int) rawX;
                float dy = lastY - (int) rawY;
                int distance = (int) Math.sqrt(Math.abs(dx * dx + dy * dy));
                if(distance < ViewConfiguration.getTouchSlop()){
                    break;
                }
                moved = true;
                updateWindowPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Only a drag snaps. On a screen 720 pixels wide, a release at rawX 300 is at most
                // 360, so rawX becomes 0 and params.x becomes 0 minus downX.
                if (moved) {
                    moved = false;
                    // snap to the nearer screen edge
                    if (rawX <= width / 2) {
                        rawX = 0;
                    } else {
                        rawX = (float) width;
                    }
                    updateWindowPosition();
                }
                // Reset after each gesture so that the next one starts from a fresh press offset.
                downY = 0;
                downX = 0;
                break;
        }
        // Every event counts as handled, so the later events of the gesture keep arriving.
        return true;
    }

    /**
     * Must be the params the view was added to the window with, and must be set before any drag,
     * because updateWindowPosition writes into them and reapplies them.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    /**
     * The close icon is left out so that its own close handling stays in place; call this only
     * after construction, once these views have been found.
     */
    public void setViewOnClickListener(OnClickListener onClickListener) {
        container.setOnClickListener(onClickListener);
        coverImage.setOnClickListener(onClickListener);
        animImage.setOnClickListener(onClickListener);
        statusText.setOnClickListener(onClickListener);
    }
}
