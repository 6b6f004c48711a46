// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry serves:
// pull-to-refresh around a real GridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gv = new GridView(context, attrs);
        // The attributes carry this layout's id too; the inner grid gets its own.
        gv.setId(android.R.id.list);
        return gv;
    }
}
