/*
 * A ViewPager that can draw a bitmap behind its pages. A window cut to the view's aspect ratio
 * slides across the bitmap as the pager scrolls.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyViewPager extends ViewPager {

	private Bitmap bitmap ;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public MyViewPager(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		if(bitmap != null){			
			int bWidth = bitmap.getWidth();;
			int bHeight = bitmap.getHeight();
			
			//图片的总页数
			int pages = getAdapter().getCount();			
			//计算bitmap的缩放 ratio = (newHeight / oldHeight)		
			int newWidth = getWidth()*bHeight/getHeight();
			
			//可移动的最大范围
			int maxLimit = bWidth - newWidth;	            
			
			int leftPos = getScrollX();
			// The window covers the bitmap's spare width over pages - 1 page widths: a 2000-wide
			// bitmap, a 600-wide window and 3 pages give 700 per page.
			int offset = pages > 1 ? maxLimit/(pages-1) * leftPos/getWidth() : 0;	            
         Rect src = null;
	            Rect dst = null;	            
	            src = new Rect(offset, 0, newWidth+offset, bHeight);	//原始图片的区域	            
	            // The destination starts at scrollX, so the background stays on the visible area.
	            dst = new Rect(leftPos, 0, leftPos +getWidth(), getHeight());//该view绘制区域

	            canvas.drawBitmap(bitmap, src, dst, paint);
	            
        }
		
		// Pages are drawn after the background so they sit on top of it.
		super.dispatchDraw(canvas);
	}
	public void setBackGroud(Bitmap bw) {
		bitmap = bw;
		paint.setFilterBitmap(true);
	}

}
