package cn.albevex.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles over a ViewPager, one per page (the adapter's page titles). Clicking a tab
 * turns the pager to it; turning the pager marks its tab.
 */
public class PageIndicator extends LinearLayout {

    public interface OnTabListener {
        void onPageSuccess(int pos, View view, Object data);

        void onTabClick(View v, int index);
    }

    private ViewPager viewPager;
    private OnTabListener listener;
    private int currentTab = -1;

    public PageIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(int position, ViewPager pager, OnTabListener tabListener) {
        viewPager = pager;
        listener = tabListener;
        removeAllViews();
        currentTab = -1;
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            tab.setText(adapter.getPageTitle(i));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                    if (listener != null) {
                        listener.onTabClick(v, index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                markTab(pos);
            }
        });
        setCurrentTab(position);
    }

    public void setCurrentTab(int index) {
        if (viewPager == null || index < 0 || index >= getChildCount()) {
            return;
        }
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        markTab(index);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void markTab(int index) {
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.parseColor("#ff6c8c") : Color.parseColor("#666666"));
        }
        if (listener != null) {
            listener.onPageSuccess(index, getChildAt(index), null);
        }
    }
}
