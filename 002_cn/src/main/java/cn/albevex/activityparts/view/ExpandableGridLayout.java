/*
 * Shows a comment's attached images in a grid that stays hidden until bind finds images. bind
 * loads the URLs into the adapter. When expansion is allowed and there are more than four images,
 * it caps the visible count by the comment's own expand flag and shows an arrow whose listener
 * toggles that flag. Because the flag lives on the CommentBean, a later bind of the same comment
 * restores its state. Tapping a cell opens PhotoViewActivity with the adapter's URLs and the
 * tapped position.
 */
package cn.albevex.activityparts.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.R;
import cn.albevex.activityparts.adapter.ImageGridAdapter;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.util.DensityUtil;
import cn.albevex.view.CustomGridView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 可以展开的Grid，用于显示多图
 */
public class ExpandableGridLayout extends LinearLayout implements AdapterView.OnItemClickListener {

    private int collapsedCount;
    private ImageGridAdapter adapter;
    private ImageView arrowView;

    private void initViews() {
        // 先加载xml
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.expandable_grid_layout, this, true);

        // 默认隐藏
        setVisibility(View.GONE);

        // 折叠状态下显示的图片个数
        collapsedCount = 4;

        // 给控件赋值
        CustomGridView gridView = (CustomGridView)findViewById(R.id.gridView);
        adapter = new ImageGridAdapter(getContext());
        // The value is divided by four and used for both sides, so cells are square; e.g. 1001
        // gives 250 by 250. The context must be an Activity.
        int width = DensityUtil.getContentWidth((Activity)getContext(), 54) / 4;
        adapter.setItemSize(width, width); // 保持比例为1
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(this);
        arrowView = (ImageView)findViewById(R.id.iv_arrow);

    }

    public ExpandableGridLayout(Context context) {
        super(context);
        initViews();
    }

    public ExpandableGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExpandableGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(v, position, this);
        PhotoViewActivity.launch(getContext(), adapter.getUrls(), position);
        NBSEventTraceEngine.onItemClickExit();
    }

    public void bind(CommentBean comment, boolean canExpand) {
        List<String> urls = comment.getAttachimg();
        adapter.setUrls(urls);
        // E.g. six URLs with canExpand show four when collapsed and all six when the comment is
        // expanded; three URLs, or canExpand false, show them all with no arrow.
        if (canExpand && urls != null && urls.size() > collapsedCount) {
            // maxCount设定为expand的话，可以显示全部图片
            adapter.setMaxCount(comment.isExpand() ? adapter.getUrlCount() : collapsedCount);
            // 显示的图片太多，需要支持扩展
            arrowView.setVisibility(View.VISIBLE);

            // Arrow的点击处理
            arrowView.setOnClickListener(new ExpandToggleListener(comment));

        } else {
            // 不需要折叠显示
            adapter.setMaxCount(urls == null ? 0 : urls.size());
            arrowView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        // Visibility follows adapter.isEmpty() after the update, overriding the GONE set in
        // initViews.
        setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        // 箭头图片的显示
        arrowView.setImageResource(comment.isExpand() ? R.drawable.pull_back : R.drawable.drop_down);
    }

    /**
     * Toggles the bound comment's expand flag and updates only the adapter cap and the arrow icon,
     * without calling bind again.
     */
    class ExpandToggleListener implements OnClickListener {

        private CommentBean comment;

        public ExpandToggleListener(CommentBean comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // 修改展开状态
            comment.setExpand(!comment.isExpand());

            adapter.setMaxCount(comment.isExpand() ? adapter.getUrlCount() : collapsedCount);
            adapter.notifyDataSetChanged();

            // 修改arrowView
            arrowView.setImageResource(comment.isExpand() ? R.drawable.pull_back : R.drawable.drop_down);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
