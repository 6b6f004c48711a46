/*
 * Binds a feed row that lays out a set of tool shortcuts followed by a local "more" cell. convert
 * acts only on rows whose custom object is a ToolKitListBean. bindTools copies that list into the
 * shared tools field and appends the "more" cell. It then rebuilds the container's children with
 * one inflated cell per tool, and each cell opens its tool through ToolNavigator.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.ToolKitBean;
import cn.albevex.bean.ToolKitListBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToolNavigator;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ToolKitGridItemView implements ItemViewDelegate<RecommendThreadBean> {

    private Activity activity;

    /**
     * Reused across binds. bindTools clears it first, so it holds only the tools of the row bound
     * last.
     */
    private List<ToolKitBean> tools = new ArrayList<>();

    public ToolKitGridItemView(Activity context){
        this.activity = context;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendThreadBean o, int position) {
        if (o == null) return;
        Object obj = o.getCustomObject();
        if (obj == null) return;
        if (obj instanceof ToolKitListBean) {
            bindTools((ToolKitListBean) obj, holder);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_tool_kit_grid_item;
    }

    @Override
    public boolean isForViewType(RecommendThreadBean o, int position) {
        return o.getObject_type() == BaseSortBean.TYPE_TOOL;
    }

    public void bindTools(ToolKitListBean toolsData, RecyclerViewHolder holder){
        // Null data or an empty list returns early, before the container's cells are touched.
        if (toolsData == null || !StringUtil.isNotEmpty(toolsData.list)) {
            return;
        }
        tools.clear();
        tools.addAll(toolsData.list);

        ToolKitBean item = new ToolKitBean();
        // Reads more.findid, so a non-empty list must come with a more object. For example, seven
        // tools yield eight cells.
        item.findid = toolsData.more.findid;
        item.name = "更多";
        // LOCAL_TYPE_MORE marks the local "more" cell, whose icon comes from iconResId instead of
        // appicon.
        item.localType = ToolKitBean.LOCAL_TYPE_MORE;
        item.iconResId = R.drawable.bg_round_more;
        tools.add(item);

        AutoLinearLayout llContainer = holder.getView(R.id.ll_tool_kit);
        // Removes the cells from an earlier bind so a recycled row does not pile up duplicates.
        llContainer.removeAllViews();
        for (final ToolKitBean tool : tools) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_tool_kit, null);
            TextView toolName = (TextView) v.findViewById(R.id.tv_tool_name);
            ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_tool_icon);
            toolName.setText(tool.name);
            if (tool.localType == ToolKitBean.LOCAL_TYPE_MORE) {
                ImageLoader.loadResourceId(activity,ivIcon, tool.iconResId);
            } else {
                ImageLoader.loadSimple(activity, ivIcon, tool.appicon);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "more" cell goes through the same navigator, carrying its findid and
                    // local type.
                    ToolNavigator.openTool(activity, tool);
                }
            });
            llContainer.addView(v);
        }
    }
}
