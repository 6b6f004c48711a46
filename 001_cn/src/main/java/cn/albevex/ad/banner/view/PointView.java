/*
 * Draws a row of dot indicators for the banner pager. attachPager adds one dot per item and
 * listens for page selections. Because the pager's position keeps growing, it is wrapped onto the
 * item count so exactly one dot is highlighted at a time. With a count of 1 or less, no dots are
 * added and no listener is set.
 */
package cn.albevex.ad.banner.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.ad.banner.DrawableIds;
import cn.albevex.ad.banner.LayoutIds;
import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.ad.banner.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class PointView extends LinearLayout {

    private Context context;
    private List<ImageView> dots;
    private LinearLayout container;

    /**
     * Takes an AttributeSet so it can be inflated from a layout, which is how BannerView finds it
     * by id.
     */
    public PointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, LayoutIds.layout_point, this);
        container = (LinearLayout) findViewById(ViewIds.view_contain);
        dots = new ArrayList<>();
    }

    /**
     * Clears every dot first so that only the selected one ends up highlighted; the position must
     * lie within 0 to dots.size() - 1.
     */
    private void selectDot(int position) {
        int len = dots.size();
        // 把所有的point设置为非选中
        for (int i = 0; i < len; i++) {
            dots.get(i).setImageResource(DrawableIds.yuan_unselected);
        }
        // 设置被选中的point
        dots.get(position).setImageResource(DrawableIds.yuan_selected);
    }

    public void attachPager(final VerticalViewPager pager, final int count) {
        if (count > 1) {
            pager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // For example, with count 3, pager position 7 selects dot 7 % 3 = 1.
                    int selectedIndex = position % count;
                    selectDot(selectedIndex);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            for (int i = 0; i < count; i++) {
                ImageView point = new ImageView(context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The 10 is a raw pixel value for the right margin, not a dp value.
                params.setMargins(0, 0, 10, 0);
                point.setLayoutParams(params);
                // The first dot starts selected to match the pager's starting item 0.
                if (i == 0) {
                    point.setImageResource(DrawableIds.yuan_selected);
                } else {
                    point.setImageResource(DrawableIds.yuan_unselected);
                }
                container.addView(point);
                // Dots are kept in the same order as the container's children, so an index in
                // selectDot matches the item with that index.
                dots.add(point);
            }
        }
    }
}
