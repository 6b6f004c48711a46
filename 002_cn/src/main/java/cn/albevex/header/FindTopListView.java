/*
 * Shows a list of find items as one FindItemView per entry in a single inner row, and hides itself
 * while the list is empty. bindItem replaces the list and rebuilds the row. setTop only swaps the
 * stored list and leaves the existing views as they are.
 */
package cn.albevex.header;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.NewFindBean;
import cn.albevex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FindTopListView extends CustomLinearLayout {

	private List<NewFindBean.Item> items = new ArrayList<NewFindBean.Item>();

    public FindTopListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);

        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));

        // Starts hidden. fillItems makes it visible once a list that passes StringUtil.isNotEmpty
        // is bound.
        setVisibility(GONE);

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // This inner row is child 0, which fillItems reads back with getChildAt(0), so no other
        // view may be added before it.
        addView(layout);
    }

    @Override
    public void bindItem(Object item) {
        // Anything that is not a List throws ClassCastException here. The element type is not
        // checked at this point.
        items = (List<NewFindBean.Item>) item;
        fillItems();
    }

	/**
	 * 填充内容
	 */
	private void fillItems() {
		if (StringUtil.isNotEmpty(items)) {
            setVisibility(VISIBLE);
			LinearLayout container = (LinearLayout) getChildAt(0);
			// Old item views are removed first so that rebinding does not append duplicates.
			container.removeAllViews();
			for (int i = 0; i < items.size(); i++) {
				NewFindBean.Item item = items.get(i);
				FindItemView view = new FindItemView(context);
                // Each child gets an equal weight of 1.0, so the row is split evenly. For example,
                // four items each take a quarter of the width.
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                view.bindItem(item);
				container.addView(view);
			}
		} else {
			((LinearLayout) getChildAt(0)).removeAllViews();
			setVisibility(GONE);
		}
	}

	public void setTop(List<NewFindBean.Item> top) {
		this.items = top;
	}

}
