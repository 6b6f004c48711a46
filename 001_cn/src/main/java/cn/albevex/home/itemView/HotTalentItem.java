/*
 * Renders a horizontal strip of popular users with a "more" link, and keeps the strip's scroll
 * position across rebinds. A single adapter, built in the constructor, serves every bound row.
 * While the user scrolls, scrollListener writes the first visible child's position and left edge
 * into that adapter. On the next bind, bindTalentList reads them back if updateList reports the
 * list unchanged, or jumps to a middle position when the data is new. convert must store hotStars
 * before calling bindTalentList, which reads it.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.home.adapter.HotManAdapter;
import cn.albevex.R;
import cn.albevex.activity.MasterListActivity;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HotManBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.EventUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

/**
 * 热门达人横向列表
 */
public class HotTalentItem extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {

    /**
     * Shared by every bind, so the saved scroll position and offset live here rather than in the
     * view.
     */
    private final HotManAdapter adapter;
    private Activity activity;
    private List<HotManBean.HotStarBean> hotStars;
    /**
     * Kept as one instance so the remove-then-add in bindTalentList never registers it twice on a
     * recycled RecyclerView.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view,dx,dy);
            restoreScrollOffset(view);
        }
    };

    public HotTalentItem(Activity context, RecyclerView.RecycledViewPool recyclerViewPool) {
        this.activity = context;
        adapter = new HotManAdapter(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_hot_talent_list;
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_HOT_MAN;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean item, int position) {
        if (item == null) {
            return;
        }
        HotManBean customTalent = item.customTalent;
        if (customTalent != null) {
            List<HotManBean.HotStarBean> hot_star = customTalent.hot_star;
            // A missing or empty list leaves the strip as it was; only the divider below is
            // updated.
            if (hot_star != null && hot_star.size() > 0) {
                hotStars = customTalent.hot_star;
                bindTalentList(holder);
            }
        }
        setThick(item.isthick, holder.getView(R.id.v_devidingline));
    }

    /**
     * Saves rather than applies the scroll state. For example, a first child at adapter position
     * 9997 whose left edge is at -40 px stores position 9997 and offset -40. With no children,
     * both stay 0.
     */
    private void restoreScrollOffset(final RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The cast assumes the RecyclerView's adapter is a HotManAdapter; the scroll listener is
        // only attached in bindTalentList, which sets one.
        HotManAdapter appGridAdapter = (HotManAdapter) recyclerView.getAdapter();
        int firstPosition = 0;
        int firstOffset = 0;
        View chid = layoutManager.getChildAt(0);
        if (chid != null) {
            firstOffset = chid.getLeft();
            firstPosition = layoutManager.getPosition(chid);
        }
        appGridAdapter.setScrollPosition(firstPosition);
        appGridAdapter.setScrollOffset(firstOffset);
    }

    private void bindTalentList(RecyclerViewHolder holder) {
        TextView more = (TextView) holder.getView(R.id.tv_more);
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);

        int offset = 0;
        int position = 0;
        // Removing first makes a rebound holder end up with exactly one copy of the listener.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);

        // A horizontal manager is installed only when neither an adapter nor a layout manager is
        // set yet. The cast before scrollToPositionWithOffset relies on it being a
        // LinearLayoutManager.
        if (recyclerView.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            if (recyclerView.getLayoutManager() == null)
                recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView.setAdapter(adapter);
        if (hotStars != null) {
            // Example for the middle start: with a real count of 7, 10000 % 7 = 4, so position is
            // 9996. That is a multiple of 7, so the list opens on the first real item with room to
            // scroll either way. getRealCount() must not be zero here.
            // updateList hands the list to the adapter; a list already shown keeps its scroll.
            if (!adapter.updateList(hotStars)) {
                // The list is unchanged, so the position and pixel offset last recorded by
                // restoreScrollOffset are restored.
                position = adapter.getScrollPosition();
                offset = adapter.getScrollOffset();
            } else {
                // 从中间位置开始，便于左右循环滑动
                position = 10000 - 10000 % adapter.getRealCount();
            }
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);

        // Throttled like the banner taps; logs an event and opens the full list screen.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickThrottle.isFastClick()){
                    return;
                }
                EventUtil.onEvent(activity, "homekol_clickall");
                MasterListActivity.start(activity);
            }
        });
    }
}
