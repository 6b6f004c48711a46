// Stand-in for SlidingMenu (com.slidingmenu.lib), which no registry serves: a layout with a menu behind
// the content. showMenu() slides the content aside (leaving the behind offset of it in view) and brings
// the menu in, scrolled by the behind scroll scale and faded by the fade degree; showContent() slides it
// back. Drag gestures (the touch modes) and the edge shadow of the library are not rebuilt.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private View mMenu;
    private View mContent;
    private int mMode = LEFT;
    private int mBehindOffset;
    private float mScrollScale = 0.33f;
    private float mFadeDegree;
    private boolean mMenuShowing;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMenu(View menu) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        place(false);
    }

    public void setContent(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        place(false);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setBehindScrollScale(float scale) {
        mScrollScale = scale;
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    public void setShadowDrawable(int resId) {
    }

    public void setShadowWidth(int width) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        mMenuShowing = true;
        place(true);
    }

    public void showContent() {
        mMenuShowing = false;
        place(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place(false);
    }

    private void place(boolean animate) {
        int sign = mMode == RIGHT ? -1 : 1;
        float shift = Math.max(0, getWidth() - mBehindOffset) * sign;
        float contentX = mMenuShowing ? shift : 0;
        float menuX = mMenuShowing ? 0 : -shift * mScrollScale;
        if (mContent != null) {
            if (animate) {
                mContent.animate().translationX(contentX).setDuration(250).start();
            } else {
                mContent.setTranslationX(contentX);
            }
        }
        if (mMenu != null) {
            mMenu.setVisibility(mMenuShowing || animate ? VISIBLE : INVISIBLE);
            float alpha = mMenuShowing ? 1f : 1f - mFadeDegree;
            if (animate) {
                mMenu.animate().translationX(menuX).alpha(alpha).setDuration(250)
                        .withEndAction(() -> mMenu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE)).start();
            } else {
                mMenu.setTranslationX(menuX);
                mMenu.setAlpha(alpha);
            }
        }
    }
}
