/*
 * A tab strip tied to a ViewPager. setViewPager builds one tab per adapter page from
 * tab_title_item, adds that row to this vertical layout, and puts an underline ImageView beneath
 * it. It then takes over the pager's page listener: page selection recolours the tabs, and
 * scrolling slides the underline by changing its image matrix. Each event is also passed on to a
 * TitleScrollListener. Colours, text size, icons, the underline image, showDot and whichView are
 * read only while tabs are built, so they must be set before setViewPager. The context must be an
 * Activity, because initView casts it to read the screen width.
 */
package cn.albevex.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

import java.util.List;

public class PagerTagTitle extends LinearLayout{


    private Context context;
    private TitleScrollListener pageChangeListener;
    private LinearLayout tabContainer;
    private int[] tagIconRes;
    private int textNormalColor;
    private int textSelectColor;
    private TextView[] tabTitles;
    private View[] dotViews;
    private ViewPager viewPager;
    /**
     * The full display width, not this view's width. Tab slots and underline steps assume the tabs
     * share the whole screen equally.
     */
    private int screenWidth;
    private int indicatorWidth;
    private int indicatorBitmapWidth;
    private int indicatorOffset;
    /**
     * Distance the underline moves per page; it equals one tab slot, less one pixel when the slot
     * minus the underline width is odd.
     */
    private int indicatorStep;
    private ImageView indicator;
    private int tagUnderLine;
    private int textSize = 15;
    /**
     * Stays -1 until an adapter has been read; setTitles rejects any list while it is -1.
     */
    private int tabCount = -1;
    /**
     * When dots are shown, an entry of 1 picks the dot2 view for that tab and any other value
     * picks dot1. It needs at least tabCount entries.
     */
    private int[] whichView;
    private float indicatorScale;

    private int dividerStrokeWidth = 1;
    private int dividerColor = 0xFFC1C1C1;
    private int dividerPadding = 20;
    private Paint dividerPaint;
    private boolean showDot = false;

    public PagerTagTitle(Context context, AttributeSet attr){
        super(context, attr);
        initView(context);
    }

