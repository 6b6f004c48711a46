/*
 * Builds a floating bar with a title, a check box and a close icon, meant to be added to a window
 * through WindowManager and dragged around the screen. Clicks read and write the shared
 * FloatState: the close icon clears isPlaying, resets the bar and posts a removal event, while the
 * title opens KnowledgeDetailActivity. A drag passes from onInterceptTouchEvent, which takes moves
 * past the touch slop away from child views, to onTouchEvent, which moves the window and snaps it
 * to the nearer side edge on release. setParams must be called with the window's layout params
 * before any drag, since updateWindowPosition writes into them.
 */
package cn.albevex.music.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;
import cn.albevex.util.StringUtil;

import app.callback.NoConfitListener;
import app.music.overlay.ConfigHelper;
import app.music.overlay.FloatState;

import org.simple.eventbus.EventBus;

public class FloatKnowledgeView extends LinearLayout {
    private LinearLayout container;
    private ImageView icon;
    private FloatTextView titleText;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private Context context;
    private AnimationDrawable animation;
    private FloatCheckBox checkBox;

    /**
     * These touch coordinates are static, so every instance of this class shares one set:
     * downX/downY are the press point inside the view, rawX/rawY the current finger position
     * measured from the visible frame's top, and lastX/lastY the screen press point that move
     * distances are measured from.
     */
    private static float downX;
    private static float downY;
    private static float rawX;
    private static float rawY;
    private static float lastX;
    private static float lastY;
    private static boolean moved = false;

    public FloatKnowledgeView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(final Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.layout_music_float_knowledge, this);
        titleText = (FloatTextView) this.findViewById(R.id.music_status);
        icon = (ImageView) findViewById(R.id.music_anim);

        container = (LinearLayout) findViewById(R.id.music_anim_container);
        checkBox = (FloatCheckBox) this.findViewById(R.id.knlg_check);

        // The check box defers to ConfigHelper.applyConfig; onConfirmed runs only when that call
        // reports back through the NoConfitListener callback.
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigHelper.applyConfig(context, new NoConfitListener(){
                    @Override
                    public void noConfit() {
                        onConfirmed();
                    }
                });
            }
        });
        // Closing clears the playing flag and resets the bar before posting 0 under the
        // "remove_music_float_toolbar" tag, for whichever subscriber removes the window.
        findViewById(R.id.music_icon_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFloat();
                EventBus.getDefault().post(0, "remove_music_float_toolbar");
            }
        });
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the view's context need not be an
                // Activity, and starting an activity from a non-Activity context without this flag
                // throws.
                Intent intent = new Intent(FloatKnowledgeView.this.context, KnowledgeDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Title and artist are passed as knowledge_id and knowledge_type only when both
                // are non-empty; if either is missing, the screen gets knowledge_from=true
                // instead.
                if(!StringUtil.isEmpty(FloatState.songTitle) && !StringUtil.isEmpty(FloatState.songArtist)){
                    intent.putExtra("knowledge_id", FloatState.songTitle);
                    intent.putExtra("knowledge_type", FloatState.songArtist);
                }else{
                    intent.putExtra("knowledge_from", true);
                }
                FloatKnowledgeView.this.context.startActivity(intent);
            }
        });
        // Fills the title from FloatState.songUrl; setTitle skips empty values, so the layout's
        // own text stays when there is none.
        setTitle(FloatState.songUrl);
    }

    /**
     * Puts the bar back to its idle look: check box cleared, container visible and the stop icon
     * shown, with each step tolerating a view that was not found.
     */
    private void resetView(){
        if(checkBox != null){
            checkBox.setChecked(false);
        }
        if(container != null){
            container.setVisibility(VISIBLE);
        }
        stopAnimation();
    }

    private void closeFloat(){
        FloatState.isPlaying = false;
        resetView();
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    private void onConfirmed(){
        if(!FloatState.isPlaying) {
            onDeclined();
        }
    }

    private void onDeclined(){
    }

    /**
     * Stops the animation only if one is running, then always swaps in the static stop image, so
     * the icon ends in the same state whether or not an animation existed.
     */
    private void stopAnimation() {
        if (icon == null) {
            return;
        }

        if (animation != null && animation.isRunning()) {
            animation.stop();
        }

        icon.setImageResource(R.drawable.music_stop);
    }

    /**
     * Keeps the point first pressed under the finger: with a press at (30, 20) inside the view and
     * the finger at screen (200, 440) after the frame offset, the window moves to (170, 420).
     */
    private void updateWindowPosition() {
        params.x = (int) (rawX - downX);
        params.y = (int) (rawY - downY);
        windowManager.updateViewLayout(this, params);
    }

    private void setTitle(String title){
        if(!StringUtil.isEmpty(title)){
            titleText.setText(title);
        }
    }

    /**
     * Unlike closeFloat, this clears the playing flag and stops the animation without touching the
     * check box, container or icon.
     */
    public void resetState(){
        FloatState.isPlaying = false;
        if(animation != null){
            animation.stop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The press is recorded here as well as in onTouchEvent because a child may consume the
        // down event, and the move test below needs this gesture's press point.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                Rect frame = new Rect();
                getWindowVisibleDisplayFrame(frame);
                lastX = ev.getRawX();
                lastY = ev.getRawY() - frame.top;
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
        // rawY is measured from the top of the visible display frame rather than the screen, so
        // the frame's top offset is taken out before window positions are computed.
        Rect rect = new Rect();
        FloatKnowledgeView.this.getWindowVisibleDisplayFrame(rect);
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
                // dx and dy compare the press point with the current point, so small jitters right
                // after a press leave the window in place, and once the finger is past the touch
                // slop every later move updates it.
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
                // Only a real drag snaps, so a tap leaves the window where it is. With a width of
                // 1080, a release at rawX 600 is past 540, so rawX becomes 1080 and the window's x
                // becomes 1080 minus downX.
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
                // Clearing the press offset after each gesture means a later move without a
                // recorded press positions the window by finger coordinates alone.
                downY = 0;
                downX = 0;
                break;
        }
        // Always handled, so the move and up events of the gesture reach this view.
        return true;
    }

    /**
     * Must be called with the params the view was added with before a drag starts, since
     * updateWindowPosition changes them and reapplies them.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }
}
