/*
 * Lays out children left to right in rows, starting a new row when the next child would pass the
 * content width. onMeasure computes each visible child's box and stores it as a TagPosition in the
 * child's tag. onLayout only reads those tags, so a measure pass must come first, and the tag is
 * not free for other use on these children.
 */
package cn.albevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.activity.R;

public class TagsLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both spacings default to 0 px when unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagsLayout);
        if (a != null) {
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.TagsLayout_horizontalSpacing, 0);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.TagsLayout_verticalSpacing, 0);
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                TagPosition position = (TagPosition) child.getTag();
                child.layout(position.left, position.top, position.right, position.bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Row positions are built from the padding origin.
        int tempLeft = getPaddingLeft();
        int tempTop = getPaddingTop();
        int lineTotal = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        // 已换行的各行高度之和
        int linesHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // Every child carries MarginLayoutParams, from the generateLayoutParams overrides.
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each slot's width and height include the child's margins plus one trailing
                // spacing.
                int itemWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + horizontalSpacing;
                int itemHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + verticalSpacing;
                int newLineWidth = lineWidth + itemWidth;
                // Wrap example: content width 300 px, spacing 10 and three 100 px children give
                // slots of 110. The running width goes 110, 220, then 330 > 300, so the third
                // child starts a new row. A child wider than the content width also takes this
                // branch; as the first child, lineHeight is still 0, so it stays on the top row.
                if (newLineWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                    // 换行
                    lineTotal = Math.max(lineTotal, Math.max(lineWidth, itemWidth));
                    linesHeight += lineHeight;
                    // The box's right edge drops the trailing spacing, so its width is the
                    // measured width plus both horizontal margins, while its height is the
                    // measured height alone.
                    child.setTag(new TagPosition(tempLeft, tempTop + linesHeight, itemWidth + tempLeft - horizontalSpacing, linesHeight + child.getMeasuredHeight() + tempTop));
                    lineHeight = itemHeight;
                    lineWidth = itemWidth;
                } else {
                    child.setTag(new TagPosition(lineWidth + tempLeft, tempTop + linesHeight, newLineWidth - horizontalSpacing + tempLeft, linesHeight + child.getMeasuredHeight() + tempTop));
                    lineHeight = Math.max(lineHeight, itemHeight);
                    lineWidth = newLineWidth;
                }
            }
        }

        // These sums still hold the last slot's trailing spacing, so the wrap size is one spacing
        // larger than the content in each direction.
        int width = Math.max(lineTotal, lineWidth) + getPaddingLeft() + getPaddingRight();
        int height = linesHeight + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false for other types makes ViewGroup convert them through
     * generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams cast in onMeasure
     * valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public class TagPosition {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public TagPosition(int left, int top, int right, int bottom){
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
