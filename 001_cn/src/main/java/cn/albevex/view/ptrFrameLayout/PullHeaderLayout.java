/*
 * Switches the pull-to-refresh header between a fill view that follows the drag and a spinning
 * progress bar, driven by PtrFrameLayout's callbacks. Every constructor ends in initView, which
 * inflates the header layout and finds both children. onUIReset shows the pull view and hides the
 * spinner, and onUIRefreshBegin does the reverse. While the finger is down, onUIPositionChange
 * passes the header's current offset to the pull view so its fill grows with the drag.
 */
package cn.albevex.view.ptrFrameLayout;
import cn.albevex.activity.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Refresh header for PtrFrameLayout. It shows PullLoadingView while pulling and swaps to an
 * indeterminate ProgressBar when onUIRefreshBegin runs.
 */
public class PullHeaderLayout extends FrameLayout implements PtrUIHandler, PullLoadingView.CompleteCallback {

    private ProgressBar progressBar;
    private PullLoadingView pullView;

    public PullHeaderLayout(Context context) {
        this(context, null);
    }

    public PullHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this FrameLayout itself, so pb_loading and pull_view must be
        // in it; otherwise the calls on the found views right below throw on null.
        inflate(context, R.layout.ptr_h_pull_header_layout, this);

        this.progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.custom_progress_bar));

        pullView = (PullLoadingView) findViewById(R.id.pull_view);
        // The callback is handed over so the pull view can report back through CompleteCallback.
        pullView.setCompleteCallback(this);
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (isSet(pullView)) {
            pullView.setVisibility(VISIBLE);
        }
        if (isSet(progressBar)) {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Updates stop once the frame is loading or complete, so a late move event cannot redraw
        // the fill after the spinner has taken over.
        if (isUnderTouch && status != PtrFrameLayout.PTR_STATUS_LOADING && status != PtrFrameLayout.PTR_STATUS_COMPLETE) {
            int currentPos = ptrIndicator.getCurrentPosY();
            if (isSet(pullView)) {
                pullView.setPullPosition(currentPos);
            }
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (isSet(pullView)) {
            pullView.setVisibility(GONE);
        }
        if (isSet(progressBar)) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }


    private boolean isSet(Object view) {
        return view != null;
    }

    /**
     * 刷新头背景设为透明
     */
    public void clearHeaderBackground() {
        // Both background methods act on the child with id top from the inflated layout; resId is
        // resolved through getColor, so it must be a color resource and not a raw ARGB value.
        View top = findViewById(R.id.top);
        top.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 设置刷新背景色
     *
     * @param resId color resource id
     */
    public void setHeaderBackgroundColor(int resId) {
        View top = findViewById(R.id.top);
        top.setBackgroundColor(getResources().getColor(resId));
    }
}
