/*
 * A LinearLayoutManager that measures every item itself, so the RecyclerView can wrap its content
 * along the scroll direction. onMeasure walks all adapter positions and calls measureChild for
 * each. measureChild gets the view from the recycler, measures it with its margins, and hands it
 * back. The sizes are summed along the orientation, while the cross-axis size comes from the first
 * item alone. The shared measuredSizes array carries each result from measureChild back to
 * onMeasure.
 */
package cn.albevex.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.util.LogUtil;

public class FullyGridLayoutManager extends LinearLayoutManager {
    /**
     * Width, then height, of the last measured item, margins included; the array is reused for
     * every item.
     */
    private int[] measuredSizes = new int[2];

    public FullyGridLayoutManager(Context context) {
        super(context);
    }

    public FullyGridLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FullyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param recycler      Recycler to use for fetching potentially cached views for a
     *                      position
     * @param position      Position of the item to measure
     * @param widthSpec     Width spec to use for this view's measure
     * @param heightSpec    Height spec to use for this view's measure
     * @param measuredSizes output int array holding measured width & height
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredSizes) {

        try {
            // 先生成一个childView
            View hackFullChild = recycler.getViewForPosition(position);
            if (hackFullChild != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) hackFullChild.getLayoutParams();

                // The RecyclerView's padding is taken off the parent spec. The child's layout
                // width or height then picks the mode, for example exact for a fixed size and
                // at-most for wrap content.
                final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                hackFullChild.measure(childWidthSpec, childHeightSpec);
                measuredSizes[0] = hackFullChild.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredSizes[1] = hackFullChild.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The view goes back to the recycler, so layout can reuse it instead of creating
                // it again.
                recycler.recycleView(hackFullChild);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        LogUtil.log("", "onMeasure called. \nwidthMode " + widthMode + " \nheightMode " +
                heightMode + " \nwidthSize " + widthSize + " \nheightSize " + heightSize + " \ngetItemCount() " + getItemCount());
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSizes);
            // Example in vertical orientation: item heights 100, 120 and 80, each with 10 of top
            // and bottom margin in total, sum to 330. The width is the first item's width plus its
            // side margins.
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width = width + measuredSizes[0];
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                height = height + measuredSizes[1];
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }

        }
        // With EXACTLY, the parent's size replaces the sum. With AT_MOST or UNSPECIFIED, the
        // summed value is kept as it is.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }

        setMeasuredDimension(width, height);
    }
}
