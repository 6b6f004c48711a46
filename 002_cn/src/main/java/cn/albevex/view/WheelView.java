/*
 * Scrollable wheel picker that shows a window of adapter items around currentItem, with an
 * optional label, a centre line and fading shadows. Measuring builds three StaticLayouts: a
 * multi-line one for neighbouring items, one for the selected value and one for the label. onDraw
 * shifts these by scrollingOffset. Touches go to a GestureDetector holding a WheelGestureListener,
 * and an ACTION_UP it does not consume triggers finishScrolling. scrollItems posts message 0 and
 * finishScrolling posts message 1 to animationHandler. Changing the item, adapter or cyclic mode
 * clears the layouts so the next draw rebuilds them.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import cn.albevex.activity.R;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unused")
public class WheelView extends View {

    /**
     * The gradients run from opaque white to transparent, so items fade towards the top and bottom
     * edges.
     */
    private static final int[] SHADOWS_COLORS = new int[] { 0xFFFFFFFF,0x00ffffff };

    private int selectTextColor=0xff47ce60;
    private int normalColor=0xff000000;

    /** Scrolling duration */
    private static final int SCROLLING_DURATION = 400;

    /** Minimum delta for scrolling */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    /**
     * Being static, this is shared by every WheelView, and each initView overwrites it from a
     * dimension resource. It is used as the StaticLayout extra line spacing and is also subtracted
     * from the desired height.
     */
    private static int cutHeight= 23;

    /** Wheel Item padding */
    private int itemPadding;

    /** Items layout */
    private StaticLayout itemsLayout;

    /** Label layout */
    private StaticLayout labelLayout;

    /** Value layout */
    private StaticLayout centerLayout;

    /** Wheel Item Paint */
	private TextPaint itemPaint;

    private TextPaint labelPaint;

    /** Wheel center line */
    private Drawable centerLine;

    /** Wheel cyclic */
    boolean cyclic = false;

    /** Top and bottom shadows drawables */
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private final int defaultOffset=0;
    private final int defaultFlag=1;

    private int itemTextSize;

    /** Number of visible items */
    private int visibleItems = 5;

    /** Current scrolling offset */
    int scrollingOffset;

    /** Label text */
    private String label;
    WheelAdapter adapter = null;
    private int itemsWidth = 0;
    private int labelWidth = 0;
    /**
     * Stays within 0..count-1 because every change goes through setCurrentItemWithAnimation, which
     * wraps or rejects other values.
     */
    int currentItem = 0;
    Scroller scroller;
    /**
     * True between startScrolling and stopScrolling. While it is set, the items layout includes
     * the current item and no centre layout exists.
     */
    boolean scrolling;
    /** Cached height of a wheel item */
    private int cachedItemHeight = 0;

    /** Gesture detector */
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

    /** Scrolling animation handler */
    Handler animationHandler = new WheelScrollHandler(this);

    /** Changing listeners */
    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    /** Scrolling listeners */
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
  

    /** View is scrollable */
    private boolean scrollable = true;

    /** Draw shadows */
    private boolean drawShadows = true;

    /** Last scroll offset */
    int lastScrollOffset;

    public WheelView(Context context) {
        super(context);
        initView(context);
    }

    public WheelView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public WheelView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        initView(context);
    }

    public void setmTextSize(int textSize) {
		this.itemTextSize = textSize;
	}

    private void initView(Context context) {
    	cutHeight = (int) context.getResources().getDimension(R.dimen.w_cut1);
    	itemTextSize = context.getResources().getDimensionPixelSize(R.dimen.select_date_textsize);
    	
        // Padding is a fifth of the text size, so 40px text gives 8px. onDraw shifts the content
        // up by this amount and getDesiredHeight subtracts it twice.
        itemPadding = itemTextSize/5;
        

        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        clearLayouts();
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // Any running animation is stopped on the old scroller, because later scrolls use only the
        // new one.
        scroller = new Scroller(getContext(),interpolator);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String newLabel) {
        // Only a changed label discards labelLayout and redraws; an equal label keeps the cached
        // layout.
        if (label == null ||! label.equals(newLabel)) {
            label = newLabel;
            labelLayout = null;
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue,int newValue) {
        for (OnWheelChangedListener listener: changingListeners) {
            listener.onChanged(this,oldValue,newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    protected void notifyScrollStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollFinished() {
        for (OnWheelScrollListener listener: scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItemWithAnimation(index, false);
    }

    public void setCurrentItemWithAnimation(int index,boolean animate) {
        // With a missing or empty adapter this does nothing, and currentItem keeps its value.
        if (adapter == null || adapter.getItemsCount()==0) {
            return;
        }

        if (index<0 || index>=adapter.getItemsCount()) {
            // Cyclic wheels wrap out-of-range indexes, so with 10 items -3 becomes 7 and 23
            // becomes 3. Non-cyclic wheels ignore such indexes.
            if (cyclic) {
                while (index<0)
                    index+= adapter.getItemsCount();
                index%= adapter.getItemsCount();
            }
            else{
                return;
            }
        }

        if (index!= currentItem) {
            if (animate) {
                // The animated path only starts a scroll of index - currentItem items; currentItem
                // is not updated here.
                scrollItems(index- currentItem, SCROLLING_DURATION);
            } else {
                // This resets scrollingOffset to zero and drops the layouts, so they are rebuilt
                // around the new item.
                clearLayouts();

                int old= currentItem;
                currentItem = index;

                notifyChangingListeners(old, currentItem);

                invalidate();
            }
        }
    }

    public void setCyclic(boolean useCyclic) {
        cyclic = useCyclic;
        invalidate();
        clearLayouts();
    }

    private void clearLayouts() {
        itemsLayout = null;
        centerLayout = null;
        scrollingOffset = 0;

    }

    /**
     * Each paint and drawable is created only once, so later setTextSize calls do not change an
     * itemPaint that already exists.
     */
    private void initPaints() {		
		if (itemPaint == null) {
			itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            itemPaint.setTextSize(itemTextSize);

        }

        if (labelPaint==null) {
			labelPaint = new TextPaint(Paint.DITHER_FLAG
					| Paint.ANTI_ALIAS_FLAG);
            labelPaint.setTextSize(itemTextSize );
            labelPaint.setShadowLayer(0.1F,0F,0.1F,0xFFC0C0C0);
        }
        if(centerLine == null){
        	centerLine = getContext().getResources().getDrawable(R.drawable.yuchan_line);
        }
         if (topShadow==null) {
        	 topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,SHADOWS_COLORS);
         }
         if (bottomShadow==null) {
        	 bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,SHADOWS_COLORS);
         }
         setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private int getDesiredHeight(Layout layout) {
        if (layout == null) {
            return 0;
        }

        // For example, an item height of 50 with five visible items, padding 8 and cutHeight 20
        // gives 250 - 16 - 20 = 214, unless the suggested minimum is larger.
        int desired = getItemHeight() *  visibleItems - itemPadding * 2 -cutHeight;
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    public String getItemText(int index) {
        String text = null;
        // Non-cyclic wheels return null outside 0..count-1. Cyclic wheels wrap any index, so -1
        // with 10 items reads item 9.
        if (adapter != null && adapter.getItemsCount()!=0 && ((index>=0 && index<adapter.getItemsCount())|| cyclic)) {
            int count = adapter.getItemsCount();
            if (index < 0) {
                while (index < 0) {
                    index += count;
                }
            }
            index %= count;
            text = adapter.getItem(index);
        }
        return text;
    }

    private String buildItemsText(boolean isScorlling) {
        StringBuilder itemsText = new StringBuilder();
        // Takes visibleItems/2+1 items on each side, so 5 visible gives indexes current-3 to
        // current+3 on seven newline-separated lines. When not scrolling, the current line is left
        // blank because centerLayout draws it. Missing items also leave blank lines, which keeps
        // the line positions aligned.
        int addItems = visibleItems / 2 + 1;
		for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
			if (isScorlling || i != currentItem) {
				String text = getItemText(i);
				if (text != null) {
					itemsText.append(text);
				}
			}
			if (i < currentItem + addItems) {
				itemsText.append("\n");
			}
		}
		return  itemsText.toString();
    }

    private int getMaxTextLength() {
        WheelAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }

        // A positive adapter maximum is used directly. Otherwise the longest text in a window
        // around the current item is measured.
        int adapterLength= adapter.getMaxLength();
        if (adapterLength > 0) {
            return adapterLength;
        }

        String maxText = null;
        int addItems = visibleItems / 2;
        for (int i = Math.max(currentItem- addItems, 0); i < Math.min(currentItem + visibleItems, adapter.getItemsCount()); i++) {
            String text = adapter.getItem(i);
            if (text != null && (maxText == null || maxText.length() < text.length())) {
                maxText = text;
            }
        }

        return maxText != null ? maxText.length() : 0;
    }

    final int getItemHeight() {
        if (cachedItemHeight != 0) {
            return cachedItemHeight;
        }

        if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
            cachedItemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
           return cachedItemHeight;
        }

        return getHeight() /  visibleItems;
    }

    private int measureWidth(int myWidth,int measureMode) {
        int resultSize = 0;

        initPaints();
        int width = getMaxTextLength();

		if (width > 0) {
			// Width estimate: 6 characters with a 20px-wide "0" give 120px, and 120 more is always
			// added afterwards.
			itemsWidth = (int) (width * FloatMath.ceil(Layout.getDesiredWidth("0", itemPaint)));
        } else {
        	itemsWidth = 0;
        }
        itemsWidth += 120;
        labelWidth = 0;
        if (label != null && label.length() > 0) {
            labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label,labelPaint));
        }


        boolean recalculate = false;
        if (measureMode ==MeasureSpec.EXACTLY) {
            resultSize = myWidth;
            recalculate = true;
        } else {
            resultSize = itemsWidth + labelWidth
                          + 6
                          + 8 ;
            if (labelWidth > 0) {
                resultSize += 8;
            }
            resultSize = Math.max(resultSize,getSuggestedMinimumWidth());

            if (measureMode==MeasureSpec.AT_MOST && myWidth < resultSize) {
                resultSize = myWidth;
                recalculate = true;
            }
        }

        if(recalculate){
	        // Exact or too-tight widths are shared out after removing 22px of margins. With a
	        // label, items get their proportional share: items 300, label 100 and pure 200 give
	        // 150 and 50. Without a label, items take the pure width plus 8.
	        int pureWidth = resultSize - 8 - 6 - 8 ;
	        if(pureWidth<=0){
	            itemsWidth=labelWidth=0;
	        }
	        
	        if(labelWidth >0){
	            double newWidthItems=(double)itemsWidth*pureWidth/(itemsWidth+labelWidth);
	            itemsWidth =(int)newWidthItems;
	            labelWidth = pureWidth-itemsWidth;
	        } else {
	            itemsWidth=pureWidth+8;
	        }
        }
        
        if (itemsWidth > 0) {
            createLayouts(itemsWidth, labelWidth);
        }

        return resultSize;
    }

    private void createLayouts(int itemsWidth,int labelWidth) {
        // An existing layout is widened and reused unless it is wider than requested, in which
        // case it is rebuilt. Text is aligned to the opposite side when a label sits beside it.
        if (itemsLayout==null || itemsLayout.getWidth()>itemsWidth) {
            itemsLayout = new StaticLayout(buildItemsText(scrolling),itemPaint,itemsWidth,
                            labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER,
                            1,cutHeight,false);
        } else {
            itemsLayout.increaseWidthTo(itemsWidth);
        }

        // There is no centre layout while scrolling, because buildItemsText then puts the current
        // item in the items layout.
        if (!scrolling && (centerLayout==null || centerLayout.getWidth()>itemsWidth)) {
            String text = getAdapter()!=null ? getAdapter().getItem(currentItem) : null;
            centerLayout = new StaticLayout(text!=null ? text : "",this.labelPaint, itemsWidth,
                                labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER,
                                    1,cutHeight,false);
        } else if (scrolling) {
            centerLayout = null;
        } else {
            centerLayout.increaseWidthTo(itemsWidth);
        }

        if (labelWidth > 0) {
            if (this.labelLayout==null || this.labelLayout.getWidth()>labelWidth) {
                this.labelLayout = new StaticLayout(label, this.labelPaint, labelWidth,
                                        Layout.Alignment.ALIGN_NORMAL, 1, cutHeight, false);
            } else {
                this.labelLayout.increaseWidthTo(labelWidth);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width is measured first because that also builds itemsLayout, which getDesiredHeight
        // needs. With no layout, the desired height is 0.
        int width = measureWidth(widthSize, widthMode);

        int height;
        if (heightMode==MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getDesiredHeight(itemsLayout);

            if(heightMode==MeasureSpec.AT_MOST) {
                height = Math.min(height,heightSize);
            }
        }

        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layouts removed by clearLayouts are rebuilt here. A full width measure is used if no
        // width was ever computed; otherwise the cached widths are reused.
        if (itemsLayout==null) {
            if (itemsWidth==0) {
                measureWidth(getWidth(),MeasureSpec.EXACTLY);
            } else {
                createLayouts(itemsWidth,labelWidth);
            }
        }
        
        if (itemsWidth>0) {
            canvas.save();
            // Shifts the content 7px right and up by itemPadding. drawItems and drawLabel both
            // draw inside this transform.
            canvas.translate( 7, -itemPadding);

            drawItems(canvas);
            
            drawLabel(canvas);
            canvas.restore();
        }
        if(drawShadows){
        	drawCenterLine(canvas);
        	drawShadows(canvas);
        }
    }

    private void drawShadows(Canvas canvas) {
        // Each shadow covers three items' worth of height, so with a height of 250 and 5 items
        // each covers 150px from its edge, and the two meet over 100..150.
        topShadow.setBounds(0, 0, getWidth(),  getHeight() / visibleItems*3);
        topShadow.draw(canvas);

        bottomShadow.setBounds(0, getHeight() -  getHeight() /  visibleItems*3, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    private void drawLabel(Canvas canvas) {
        labelPaint.setColor(selectTextColor);

        labelPaint.drawableState=getDrawableState();

        Rect bounds = new Rect();
        itemsLayout.getLineBounds(visibleItems / 2, bounds);

        if (labelLayout != null) {
            canvas.save();
            canvas.translate(itemsLayout.getWidth() + 8, bounds.top);
            labelLayout.draw(canvas);

            canvas.restore();
        }
        if(centerLayout != null ){
            canvas.save();
            canvas.translate(0,  bounds.top + scrollingOffset);
            centerLayout.draw(canvas);

            canvas.restore();
        }
    }

    private void drawItems(Canvas canvas) {
        canvas.save();

        int top = itemsLayout.getLineTop(1);
        canvas.translate(0 , - top + scrollingOffset);

        itemPaint.setColor(normalColor);
        itemPaint.drawableState = getDrawableState();
        itemsLayout.draw(canvas);

        canvas.restore();
    }

    private void drawCenterLine(Canvas canvas){
        // The line spans one item height around the vertical centre, so a height of 250 with an
        // item height of 50 covers 100..150.
        int centerY = getHeight() / 2;
		int offset = getItemHeight()/2;

       centerLine.setBounds(0, centerY - offset, getWidth(), centerY + offset);
       centerLine.draw(canvas);
    }

 
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event even when scrolling is disabled or no adapter is set.
        if(!scrollable){
            return true;
        }
        if (getAdapter() == null) {
            return true;
        }

        // An ACTION_UP that the gesture detector does not consume starts the settle back to an
        // item boundary.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScrolling();
        }
        return true;
    }

    /**
     * Adds delta and turns whole item heights into an index change: offset 120 with item height 50
     * gives count 2 and moves back two items. Cyclic wheels wrap the index. While scrolling, a
     * non-cyclic wheel clamps at the ends and adjusts count to match. Otherwise only the index is
     * clamped. The remainder, 20 here, stays in scrollingOffset.
     */
    void doScroll(int delta) {
        scrollingOffset+= delta;

        int count = scrollingOffset/getItemHeight();
        int pos =  currentItem-count;
        if (cyclic && adapter.getItemsCount() > 0) {
            while (pos<0) {
                pos+= adapter.getItemsCount();
            }
            pos%= adapter.getItemsCount();
        } else if(scrolling){
            if (pos<0) {
                count =  currentItem;
                pos = 0;
            } else if (pos>=adapter.getItemsCount()) {
                count =  currentItem-adapter.getItemsCount()+1;
                pos = adapter.getItemsCount()-1;
            }
        } else {
            pos = Math.min(Math.max(pos, 0), adapter.getItemsCount() - 1);
        }

        // Saved because setCurrentItemWithAnimation calls clearLayouts, which would zero
        // scrollingOffset.
        int offset= scrollingOffset;
        if (pos != currentItem) {
            setCurrentItemWithAnimation(pos, false);
        } else {
            invalidate();
        }

        scrollingOffset=offset-count*getItemHeight();
        // An offset above the view height is folded to offset % height + height, so a height of
        // 250 and an offset of 600 give 350.
        if (scrollingOffset>getHeight()) {
            scrollingOffset=scrollingOffset%getHeight()+getHeight();
        }
    }

    final void setNextMessage(int message) {
        cancelMessages();
        animationHandler.sendEmptyMessage(message);
    }

    /**
     * Removes both message kinds this view posts, 0 and 1, so at most one animation message stays
     * pending.
     */
    final void cancelMessages() {
        animationHandler.removeMessages(0);
        animationHandler.removeMessages(1);
    }

    /**
     * Settles the wheel on an item. If the leftover offset exceeds half an item and there is a
     * neighbour that way, or the wheel is cyclic, the offset is pushed one item plus a pixel the
     * other way. For example, an item height of 50 and an offset of 30 start the scroller with 30
     * - 51 = -21. Otherwise the offset is used unchanged, and offsets of at most one pixel stop at
     * once.
     */
    final void finishScrolling() {
        if(adapter != null){
            lastScrollOffset = 0;
            int offset = scrollingOffset;
            int itemHeight = getItemHeight();
            boolean needToIncrease =offset>0 ?  currentItem>0 : currentItem<adapter.getItemsCount()-1;
            if((cyclic || needToIncrease) && Math.abs(offset) > (float)itemHeight / 2){
            	if(offset<0){
            		offset += itemHeight + 1;
				}else{
				    offset -= itemHeight + 1;
				}
            }
            if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
                scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
                setNextMessage(1);
            } else {
                stopScrolling();
            }
        }

    }

    final void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            notifyScrollStarted();
        }
    }

    /**
     * Listeners get the finished call only if a scroll was running. Layouts are always cleared so
     * the centre layout comes back on the next draw.
     */
    void stopScrolling() {
        if (scrolling) {
            notifyScrollFinished();
            scrolling = false;
        }
        clearLayouts();
        invalidate();
    }

    /**
     * Scrolls items*itemHeight pixels starting from the current offset: with an item height of 50,
     * 2 items and offset 10, the scroller starts at 10 and moves by 90.
     */
    public void scrollItems(int items,int time) {
        scroller.forceFinished(true);
        lastScrollOffset=scrollingOffset;
        final int offset = items *  getItemHeight();

        scroller.startScroll(0, lastScrollOffset, 0, offset - lastScrollOffset, time);
        setNextMessage(0);
        startScrolling();
    }
    /**
     * set TextSize
     * @param textsize
     * */
    public void setTextSize(int textsize){
        // Only affects paints not yet created, and itemPadding keeps the value computed in
        // initView.
        this.itemTextSize = textsize;
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;

    }

    public void setSelectTextColor(int selectTextColor){
    	this.selectTextColor = selectTextColor;
    }
    public void setNormalColor(int normalColor){
    	this.normalColor = normalColor;
    }
    /** 夜间皮肤（Theme_Default）用浅色字，日间皮肤保持原色 */
    public void setTheme(int theme){
    	if (theme == R.style.Theme_Default) {
    		setSelectTextColor(0xffeeeeee);
    		setNormalColor(0xff888888);
    	}
    }
    public void setScroll(boolean isScrollable) {
        this.scrollable = isScrollable;
    }
    
}
