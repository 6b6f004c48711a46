package cn.albevex.view.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves the selected dot of a CircleIndicator with the pager: the old dot animates back to the
 * unselected look, the new one to the selected look.
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    private final CircleIndicator indicator;

    IndicatorPageListener(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        CircleIndicator ci = indicator;
        if (ci.viewPager == null || ci.viewPager.getAdapter() == null || ci.mPageCount <= 0) {
            return;
        }
        // A looping adapter reports huge positions; the dot is the position within the real pages.
        int current = position % ci.mPageCount;
        if (ci.mAnimatorIn.isRunning()) {
            ci.mAnimatorIn.end();
            ci.mAnimatorIn.cancel();
        }
        if (ci.mAnimatorOut.isRunning()) {
            ci.mAnimatorOut.end();
            ci.mAnimatorOut.cancel();
        }
        View last = ci.mLastPosition >= 0 ? ci.getChildAt(ci.mLastPosition) : null;
        if (last != null) {
            last.setBackgroundResource(ci.mIndicatorUnselectedBackgroundResId);
            ci.mAnimatorIn.setTarget(last);
            ci.mAnimatorIn.start();
        }
        View selected = ci.getChildAt(current);
        if (selected != null) {
            selected.setBackgroundResource(ci.mIndicatorBackgroundResId);
            ci.mAnimatorOut.setTarget(selected);
            ci.mAnimatorOut.start();
        }
        ci.mLastPosition = current;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
