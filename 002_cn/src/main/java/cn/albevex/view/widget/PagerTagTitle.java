/*
 * A horizontal row of tab titles above an image underline, built from a ViewPager's adapter and
 * kept as two children of this vertical layout. Configuration setters (icons, colors, dot mode,
 * underline resource) store values that initTabs reads, so they take effect only when setViewPager
 * runs afterwards. setViewPager then inflates one item per page, sizes the underline to a per-tab
 * slot of the screen width and installs a page change listener built around this view. onDraw adds
 * vertical dividers between items; setTitles and setInitCurrentItem work only once the tabs exist.
 */
package cn.albevex.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.List;

public class PagerTagTitle extends LinearLayout {
    private int tagUnderLine;
    private int screenWidth;
    private int underlineWidth;
    private int underlineImageWidth;
    float underlineScale;
    private Context context;
    /**
     * One TextView per page, filled by initTabs; tabCount stays -1 until an adapter is bound,
     * which makes setTitles a no-op.
     */
    TextView tabs[];
    private int tagIconRes[];
    ImageView underline;
    /**
     * Width of one tab slot in pixels, derived in updateUnderline from screen width and tab count.
     */
    int tabSlotWidth;
    private int textSize = 15;// 默认15sp
    /**
     * Left inset in pixels that centres the underline within the first slot; package-visible
     * together with the scale and slot width.
     */
    int underlineOffset;
    int tabCount = -1;
    ViewPager viewPager;
    int textNormalColor;//文字正常颜色
    int textSelectColor;//文字选中颜色
    private LinearLayout tabContainer;
    OnScrollTitlePageChangeListener scrollTitlePageChangeListener;
    /************ attrs *************/
    private int strokeWidth = 1;//     划线粗细
    private int dividerColor = 0xffc1c1c1;// 默认为灰色线条
    private int dividerPadding = 20;
    private Paint paint;
    private boolean showDot = false;//是否开启红点显示
    /**
     * Dot views found in each inflated item; null entries unless showDot is on when initTabs runs.
     */
    private View[] dotView;// 红点重用View
    /**
     * Per-tab selector read only when showDot is true: 1 picks the unread_num view, any other
     * value picks red_dot, so it needs at least tabCount entries.
     */
    private int[] whichView;// 那个item性质的view:TextView or ImageView


    public PagerTagTitle(Context context) {
        super(context);
        initView(context);
    }

    public PagerTagTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    @SuppressLint("NewApi")
    public PagerTagTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface OnScrollTitlePageChangeListener {
        public void onPageScrollStateChanged(int state);

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        public void onPageSelected(int position);
    }

    public void onTabSelected(final int tabNum) {
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        initTabs();
    }