    private void initView(Context context){
        // LinearLayout skips onDraw by default, and without onDraw the dividers would never be
        // drawn.
        setWillNotDraw(false);
        this.context = context;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        setLayoutParams(params);
        tabContainer = new LinearLayout(context);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        tabContainer.setOrientation(HORIZONTAL);
        tabContainer.setLayoutParams(params);
        tabContainer.setGravity(Gravity.CENTER);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerStrokeWidth);
    }

    private void initIndicator(){
        indicator = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicator.setLayoutParams(params);
        indicator.setImageResource(tagUnderLine);
        indicator.setScaleType(ImageView.ScaleType.MATRIX);
    }

    // fits the underline image into one tab's width and centres it there
    private void computeIndicator(){
        if(tabCount <= 0){
            return;
        }
        Bitmap indicatorBmp = BitmapFactory.decodeResource(getResources(), tagUnderLine);
        // With a 1080px screen and 3 tabs the slot is 360. A 200px image keeps width 200, offset
        // 80, scale 1 and step 360. A 500px image is shrunk to 360, offset 0, scale 0.72 and step
        // 360.
        indicatorBitmapWidth = indicatorBmp.getWidth();

        indicatorWidth = indicatorBitmapWidth>screenWidth/tabCount?(screenWidth/tabCount):indicatorBitmapWidth;
        indicatorOffset = (screenWidth/tabCount-indicatorWidth)/2;
        indicatorScale = (float)indicatorWidth/indicatorBitmapWidth;
        Matrix matrix = new Matrix();
        // The translate-then-scale order never scales a non-zero offset, because the scale drops
        // below 1 only when the offset is 0.
        matrix.postTranslate(indicatorOffset, 0);
        matrix.postScale(indicatorScale, 1);
        indicator.setImageMatrix(matrix);
        indicatorStep = indicatorOffset*2+indicatorWidth;
    }

    private void setupTabs(){
        if(viewPager==null){
            return;
        }
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if(pagerAdapter==null){
            return;
        }
        // The adapter's count is read once here; the tabs are not rebuilt if the count changes
        // later.
        tabCount = pagerAdapter.getCount();
        tabContainer.removeAllViews();

        if(tabCount > 0){
            tabTitles = new TextView[tabCount];
            dotViews = new View[tabCount];
            for (int i = 0; i < tabCount; i++) {
                View titleView = LayoutInflater.from(context).inflate(R.layout.tab_title_item, null);
                tabTitles[i] = (TextView) titleView.findViewById(R.id.pager_title);
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Each page title must be non-null, because toString is called on it.
                tabTitles[i].setText(pagerAdapter.getPageTitle(i).toString());
                tabTitles[i].setTextSize(textSize);
                tabTitles[i].setTextColor(textNormalColor);
                // An icon array must have an entry for every tab, and an entry of 0 means no icon
                // for that tab.
                if(tagIconRes!=null && tagIconRes[i]!=0){
                    Drawable drawable = getResources().getDrawable(tagIconRes[i]);
                    tabTitles[i].setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tabTitles[i].setCompoundDrawablePadding(dp2px(context,3.0f));
                }
                //可以设置是否显示小圆点提示
                if(isShowDot()) {
                    if (whichView[i] == 1) {
                        dotViews[i] = titleView.findViewById(R.id.dot2);
                    } else {
                        dotViews[i] = titleView.findViewById(R.id.dot1);
                    }
                }
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(context, 38), 1);
                final int position = i;
                titleView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The pager is moved first, then the onTabClicked hook runs; the hook is
                        // empty here for subclasses to override.
                        viewPager.setCurrentItem(position);
                        onTabClicked(position);
                    }

                });
                titleView.setLayoutParams(params);


                tabContainer.addView(titleView);
            }
        }


        // Clearing and re-adding the row and a fresh indicator lets a second setViewPager replace
        // the old tabs rather than stack new ones under them.
        removeAllViews();

        addView(tabContainer);
        initIndicator();
        computeIndicator();
        addView(indicator);
        bindPageListener();
    }

    public void onTabClicked(int position) {
    }

    private void bindPageListener(){
        if(viewPager==null){
            return;
        }
        // This replaces any listener already set on the pager, so outside code should listen
        // through setOnScrollTitlePageChangeListener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Exactly one tab is marked selected and given the selected colour; the rest are
                // reset to normal.
                for(int i=0;i<tabCount;i++){
                    if(i==index){
                        tabTitles[i].setTextColor(textSelectColor);
                        tabTitles[i].setSelected(true);
                    }else{
                        tabTitles[i].setTextColor(textNormalColor);
                        tabTitles[i].setSelected(false);
                    }
                }
                if(pageChangeListener!=null){
                    pageChangeListener.onPageSelected(index);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Matrix matrix = new Matrix();
                if(indicatorScale!=1){
                    matrix.postScale(indicatorScale, 1);
                }
                // Scaling comes before translation here, so the shift stays in screen pixels. With
                // offset 80, step 360, position 1 and positionOffset 0.5, the underline starts at
                // 80+540 = 620px.
                matrix.postTranslate(indicatorOffset+indicatorStep*position+indicatorStep*positionOffset, 0);
                indicator.setImageMatrix(matrix);
                if(pageChangeListener!=null){
                    pageChangeListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(pageChangeListener!=null){
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public int getDividerColor() {
        return dividerColor;
    }

    @Override
    public int getDividerPadding() {
        return dividerPadding;
    }

    public View[] getDotView() {
        return dotViews;
    }

    public int[] getTagIconRes() {
        return tagIconRes;
    }

    public int getTagUnderLine() {
        return tagUnderLine;
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public int[] getWhichView() {
        return whichView;
    }

    public void setTitles(List<String> titles) {

        // Replaces only the first titles.size() labels, and only when the list is no longer than
        // the tab count and the tabs have been built for that count.
        if (titles!=null &&titles.size() <= tabCount) {
            for (int i = 0; i < titles.size(); i++) {
                if (tabTitles==null||tabTitles.length!=tabCount) {
                    return;
                }
                tabTitles[i].setText(titles.get(i));
            }
        }

    }

    public void setTitles(String[] titles) {
        setTitleArray(titles);
    }

    public void setTitleArray(String[] titles) {

        // Same rules as the List version: the array must not outnumber the tabs, and nothing
        // changes until the tabs exist.
        if (titles!=null &&titles.length <= tabCount) {
            for (int i = 0; i < titles.length; i++) {
                if (tabTitles==null||tabTitles.length!=tabCount) {
                    return;
                }
                tabTitles[i].setText(titles[i]);
            }
        }

    }

    public int  dp2px(Context c,float dp){
        float scale = c.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 38dp at density 2.0 gives 76, and 3dp at density 1.5 gives
        // 5.
        return (int) (dp*scale+0.5f);
    }

    // draws a vertical divider after every tab but the last
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
            dividerPaint.setColor(dividerColor);
            final int height = getHeight();
            if (tabTitles == null) {
                return;
            }
            for (int i = 0; i < tabTitles.length-1; i++) {

                    // Each tab title sits inside its inflated tab view, so the parent's right edge
                    // is the boundary between two tabs.
                    View tabView = (View) tabTitles[i].getParent();
                    // dividerPadding is in raw pixels. The line runs the full height of this view,
                    // underline row included, less that padding at each end.
                    canvas.drawLine(tabView.getRight(), dividerPadding, tabView.getRight(), height - dividerPadding, dividerPaint);
            }
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int dividerColorResId) {
        // Resolves a colour resource id into the colour value before redrawing.
        this.dividerColor = getResources().getColor(dividerColorResId);
        invalidate();
    }

    @Override
    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setDotView(View[] dotView) {
        this.dotViews = dotView;
    }

    public void setInitCurrentItem(int i){
        // ViewPager does not report its starting page as selected, so this highlights it by hand
        // after setViewPager. It does not clear any other tab.
        tabTitles[i].setTextColor(textSelectColor);
        tabTitles[i].setSelected(true);
    }

    public void setOnScrollTitlePageChangeListener(TitleScrollListener pageChangeListener){
        this.pageChangeListener = pageChangeListener;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public void setTagIconRes(int[] tagRes){
        this.tagIconRes = tagRes;
    }
    public void setTagUnderLine(int tagUnderRes){
        this.tagUnderLine = tagUnderRes;
    }
    public void setTextNormalColor(int normal){
        this.textNormalColor = normal;
    }
    public void setTextSelectColor(int selected){
        this.textSelectColor = selected;
    }
    public void setTextSize(int size){
        textSize = size;
    }

    public void setTextSizeSelect(int size){
    }

    public void setViewPager(ViewPager viewPager){
        this.viewPager = viewPager;
        setupTabs();
    }

    public void setWhichView(int[] whichView) {
        this.whichView = whichView;
    }

    public interface TitleScrollListener{
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        public void onPageSelected(int position);
        public void onPageScrollStateChanged(int state);
    }

    /** The page listener under the names the other copy of this class gave it. */
    public interface OnScrollTitlePageChangeListener extends TitleScrollListener {
    }

    /**
     * Adds no methods; any of the three listener types can be passed to
     * setOnScrollTitlePageChangeListener.
     */
    public interface OnTagTitlePageChangeListener extends TitleScrollListener {
    }

}
