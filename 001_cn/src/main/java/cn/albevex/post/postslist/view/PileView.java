/*
 * Lays out children in rows that wrap when the next child no longer fits. Each child after the
 * first in a row is pulled back by overlap so neighbours stack, and rows are separated by
 * lineSpacing. onMeasure walks the children to find the widest row and the sum of row heights plus
 * padding. onLayout places them either from the left edge or mirrored from the right edge. Both
 * passes skip GONE children and cast layout params to MarginLayoutParams, which the
 * generateLayoutParams overrides supply.
 */
package cn.albevex.post.postslist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.activity.R;

public class PileView extends ViewGroup {

    /**
     * Vertical gap in pixels added between wrapped rows; it defaults to 4dp.
     */
    protected float lineSpacing;
    /**
     * Horizontal pixels by which each later child in a row is pulled back over its neighbour; it
     * defaults to 10dp.
     */
    protected float overlap = 0;

    /**
     * When true, onLayout uses layoutLeftToRight, otherwise layoutRightToLeft. It is set only from
     * the styled attribute.
     */
    private boolean alignLeft = true;

    public PileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PileView);

        // 属性下标：2 行间距，1 重叠宽度，0 是否左对齐
        lineSpacing = a.getDimension(2, dpToPx(4));
        // The defaults apply when an attribute is absent. getDimension already returns pixels, so
        // the dp defaults are converted with dpToPx to match.
        overlap = a.getDimension(1, dpToPx(10));
        alignLeft = a.getBoolean(0, true);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This only gives a baseline; setMeasuredDimension at the end overrides its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int currentWidth = 0;
        int currentHeight = 0;
        int count = 0;

        boolean newLine;

        for (int i = 0, j = getChildCount(); i < j; i++) {
            View child = getChildAt(i);
            newLine = false;

            // A GONE last child still has to close the open row, or that row's width and height
            // would be left out of the totals.
            if (child.getVisibility() == GONE) {
                if (i == j - 1) {
                    height += currentHeight;
                    width = Math.max(width, currentWidth);
                }
                continue;
            }

            // Measured against the full specs with no used space, so each child may claim the
            // whole width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The row wraps when adding this child, minus overlap for any child after the first,
            // would exceed the inner width. For example, with an inner width of 100, children 40
            // wide and overlap 10, the row grows 40, 70, 100. The fourth child gives 100 + 40 - 10
            // = 130, so it starts a new row.
            if (currentWidth + childWidth - (count > 0 ? overlap : 0) > widthSize - getPaddingLeft() - getPaddingRight()) {
                newLine = true;
            } else {
                currentWidth += childWidth;
                count += 1;

                if (count > 1) {
                    // The compound assignment narrows the float overlap back to int, so any
                    // fraction is dropped.
                    currentWidth -= overlap;
                }

                currentHeight = Math.max(currentHeight, childHeight);
            }

            // A wrapped child opens the next row alone, so count restarts at 1. The finished row's
            // width and height, plus lineSpacing truncated to int, are added to the totals.
            if (newLine) {
                width = Math.max(width, currentWidth);
                height += currentHeight + lineSpacing;

                currentWidth = childWidth;
                currentHeight = childHeight;
                count = 1;
            }

            // The last child closes whichever row is open, adding its height exactly once.
            if (i == j - 1) {
                width = Math.max(currentWidth, width);
                height += currentHeight;
            }
        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // With EXACTLY specs the parent's size wins. Otherwise the content size is used, even when
        // it exceeds an AT_MOST limit.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l and r are used only for their difference, which is this view's own width.
        if (alignLeft) {
            layoutLeftToRight(l, r);
        } else {
            layoutRightToLeft(l, r);
        }
    }

    /**
     * [左-右]布局
     */
    private void layoutLeftToRight(int l, int r) {
        // Child coordinates are relative to this view, so the width r - l is the bound.
        int availableWidth = r - l;
        int currentLeft = getPaddingLeft();
        int currentTop = getPaddingTop();
        int currentMaxHeight = 0;
        int count = 0;

        for (int i = 0, j = getChildCount(); i < j; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            // The child wraps back to the left padding when it would cross the right padding; this
            // fit test does not subtract overlap.
            if (currentLeft + childWidth + getPaddingRight() > availableWidth) {
                currentLeft = getPaddingLeft();
                currentTop += currentMaxHeight + lineSpacing;
                currentMaxHeight = 0;
                count = 0;
            }

            child.layout(currentLeft + lp.leftMargin, currentTop + lp.topMargin,
                    currentLeft + lp.leftMargin + child.getMeasuredWidth(),
                    currentTop + lp.topMargin + child.getMeasuredHeight());

            currentLeft += childWidth;

            int currentHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            // Pulls the next start back by overlap. Later children draw on top, so each one covers
            // part of the previous child. The shift is skipped when this row's count equals the
            // child count minus one.
            if (count != j - 1) {
                currentLeft -= overlap;
            }
            currentMaxHeight = Math.max(currentMaxHeight, currentHeight);
            count++;
        }
    }

    /**
     * [右-左]布局
     */
    private void layoutRightToLeft(int l, int r) {
        int availableWidth = r - l;
        // Here currentLeft is the distance from the right edge, starting at the right padding.
        int currentLeft = getPaddingRight();
        int currentTop = getPaddingTop();
        int currentMaxHeight = 0;
        int count = 0;

        for (int i = 0, j = getChildCount(); i < j; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            if (currentLeft + childWidth + getPaddingLeft() > availableWidth) {
                currentLeft = getPaddingRight();
                currentTop += currentMaxHeight + lineSpacing;
                currentMaxHeight = 0;
                count = 0;
            }

            // Mirrored placement: the child's right edge sits currentLeft from the right edge.
            // Earlier children therefore stay rightmost, and later ones extend leftward.
            child.layout(availableWidth - child.getMeasuredWidth() - currentLeft, currentTop + lp.topMargin,
                    availableWidth - currentLeft, currentTop + lp.topMargin + child.getMeasuredHeight());

            currentLeft += childWidth;

            int currentHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            if (count != j - 1) {
                currentLeft -= overlap;
            }
            currentMaxHeight = Math.max(currentMaxHeight, currentHeight);
            count++;
        }
    }

    /**
     * MarginLayoutParams from this method and from both generateLayoutParams overrides are what
     * make the casts in onMeasure and onLayout succeed.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Scales dp by the display density; at density 2, 10dp gives 20px.
     */
    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
