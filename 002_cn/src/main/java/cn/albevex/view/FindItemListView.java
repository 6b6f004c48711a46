/*
 * Vertical list row that turns a list of find items into stacked FindTabItemView children.
 * bindItem casts its argument to the item list, so callers must pass that type. populateItems then
 * rebuilds the children, one new child per entry in list order.
 */
package cn.albevex.view;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.NewFindBean;
import cn.albevex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FindItemListView extends CustomLinearLayout {
    private List<NewFindBean.Item> items = new ArrayList<>();

    public FindItemListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // AbsListView params fit this view as a row inside a list view: full width, with height
        // wrapping the stacked children.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    @Override
    public void bindItem(Object itemData) {
        // Unchecked cast: a non-list argument throws ClassCastException here, while a null
        // argument reaches populateItems.
        items = (List<NewFindBean.Item>) itemData;
        populateItems();
    }

    private void populateItems() {
        // The rows of a recycled view's earlier list go first; an empty or missing list leaves none.
        removeAllViews();
        if (StringUtil.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                NewFindBean.Item findItem = items.get(i);
                FindTabItemView item = new FindTabItemView(context);
                item.bindItem(findItem);
                addView(item);
            }
        }
    }
}
