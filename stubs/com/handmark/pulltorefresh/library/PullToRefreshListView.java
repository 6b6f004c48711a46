// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry serves:
// pull-to-refresh around a real ListView. addHeaderView(View[, boolean]) adds a header view (the search bar)
// to the list.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        // The attributes carry this layout's id too; the inner list gets its own.
        lv.setId(android.R.id.list);
        return lv;
    }

    public void addHeaderView(View header) {
        getRefreshableView().addHeaderView(header);
    }

    public void addHeaderView(View header, boolean selectable) {
        getRefreshableView().addHeaderView(header, null, selectable);
    }
}
