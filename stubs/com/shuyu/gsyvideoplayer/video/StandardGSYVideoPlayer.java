// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the
// player view. It inflates the subclass's layout and shows it; it never plays, so it stays in
// the normal state.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    /** The library's own controls; the app's layouts hold none, so these stay null. */
    protected View mStartButton;
    protected ViewGroup mBottomContainer;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
    }

    public int getLayoutId() {
        return 0;
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void updateStartImage() {
    }

    protected void clickStartIcon() {
    }

    protected void changeUiToCompleteShow() {
    }

    public void startPlayLogic() {
    }

    public void onVideoResume() {
    }

    public void seekTo(long position) {
    }
}
