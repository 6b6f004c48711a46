/*
 * Arranges children left to right and wraps to a new line when the next child would overflow the
 * width left after padding. onMeasure measures every visible child, computes its rectangle with
 * margins and padding, and stores it in childRects; onLayout then places each child at its stored
 * rectangle. When setLineCount has set a limit, onMeasure removes the child that would start a
 * line past the limit and every child after it.
 */
package cn.albevex.module.read.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * 将子View布局成一个或多个流
 * 横向流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * -1 means no line limit.
     */
    private int maxLines = -1;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Margin params are required because onMeasure casts every child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private HashMap<View, Rect> childRects = new HashMap<>();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int count = getChildCount();

        for (int i = 0; i < count; ++i) {

            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            // Each rect is removed as it is used, so a layout pass only moves children that the
            // preceding measure pass recorded.
            Rect rect = childRects.remove(child);
            if (rect != null) {
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int maxTotalWidth = 0;

        int totalHeight = 0;     // 高度

        int currentLineWidth = 0;     // 当前行的宽度
        int currentLineHeight = 0;    // 当前行的高度

        int lineCount = 0;            // 当前行

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int childWidthSize = widthSize - paddingLeft - paddingRight;    // 去掉padding后，子View的宽度


        childRects.clear();

        // 计算所有的子视图需要的空间
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                // A GONE last child still has to close the open line, or that line's width and
                // height would be missed.
                if (i == count - 1) {
                    maxTotalWidth = Math.max(maxTotalWidth, currentLineWidth);
                    totalHeight += currentLineHeight;
                }
                continue;
            }

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // Only margins are taken off here; measureChild also deducts this layout's padding.
            int childWidthSize2 = widthSize - lp.leftMargin - lp.rightMargin;
            int childHeightSize2 = heightSize - lp.topMargin - lp.bottomMargin;

            measureChild(child, MeasureSpec.makeMeasureSpec(childWidthSize2, widthMode),
                    MeasureSpec.makeMeasureSpec(childHeightSize2, heightMode));  //完成了child的measure

            int childMeasuredWidth = child.getMeasuredWidth();
            int childMeasuredHeight = child.getMeasuredHeight();

            // 当前子View需要的宽度
            int needWidth = childMeasuredWidth + lp.leftMargin + lp.rightMargin;

            // 当前子View需要的高度
            int needHeight = childMeasuredHeight + lp.topMargin + lp.bottomMargin;

            // Example: with 300 px available and 250 px already used, a child needing 80 px gives
            // 330 and starts a new line. A child wider than the whole line also wraps, even as the
            // very first child.
            Rect rect = new Rect();

            // 换行
            if (currentLineWidth + needWidth > childWidthSize) {

                // 新开一行

                maxTotalWidth = Math.max(currentLineWidth, maxTotalWidth);

                totalHeight += currentLineHeight;

                rect.left = lp.leftMargin + paddingLeft;
                // totalHeight already includes the finished line, so the child goes directly below
                // it.
                rect.top = lp.topMargin + totalHeight + paddingTop;

                lineCount++;

                currentLineWidth = needWidth;
                currentLineHeight = needHeight;
            } else {

                // 将子View显示在同一行中
                rect.left = currentLineWidth + lp.leftMargin + paddingLeft;
                rect.top = totalHeight + lp.topMargin + paddingTop;

                currentLineWidth += needWidth;

                currentLineHeight = Math.max(currentLineHeight, needHeight);
            }

            rect.right = rect.left + child.getMeasuredWidth();
            rect.bottom = rect.top + child.getMeasuredHeight();

            childRects.put(child, rect);

            // The last line's width and height join the totals when the loop reaches the final
            // child.
            if (i == count - 1) {
                maxTotalWidth = Math.max(maxTotalWidth, currentLineWidth);
                totalHeight += currentLineHeight;
            }

            // Example with setLineCount(2): the second wrap brings lineCount to 2, so the child
            // that would open a third line is removed along with every child after it. totalHeight
            // never keeps that unfinished line, because the last-child branch takes back the
            // height it just added.
            if (maxLines != -1 && lineCount >= maxLines) {
                if (i == count - 1) {
                    removeViewAt(i);  // 移除指定位置的View
                    totalHeight -= currentLineHeight;
                } else {
                    removeViews(i, count - i); // i:开始的位置  count - i:移除的个数
                }
                break;   // 移除超过的行数
            }
        }

        totalHeight += (paddingTop + paddingBottom);
        maxTotalWidth += (paddingLeft + paddingRight);

        // UNSPECIFIED reports the content size, EXACTLY the given size, and AT_MOST the content
        // size capped at the given size.
        int measuredWidth = widthMode == MeasureSpec.UNSPECIFIED ? maxTotalWidth :
                (widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(maxTotalWidth, widthSize));

        int measuredHeight = heightMode == MeasureSpec.UNSPECIFIED ? totalHeight :
                (heightMode == MeasureSpec.EXACTLY ? heightSize : Math.min(totalHeight, heightSize));

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Takes effect on the next measure, and views already removed are not restored. A limit of 0
     * removes every child starting from the first.
     */
    public void setLineCount(int lineCount) {
        maxLines = lineCount;
    }
}
