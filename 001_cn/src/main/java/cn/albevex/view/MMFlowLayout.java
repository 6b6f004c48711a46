/*
 * Arranges children left to right in rows, wrapping when the next child plus its margins would
 * pass the available width, and centres each row horizontally. onMeasure sizes the group from the
 * wrapped rows. onLayout repeats the wrap against the final width, fills two parallel lists with
 * the rows and their heights, then walks them to place each child. Each child's layout params must
 * be MarginLayoutParams, because both passes cast them.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MMFlowLayout extends ViewGroup {

	/**
	 * Children grouped by row, rebuilt on every onLayout; entry i pairs with rowHeights entry i,
	 * which holds that row's tallest child plus its vertical margins.
	 */
	private List<List<View>> rows=new ArrayList<List<View>>();
	private List<Integer> rowHeights=new ArrayList<Integer>();
	public MMFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);

	}

	public MMFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	/**
	 * 设置view方式
	 */
	private int resolveHeightSpec(int measureSpec, int defaultSize) {        
	    // AT_MOST and UNSPECIFIED keep the computed size, even past an AT_MOST bound; EXACTLY
	    // replaces it with the spec size; any other mode gives 0.
	    int specMode = MeasureSpec.getMode(measureSpec);  
	    int specSize = MeasureSpec.getSize(measureSpec);  
	          
	    switch (specMode) {  
	            case MeasureSpec.AT_MOST:  
	            case MeasureSpec.UNSPECIFIED:  
	            // keep the computed size  
	            break;  
	            case MeasureSpec.EXACTLY:  
	            // fill_parent/match_parent,  
	            defaultSize = specSize;  
	            break;  
	            default:  
	            defaultSize = 0;  
	            break;  
	    }          
	    return defaultSize;  
	} 
	
	/**
	 * 设置view方式
	 */
	private int resolveWidthSpec(int measureSpec, int defaultSize) {        
		// Same rule as resolveHeightSpec, applied to the width.
		int specMode = MeasureSpec.getMode(measureSpec);  
		int specSize = MeasureSpec.getSize(measureSpec);  
		switch (specMode) {  
		case MeasureSpec.AT_MOST:  
		case MeasureSpec.UNSPECIFIED:  
			// keep the computed size  
			break;  
		case MeasureSpec.EXACTLY:  
			// fill_parent/match_parent,  
			defaultSize = specSize;  
			break;  
		default:  
			defaultSize = 0;  
			break;  
		}          
		return defaultSize;  
	} 

	/**
	 * Returns half the space left after adding up each child's measured width and horizontal
	 * margins, GONE children included; a 300 px group with a 240 px row gives 30, and a row wider
	 * than the group gives a negative offset.
	 */
	public int getLeftOffset(List<View> row){
		int rowWidth=0;
		int totoalWidth=getWidth();
		for(int i=0;i<row.size();i++){
			View child=row.get(i);
			LayoutParams params=child.getLayoutParams();
			MarginLayoutParams mlp = (MarginLayoutParams) params;
			int leftMargin = mlp.leftMargin;
			int rightMargin = mlp.rightMargin;
			int cWidth = child.getMeasuredWidth()+leftMargin+rightMargin;
			rowWidth+=cWidth;
		}
		return (totoalWidth-rowWidth)/2;
	}

	/**
	 * Children inflated from XML get MarginLayoutParams, which the casts in both passes rely on.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onLayout(boolean arg0, int l, int t, int r, int b) {
		// Rows are rebuilt from scratch each pass, so no rows are left over from an earlier
		// layout.
		rows.clear();
		rowHeights.clear();
		List<View> lineViews=new ArrayList<View>();
		int tWidth = getWidth();
		int lineWidth = 0;
		int lineHeight = 0;
		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			LayoutParams params=child.getLayoutParams();
			MarginLayoutParams mlp = (MarginLayoutParams) params;
			int leftMargin = mlp.leftMargin;
			int rightMargin = mlp.rightMargin;
			int topMargin = mlp.topMargin;
			int bottomMargin = mlp.bottomMargin;

			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();
			// When this child and its margins no longer fit, the finished row and its height are
			// stored and this child opens a new row.
			if (cWidth +lineWidth+leftMargin+rightMargin> tWidth) {
				rowHeights.add(lineHeight);
				rows.add(lineViews);

				lineHeight=topMargin+cHeight+bottomMargin;
				lineViews=new ArrayList<View>();
				lineWidth = 0;
			}
			lineWidth +=cWidth+ leftMargin+rightMargin;
			lineHeight=Math.max(lineHeight, topMargin+cHeight+bottomMargin);
			lineViews.add(child);
		}
		
		// The loop never stores the row in progress, so it is added here.
		rowHeights.add(lineHeight);
		rows.add(lineViews);
		int left = 0;
		int top = 0;
		int rowCount=rows.size();
		for(int i = 0; i <rowCount; i++){
			lineViews=rows.get(i);
			lineHeight=rowHeights.get(i);
			// The row inset is computed before the row's children are placed, and it sums every
			// child in the row.
			left = getLeftOffset(lineViews);
			for(int j = 0; j <lineViews.size(); j++){
				View child=lineViews.get(j);
				// GONE children are not placed, but they still took space in the wrap and in the
				// centring offset.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();
				child.layout(lc, tc, rc, bc);
				left +=child.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
			}
			top+=lineHeight;
		}
	
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		// 最终设置到本View的尺寸
		int measuredWidth = 0;
		int measuredHeight = 0;
		// 计算ViewGroup内部child尺寸需要的变量
		int cCount = getChildCount();
		int cWidth = 0;
		int cHeight = 0;
		MarginLayoutParams cParams = null;
		// 每一行的宽度和高度
		int lineWidth = 0;
		int lineHeight = 0;
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// measureChild passes the group's specs without margins, so the margins are added to
			// the measured sizes below.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			cParams = (MarginLayoutParams) child.getLayoutParams();
			cWidth = child.getMeasuredWidth() + cParams.leftMargin + cParams.rightMargin;
			cHeight = child.getMeasuredHeight() + cParams.topMargin + cParams.bottomMargin;
			// Same wrap rule as onLayout, but tested against the spec size; with sizeWidth 300 and
			// children of 120, 120 and 100 px, the third starts a second row and the width becomes
			// 240.
			if((lineWidth+cWidth)>sizeWidth){
				measuredWidth=Math.max(measuredWidth, lineWidth);
				measuredHeight+=lineHeight;
				lineWidth=cWidth;
				lineHeight=cHeight;
			}else{
				lineWidth+=cWidth;
				lineHeight=Math.max(lineHeight, cHeight);
			}
			// No wrap closes the last row, so it is added here; with heights 40, 50 and 30 in the
			// example above, the total is 50 + 30 = 80.
			if(i==cCount-1){
				measuredWidth=Math.max(measuredWidth, lineWidth);
				measuredHeight+=lineHeight;
			}	
		}
		measuredWidth = resolveWidthSpec(widthMeasureSpec, measuredWidth);
		// The summed height is scaled by 1.5, so 80 becomes 120 unless the height spec is EXACTLY.
		measuredHeight = resolveHeightSpec(heightMeasureSpec, (int)(measuredHeight*1.5f));
		setMeasuredDimension(measuredWidth, measuredHeight); 
	}
	
}
