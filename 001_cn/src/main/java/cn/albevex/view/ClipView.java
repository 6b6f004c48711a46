/*
 * Draws a dimmed overlay with a clear rectangular window centred vertically and outlined in white;
 * the window's height is the view width times widthToHeight. The status bar height is added to the
 * view height before centring. onDraw also writes the window's top into topEdge, so that field
 * holds a value only after a draw. setW2hValue changes the ratio used by the next draw.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.albevex.util.ActivityUtil;

public class ClipView extends View{
	
	private int statusBarHeight = 0;
	/**
	 * Window height divided by window width; 1 gives a square window.
	 */
	private float widthToHeight = 1;
	public int topEdge;
	
	public ClipView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initStatusBarHeight(context);
	}
	
	private void initStatusBarHeight(Context context) {
		statusBarHeight = ActivityUtil.getStatusBarHeight(context);
		
	}
	
	public float getW2hValue() {
		return widthToHeight;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		int canvasWidth = getWidth();
        int canvasHeight = getHeight() + statusBarHeight;
        
        System.out.println("canvase width: =====" + canvasWidth);
        System.out.println("canvase height: =====" + canvasHeight);
        
        Paint paint = new Paint();
        paint.setColor(0xaa000000);

        // Four translucent rectangles surround the window: a band above it, 5-pixel strips at the
        // left and right, and a band below it. Example: width 1000 and height 2000 with ratio 1
        // give a window from y 500 to y 1500.
        canvas.drawRect(0, 0, canvasWidth, ((float) canvasHeight - canvasWidth * widthToHeight)/  2, paint);
        canvas.drawRect(0, ((float) canvasHeight - canvasWidth * widthToHeight)/  2, 5.0f, ((float)canvasHeight + canvasWidth * widthToHeight) / 2, paint);
        canvas.drawRect(canvasWidth - 5, ((float) canvasHeight - canvasWidth * widthToHeight)/  2, canvasWidth, ((float)canvasHeight + canvasWidth * widthToHeight) / 2, paint);
        canvas.drawRect(0, ((float)canvasHeight + canvasWidth * widthToHeight) / 2, canvasWidth, canvasHeight, paint);
        
        
        Paint focusPaint = new Paint();
        focusPaint.setColor(Color.WHITE);
        // topEdge is truncated to an int, while bottomEdge keeps its fractional part.
        topEdge=(int) (((float) canvasHeight - canvasWidth * widthToHeight)/  2);
        float bottomEdge=((float)canvasHeight + canvasWidth * widthToHeight) / 2;
        canvas.drawLine(5, topEdge, canvasWidth -5, topEdge, focusPaint);
        canvas.drawLine(5, topEdge, 5, bottomEdge, focusPaint);
        canvas.drawLine(5, bottomEdge, canvasWidth -5, bottomEdge, focusPaint);
        canvas.drawLine(canvasWidth -5, topEdge, canvasWidth -5, bottomEdge, focusPaint);
        
	}
	
	public void setW2hValue(float value) {
		widthToHeight = value;
	}

}
