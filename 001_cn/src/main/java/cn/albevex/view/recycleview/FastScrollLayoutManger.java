/*
 * Scales every vertical scroll step by scrollScale before LinearLayoutManager applies it, so a
 * drag of dy pixels moves the list by dy times the scale.
 */
package cn.albevex.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.albevex.util.LogUtil;

/**
 * Describe:通过scrollScale去控制scroll的比例
 */
public class FastScrollLayoutManger extends LinearLayoutManager {
    /**
     * scroll scale
     */
    private double scrollScale;

    public double getScrollScale() {
        return scrollScale;
    }

    public void setScrollScale(double scrollScale) {
        this.scrollScale = scrollScale;
    }


    public FastScrollLayoutManger(Context context) {
        super(context);
    }

    public FastScrollLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // scrollScale defaults to 0, so vertical scrolling is blocked, and only logged, until
        // setScrollScale is called.
        if(scrollScale==0){
            LogUtil.log("FastScrollLayoutManger", String.format("scrollVerticallyBy ,dy:%d",dy));
            return 0;
        }
        int scrolled = super.scrollVerticallyBy((int) (dy * scrollScale), recycler, state);
        // When the scaled step is consumed in full, the unscaled dy is reported. For example, dy
        // 10 at scale 2.0 scrolls 20 but returns 10, so RecyclerView counts the whole gesture as
        // used. Otherwise the pixels actually scrolled are returned.
        if (scrolled == (int) (dy * scrollScale)) {
            return dy;
        }
        return scrolled;
    }
}
