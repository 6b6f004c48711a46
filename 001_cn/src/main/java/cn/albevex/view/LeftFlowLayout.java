/*
 * A left-aligned flow layout: visible children are placed left to right and wrap to a new line
 * when the next child's margin-inclusive width would exceed the available width, with lineSpacing
 * added between lines. onMeasure measures each child and sums the line heights to size the view.
 * onLayout repeats the same wrap test with the measured sizes, so positions match the measured
 * height, and records the child count of each line in lineCounts. The generateLayoutParams
 * overrides give children MarginLayoutParams, so XML and default margins take part in both passes.
 */
package cn.albevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流动布局
 */
public class LeftFlowLayout extends ViewGroup {

    /**
     * Read in the constructor from styleable index 0 as a pixel size, defaulting to 0.
     */
    private int lineSpacing = 0 ;//行间距
    /**
     * Rebuilt on every layout pass with one entry per line. For five children wrapping as three
     * then two, it holds [3, 2]; with no visible children it holds [0].
     */
    List<Integer> lineCounts;

    public LeftFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Wrapping the default params keeps the margin branch in onMeasure and onLayout active for
        // children added without explicit params.
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();

        // maxWidth is the full view width; padding is counted through rightWidth instead.
        int maxWidth = r - l;

        //父容器中子视图的左右空间
        int rightWidth = paddingLeft+paddingRight;

        lineCounts.clear();
        int lineCount = 0;//每一行item的数量

        //当前行已经摆放的子视图的宽度和行最大高度
        int curWidth = paddingLeft, curMaxHeight = 0;
        for (int i = 0, len = getChildCount(); i < len; i++) {

            View view = getChildAt(i);

            if(view.getVisibility() == GONE){
                continue;
            }

            int scWidth = view.getMeasuredWidth();
            int scHeight = view.getMeasuredHeight();
            int columnWidth = scWidth;
            int rowHeight = scHeight;
            int marginLeft = 0;
            int marginTop = 0;

            LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams) layoutParams;
                marginLeft = margin.leftMargin;
                marginTop = margin.topMargin;
                columnWidth += margin.leftMargin + margin.rightMargin; //得到此view实际的宽度，包括左右 Margin
                rowHeight += margin.topMargin + margin.bottomMargin; //得到此view实际的高度，包括上下 Margin
            }

            //不符合本行条件则进行换行处理
            if(rightWidth + columnWidth > maxWidth) {
                lineCounts.add(lineCount);
                //已经摆放的子View高度 换行
                paddingTop += curMaxHeight + lineSpacing;

                //已经摆放的子View宽度 置位 边界
                curWidth = paddingLeft;
                rightWidth = paddingLeft + paddingRight;

                lineCount = 0;
                curMaxHeight = 0;
            }
            //符合排列条件的子View摆放
            int left = curWidth + marginLeft;
            int top = paddingTop + marginTop;
            view.layout(left, top, left + scWidth, top + scHeight);

            //每行数目+1
            lineCount += 1;
            //更新行最大高度
            if(rowHeight > curMaxHeight) curMaxHeight = rowHeight;

            rightWidth += columnWidth;
            curWidth += columnWidth;
        }

        lineCounts.add(lineCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // The reported width is always the spec size, whatever the width mode.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //父容器中子视图的左右 同侧 间距总和
        int maxRightWidth = paddingLeft+paddingRight;
        //每行中子View的最高高度
        int maxChildHeight = 0;
        //父容器中子View 所有行的高度之和 和子View之间的行向上下间距
        int columnSpace = 0;

        //已经摆放的行的高度
        int curHeight = 0;

        for (int i = 0, len = getChildCount(); i < len; i++) {

            View view = getChildAt(i);

            if(view.getVisibility() == GONE){

                continue;

            }

            //该view实际的宽度大小，包括左右 Margin(外间距)
            int widthSpace = 0;
            //该view实际的高度大小，包括上下 Margin(外间距)
            int heightSpace = 0;

            //对子视图进行measure
            LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams) layoutParams;
                // The rows already placed plus the top padding are passed as used height, so later
                // children get less height to measure in. Used width is 0 because each child may
                // take a full line.
                measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, paddingTop + curHeight);
                widthSpace = view.getMeasuredWidth() + margin.leftMargin + margin.rightMargin; //得到此view实际的宽度，包括左右 Margin
                heightSpace = view.getMeasuredHeight() + margin.topMargin + margin.bottomMargin; //得到此view实际的高度，包括上下 Margin
            } else {
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                widthSpace = view.getMeasuredWidth();
                heightSpace = view.getMeasuredHeight();
            }

            //不满足当前行摆放条件，换行后进行计算
            if (maxRightWidth + widthSpace > maxWidth) {
                // 更新表示父容器中子视图的左右 同侧 间距总和的变量
                maxRightWidth = paddingLeft + paddingRight;
                //将已经摆放的高度加上本行高度和行间距,换行操作
                curHeight += maxChildHeight + lineSpacing;
                //清空本行中子View的最高高度
                maxChildHeight = 0;
            }

            //比较行高
            if (heightSpace > maxChildHeight) {
                maxChildHeight = heightSpace; //更新最高高度
            }
            maxRightWidth = maxRightWidth + widthSpace;

        }
        //高度值由子视图的实际高度决定
        curHeight += maxChildHeight ;
        columnSpace = curHeight;
        //在控件实际高度基础上加上padding值
        setMeasuredDimension(maxWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : columnSpace+paddingTop+paddingBottom);
    }

    public LeftFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<View> allChildViews = new ArrayList<>();
        lineCounts = new ArrayList<>();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeftFlowLayout);
        lineSpacing = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets margins declared in XML on children be read into MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

}