    /**
     * 设置tags
     *
     * @param tagText
     */
    public void setTitles(String[] tagText) {
        // Titles are applied only when there are no more of them than tabs; before setViewPager,
        // tabCount is -1, so any array is rejected.
        if (tagText != null && tagText.length <= tabCount) {
            for (int i = 0; i < tagText.length; i++) {
                // Returns without changes if the tab array does not match the adapter count,
                // guarding against a stale array.
                if (tabs != null && tabs.length == tabCount) {
                    tabs[i].setText(tagText[i]);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * 设置tags
     *
     * @param tagText
     */
    public void setTitles(List<String> tagText) {
        // Same rule as the array version: list size must not exceed tabCount and the tab array
        // must match it.
        if (tagText != null && tagText.size() <= tabCount) {
            for (int i = 0; i < tagText.size(); i++) {
                if (tabs != null && tabs.length == tabCount) {
                    tabs[i].setText(tagText.get(i));
                } else {
                    return;
                }
            }
        }
    }

    public void setOnScrollTitlePageChangeListener(OnScrollTitlePageChangeListener scrollTitlePageChangeListener) {
        this.scrollTitlePageChangeListener = scrollTitlePageChangeListener;
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        // LinearLayout skips onDraw by default, and without this the dividers would never be
        // drawn.
        setWillNotDraw(false);// 需要执行onDraw绘制分割线
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(layoutParams);

        tabContainer = new LinearLayout(context);
        LayoutParams tabContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(tabContainerParams);
        tabContainer.setGravity(Gravity.CENTER);//居中

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        // Screen width, not this view's width, is the basis for the underline slot size in
        // updateUnderline.
        screenWidth = localDisplayMetrics.widthPixels;

        paint = new Paint();// 去除锯齿
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(dividerColor);
        int height = getHeight();
        if (tabs != null) {
            // Stops one short of the last tab, so n tabs get n-1 dividers, each at the right edge
            // of an inflated item and inset by dividerPadding at top and bottom.
            for (int i = 0; i < tabs.length - 1; i++) {
                View view = (View) tabs[i].getParent();// 获取将要画线view的宽度
                canvas.drawLine(view.getRight(), dividerPadding, view.getRight(), height - dividerPadding, paint);
            }
        }
    }

    /**
     * 绑定view
     */
    private void initTabs() {
        // Tab appearance is read only here, so icons, colors, dot settings and the underline
        // resource must be set before setViewPager.
        if (viewPager != null) {
            final PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                // A new adapter count replaces the old one and previously inflated items are
                // discarded, so calling setViewPager again rebuilds the tabs from scratch.
                tabCount = adapter.getCount();// 获取count函数
                tabContainer.removeAllViews();
                if (tabCount > 0) {
                    tabs = new TextView[tabCount];
                    dotView = new View[tabCount];
                    for (int i = 0; i < tabCount; i++) {
                        View view = LayoutInflater.from(context).inflate(R.layout.pager_tag_layout, null);
                        tabs[i] = (TextView) view.findViewById(R.id.pager_title);
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        // The adapter must return a non-null title for every position, because
                        // toString is called on it directly.
                        tabs[i].setText(adapter.getPageTitle(i).toString());// 获取标题
                        tabs[i].setTextSize(textSize);// 设置字体大小
                        tabs[i].setTextColor(textNormalColor);// 设置文本颜色
                        // When set, tagIconRes needs an entry for every tab; a zero entry leaves
                        // that tab without an icon.
                        if (tagIconRes != null && tagIconRes[i] != 0)
                        // 在文字左侧添加图标
                        {
                            Drawable drawable = getResources().getDrawable(tagIconRes[i]);
                            tabs[i].setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // dpToPx rounds, for example 3dp at density 1.5 gives 4.5 + 0.5 = 5
                            // pixels.
                            tabs[i].setCompoundDrawablePadding(dpToPx(context, 3));
                        }
                        //红点显示
                        if (isShowDot()) {
                            if (whichView[i] == 1) {//1 ：TextView
                                dotView[i] = view.findViewById(R.id.unread_num);
                            } else {// 0:ImageView
                                dotView[i] = view.findViewById(R.id.red_dot);
                            }
                        }
                        // Each item is 38dp high with weight 1, so the items share the container
                        // width equally.
                        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 38), 1);
                        final int finalI = i;
                        view.setOnClickListener(new PagerTagTitleClickListener(this, finalI));
                        view.setLayoutParams(layoutParams1);
                        tabContainer.addView(view);
                    }
                }
                // Child order matters in this vertical layout: the tab row first, then the
                // underline below it.
                removeAllViews();
                addView(tabContainer);
                initUnderline();
                // The underline matrix is computed before the view is added, so it is laid out
                // with its final offset and scale.
                updateUnderline();
                addView(underline);

                bindPageListener();

            }
        }
    }

    private void initUnderline() {
        underline = new ImageView(context);
        LayoutParams underlineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        underline.setLayoutParams(underlineParams);
        underline.setImageResource(tagUnderLine);//setImageResource是来自ImageView有这个方法
        underline.setScaleType(ImageView.ScaleType.MATRIX);//也是ImageView来自xml的属性
    }

    private void updateUnderline() {
        // Guards the divisions by tabCount below, so an empty adapter leaves the underline
        // unscaled.
        if (tabCount <= 0) {
            return;
        }
        underlineImageWidth = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), tagUnderLine).getWidth();
        // The underline is capped at one slot; with a 1080px screen and 4 tabs the slot is 270, so
        // a 300px image gives 270 and a 120px image keeps 120.
        underlineWidth = underlineImageWidth > screenWidth / tabCount?screenWidth / tabCount:underlineImageWidth;
        // Half the leftover slot space; for a 120px image in a 270px slot this is 75, and it is 0
        // whenever the image is capped.
        underlineOffset = (screenWidth / tabCount - underlineWidth) / 2;//整体偏移
        // Scale is below 1 only when the image is wider than the slot, so for 300px in 270 it is
        // 0.9 while the offset is 0.
        underlineScale = (float) underlineWidth / underlineImageWidth;// 得到压缩比
        Matrix matrix = new Matrix();
        //focus to center: (screenWidth/tabCount-underlineWidth)/2
        matrix.postTranslate(underlineOffset, 0);// 平移操作
        // postScale also scales the earlier translation, but either the offset is 0 or the scale
        // is 1, so the centring still holds.
        matrix.postScale(underlineScale, 1);// 拉伸操作
        underline.setImageMatrix(matrix);
        // Integer halving can drop a pixel: a 121px image in a 270px slot gives offset 74 and a
        // slot width of 269.
        tabSlotWidth = underlineOffset * 2 + underlineWidth;// 每个tab所占宽度
    }

    private void bindPageListener() {
        if (viewPager != null) {
            // setOnPageChangeListener replaces any listener already set on the ViewPager.
            viewPager.setOnPageChangeListener(new PagerTagTitlePageChangeListener(this));
        }
    }

    public void setInitCurrentItem(int current) {
        // Needs setViewPager to have run and current to be within 0..tabCount-1; only the given
        // tab is changed, not the others.
        tabs[current].setTextColor(textSelectColor);
        tabs[current].setSelected(true);
    }

    /**
     * 设置划线padding值
     *
     * @param dividerPadding :距边距留出的距离
     */
    @Override
    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        // Triggers onDraw so the dividers are redrawn with the new inset.
        invalidate();
    }

    /**
     * 获取划线padding值
     *
     * @return
     */
    @Override
    public int getDividerPadding() {
        return dividerPadding;
    }

    /**
     * 设置划线颜色值
     *
     * @param dividerColor
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * 设置划线颜色Id值
     *
     * @param dividerColorResource 颜色资源Id
     */
    public void setDividerColorResource(int dividerColorResource) {
        // Resolves the colour now; the resource id itself is not kept.
        dividerColor = getResources().getColor(dividerColorResource);
        invalidate();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getTagUnderLine() {
        return tagUnderLine;
    }

    /**
     * 设置下划线Drawable
     *
     * @param tagUnderLine
     */
    public void setTagUnderLine(int tagUnderLine) {
        // Read by initTabs through initUnderline and updateUnderline, so it must be set before
        // setViewPager.
        this.tagUnderLine = tagUnderLine;
    }

    public int[] getTagIconRes() {
        return tagIconRes;
    }

    public void setTagIconRes(int[] tagIconRes) {
        this.tagIconRes = tagIconRes;
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }

    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public View[] getDotView() {
        return dotView;
    }

    public void setDotView(View[] dotView) {
        this.dotView = dotView;
    }

    public int[] getWhichView() {
        return whichView;
    }

    public void setWhichView(int[] whichView) {
        this.whichView = whichView;
    }

    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 38dp at density 3.0 gives 114.
        return (int) (dp * scale + 0.5f);
    }
}
