/*
 * Shows one group of find tabs in a grid, in one of two cell layouts picked from the first tab's
 * egt63type: "1" gives FindTabView cells and anything else gives FindTabItemView cells. The view
 * type is the same for every position, so a group never mixes layouts. In the second layout,
 * onBindViewHolder flags the tabs in the last row of four so their view can draw a bottom line.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.albevex.bean.NewFindtTabBean;
import cn.albevex.headerItem.FindTabItemView;
import cn.albevex.view.FindTabView;

import java.util.List;

public class FindTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NewFindtTabBean.FindTab> tabs;

    private Context context;


    public FindTabAdapter(Context context, List<NewFindtTabBean.FindTab> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to the base class's type, which is 0.
        if (tabs.size() > 0) {
            if ("1".equals(tabs.get(0).egt63type)) {
                return 0;
            } else {
                return 1;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if (tabs == null) {
            return;
        }

        NewFindtTabBean.FindTab tab = tabs.get(position);

        if (viewType == 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind(tab);
        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // 标注最底行
            double maxLine = Math.ceil(tabs.size() / (float) 4);
            if (maxLine > 1) {
                if (position > (maxLine - 1) * 4 - 1) {
                    // The flag is written into the shared bean and not cleared here, so it stays
                    // true on later binds.
                    tab.bottomLine = true;
                }
            } else {
                tab.bottomLine = true;
            }

            headerViewHolder.bind(tab);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            FindTabView findTabView = new FindTabView(context);
            return new ItemViewHolder(findTabView);

        } else {
            FindTabItemView findTabItemView = new FindTabItemView(context);
            findTabItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT, 1.0f));

            return new HeaderViewHolder(findTabItemView);
        }
    }

    /**
     * Wraps a FindTabView and calls adjustCoverHeight once when the holder is created, not on each
     * bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private FindTabView itemView;

        public ItemViewHolder(FindTabView itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.adjustCoverHeight();
        }

        public void bind(NewFindtTabBean.FindTab tab) {
            itemView.bind(tab);
        }
    }

    /**
     * Wraps a FindTabItemView and adjusts its width once when the holder is created.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private FindTabItemView headerView;

        public HeaderViewHolder(FindTabItemView itemView) {
            super(itemView);
            this.headerView = itemView;
            itemView.adjustWidth();
        }

        public void bind(NewFindtTabBean.FindTab tab) {
            headerView.bind(tab);
        }
    }
}
