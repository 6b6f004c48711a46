// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry serves:
// the header or footer shown while pulling and refreshing (a spinner and two labels).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final ProgressBar mProgress;
    private final TextView mLabel;
    private final TextView mSubLabel;
    private final boolean mStart;

    LoadingLayout(Context context, boolean start, int height) {
        super(context);
        mStart = start;
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgress);
        LinearLayout labels = new LinearLayout(context);
        labels.setOrientation(VERTICAL);
        labels.setPadding(height / 4, 0, 0, 0);
        mLabel = new TextView(context);
        mSubLabel = new TextView(context);
        mSubLabel.setVisibility(View.GONE);
        labels.addView(mLabel);
        labels.addView(mSubLabel);
        addView(labels);
        reset();
    }

    void reset() {
        mProgress.setVisibility(View.INVISIBLE);
        mLabel.setText(mStart ? "Pull to refresh…" : "Pull to load more…");
    }

    void releaseToRefresh() {
        mLabel.setText("Release to refresh…");
    }

    void refreshing() {
        mProgress.setVisibility(View.VISIBLE);
        mLabel.setText("Loading…");
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }
}
