/*
 * Builds the tool row for items of object type TYPE_TOOL. It inflates one item_tool view per tool
 * plus a trailing "more" entry into the container, and each click opens the tool through
 * ToolNavigator. It also plays a right-arrow shake animation once per ToolKitListBean, tracked by
 * the bean's isStartAnimation flag, so rebinding the same bean does not replay it.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.ToolKitBean;
import cn.albevex.bean.ToolKitListBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToolNavigator;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ToolKitDelegate extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {
    private Activity activity;

    public ToolKitDelegate(Activity activity) {
        this.activity = activity;

    }


    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean toolKitItemBean, int position) {

        if (toolKitItemBean != null) {

            ToolKitListBean toolKitListBean = toolKitItemBean.customTool;
            if (toolKitListBean != null)
                bindTools(toolKitListBean, holder);
            // The divider is applied even when customTool is null and no tools are bound.
            setThickDivider(toolKitItemBean.isthick, holder.getView(R.id.home_nonattention_layout));
        }
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {

        return item.getObject_type() == BaseSortBean.TYPE_TOOL;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_tool_kit;
    }

    /**
     * Shared across binds and rebuilt by clear and addAll each time, so it reflects only the last
     * bound bean.
     */
    private List<ToolKitBean> tools = new ArrayList<>();


    /**
     * Returns early on a null or empty list, leaving the container as it was. The "more" entry is
     * always appended last, takes its findid from the more field, and uses a local drawable
     * (LOCAL_TYPE_MORE). For example, 4 tools give 5 views.
     */
    public void bindTools(ToolKitListBean toolKitListBean, RecyclerViewHolder holder) {
        if (toolKitListBean == null || !StringUtil.isNotEmpty(toolKitListBean.list)) {
            return;
        }
        tools.clear();
        tools.addAll(toolKitListBean.list);
        ToolKitBean bean = new ToolKitBean();
        // The more field is dereferenced without a check, so it must be non-null whenever the list
        // is non-empty.
        bean.findid = toolKitListBean.more.findid;
        bean.name = "更多";
        bean.localType = ToolKitBean.LOCAL_TYPE_MORE;
        bean.iconResId = R.drawable.icon_more;
        tools.add(bean);

        LinearLayout container = (AutoLinearLayout) holder.getView(R.id.tool_list_container);

        // Clearing first keeps a recycled holder from accumulating the previous bind's tool views.
        container.removeAllViews();
        for (int i = 0; i < tools.size(); i++) {
            final ToolKitBean tool = tools.get(i);
            View toolView = LayoutInflater.from(activity).inflate(R.layout.item_tool, null);
            View dividerLeft = toolView.findViewById(R.id.divider_line_left);

            TextView toolTitle = (TextView) toolView.findViewById(R.id.tool_title_text);
            ImageView toolImg = (ImageView) toolView.findViewById(R.id.tool_title_img);
            toolTitle.setText(tool.name);
            // Only the first tool shows the left divider line.
            dividerLeft.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            if (tool.localType == ToolKitBean.LOCAL_TYPE_MORE) {
                ImageLoader.loadResourceId(activity, toolImg, tool.iconResId);

            } else {
                ImageLoader.loadSimple(activity, toolImg, tool.appicon);
            }
            toolView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // tool is final so the click opens the tool this view was built for, not the
                    // last one in the loop.
                    ToolNavigator.openTool(activity, tool);
                }
            });

            container.addView(toolView);

        }

        // 工具的摇一摇
        view = holder.getView(R.id.arrow_right);
        // Cancels any animation still running on a recycled arrow before deciding whether to play
        // it again.
        view.clearAnimation();
        // The flag lives on the bean, so only the first bind of a given bean plays the shake.
        if (!toolKitListBean.isStartAnimation) {
            toolKitListBean.isStartAnimation = true;
            playShakeAnimation(view);
        }

    }

    private View view;

    /**
     * Slides the view 150 px to the right over 300 ms, then repeats once in reverse back to its
     * start, 600 ms in all. Playback starts 1500 ms after it is posted to the view.
     */
    public void playShakeAnimation(final View targetView) {
        final TranslateAnimation translateAnimation = new TranslateAnimation(0,150,0,0);
        translateAnimation.setDuration(300);
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        targetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                targetView.startAnimation(translateAnimation);
            }
        }, 1500);
    }
}
