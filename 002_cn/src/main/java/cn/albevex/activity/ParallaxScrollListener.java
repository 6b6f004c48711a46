/*
 * Drives the profile page's scroll effects from the parallax list: each scroll passes the
 * cover-clamped offset to userInfo.updateHeader and, when uid differs from currentUid, slides
 * floatView by barOffset, which stays between -barHeight and 0. When scrolling stops, a partly
 * hidden bar snaps fully shown or fully hidden.
 */
package cn.albevex.activity;

import android.animation.ObjectAnimator;
import android.widget.AbsListView;

import cn.albevex.friends.view.ParallaxScollListView;
import cn.albevex.util.ListScrollHelper;

class ParallaxScrollListener implements ParallaxScollListView.ScrollListener {
    final UserInfo userInfo;

    ParallaxScrollListener(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int harfMax = userInfo.barHeight / 2;
            // With barHeight 100, harfMax is 50: an offset of -30 animates back to 0, while an
            // offset of -70 animates to 100 and barOffset becomes -100.
            if (-userInfo.barOffset > 0 && -userInfo.barOffset < harfMax) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(userInfo.floatView, "translationY", userInfo.translationRatio * userInfo.floatView.getTranslationY(), 0);
                oa.setDuration(100);
                oa.start();
                userInfo.barOffset = 0;
            } else if (-userInfo.barOffset < userInfo.barHeight && -userInfo.barOffset >= harfMax) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(userInfo.floatView, "translationY", userInfo.translationRatio * userInfo.floatView.getTranslationY(), userInfo.barHeight);
                oa.setDuration(100);
                oa.start();
                userInfo.barOffset = -userInfo.barHeight;

            }

        }
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        float maxH = (float) userInfo.coverView.getHeight();
        float currentT = Math.min(ListScrollHelper.computeScrollOffset(view), maxH);
        userInfo.updateHeader(maxH, currentT);

        int scolly = ListScrollHelper.computeScrollOffset(view);
        // diff is positive when the list moved back up; lastScrollY 200 and a scroll of 230 give
        // -30, so barOffset 0 becomes -30 and floatView moves 30 times translationRatio.
        int diff = userInfo.lastScrollY - scolly;
        if (!userInfo.uid.equals(userInfo.currentUid)) {

            if (diff != 0) {
                if (diff < 0) {
                    userInfo.barOffset = Math.max(diff + userInfo.barOffset, -userInfo.barHeight);
                } else {
                    userInfo.barOffset = Math.min(Math.max(diff + userInfo.barOffset, -userInfo.barHeight), 0);
                }

                userInfo.floatView.setTranslationY(-userInfo.barOffset * userInfo.translationRatio);
            }
            // lastScrollY only advances inside this check, so it is not updated on pages where uid
            // equals currentUid.
            userInfo.lastScrollY = scolly;
        }
    }
}
