/*
 * ViewGroup that places children in rows from left to right and starts a new row when the next
 * child would pass the width left inside the padding. onMeasure computes each child's position and
 * stores it in childRects; onLayout only applies and removes those rectangles, so each layout
 * depends on a measure pass before it. The generateLayoutParams overrides give children
 * MarginLayoutParams, and margins count toward row width and row height.
 */
package cn.albevex.read.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public class FlowLayout extends ViewGroup {

    /**
     * Filled by onMeasure and drained by onLayout; a child with no entry is not repositioned.
     */
    private HashMap<View, Rect> childRects = new HashMap<View, Rect>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        // Rows are compared against this padded-in width, not against the full spec size.
        int widthSize = sizeWidth - paddingLeft - paddingRight;
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        // Cleared on each pass so rectangles of removed or now-gone children do not linger.
        childRects.clear();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The cast depends on the generateLayoutParams overrides below; a child added with
            // plain LayoutParams would throw ClassCastException here.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childMaxWidth = sizeWidth - lp.leftMargin - lp.rightMargin;
            int childMaxHeight = sizeHeight - lp.topMargin - lp.bottomMargin;
            // measureChild also takes this layout's padding off these specs, and the parent's mode
            // is passed through unchanged.
            measureChild(child, MeasureSpec.makeMeasureSpec(childMaxWidth, modeWidth),
                    MeasureSpec.makeMeasureSpec(childMaxHeight, modeHeight));
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            Rect rect = new Rect();
            // Example: with widthSize 300 and children 120 wide including margins, the first two
            // start at 0 and 120. The third would end at 360, so it opens a new row at the left,
            // and height grows by the first row's tallest child. A child wider than widthSize
            // still gets a row of its own.
            if (lineWidth + childWidth > widthSize) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
                rect.left = lp.leftMargin + paddingLeft;
                rect.top = lp.topMargin + height + paddingTop;
            } else {
                rect.left = lp.leftMargin + lineWidth + paddingLeft;
                rect.top = lp.topMargin + height + paddingTop;
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The rectangle holds only the measured size; margins were already added into left and
            // top.
            rect.right = rect.left + child.getMeasuredWidth();
            rect.bottom = rect.top + child.getMeasuredHeight();
            childRects.put(child, rect);
        }
        // Account for the last line
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // Content size plus padding, before the spec modes below adjust it.
        int hresult = width + paddingLeft + paddingRight;
        int vresult = height + paddingTop + paddingBottom;

        if (modeWidth == MeasureSpec.UNSPECIFIED) {
            // Parent says we can be as big as we want
        } else if (modeWidth == MeasureSpec.EXACTLY) {
            // Use the parent size and hope for the best;
            hresult = sizeWidth;
        } else {
            // Parent says we can be as big as we want, up to SpecSize.
            // Unfortunately this means we have to force the width.
            hresult = Math.min(hresult, sizeWidth);
        }

        if (modeHeight == MeasureSpec.UNSPECIFIED) {
            // Parent says we can be as big as we want
        } else if (modeHeight == MeasureSpec.EXACTLY) {
            // Use the parent size and hope for the best;
            vresult = sizeHeight;
        } else {
            // Parent says we can be as big as we want, up to SpecSize.
            // Unfortunately this means we have to force the height.
            vresult = Math.min(vresult, sizeHeight);
        }
        setMeasuredDimension(hresult, vresult);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // remove empties the map as rectangles are used, so a later onLayout without a new
            // onMeasure leaves children where they are.
            Rect rect = childRects.remove(child);
            if (rect != null) {
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets layout_margin attributes on children in XML be read into MarginLayoutParams.
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Wraps params from addView or from other containers so the cast in onMeasure succeeds.
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content in both directions and zero margins.
        return new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
    }

}
