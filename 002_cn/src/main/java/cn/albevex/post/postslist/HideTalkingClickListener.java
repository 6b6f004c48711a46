/*
 * Click handler that hides the activity's talkingLayout with the iphone_ui_out animation, then
 * closes the Talking object it was built with, all between the click-trace enter and exit calls.
 */
package cn.albevex.post.postslist;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.albevex.activity.R;
import cn.albevex.view.Talking;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 隐藏 Talking 视图的点击监听器
 */
class HideTalkingClickListener implements View.OnClickListener {

    final PostsListPresenter strategy;
    final Talking talking;

    HideTalkingClickListener(PostsListPresenter strategy, Talking talking) {
        this.strategy = strategy;
        this.talking = talking;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Animation animation = AnimationUtils.loadAnimation(strategy.activity, R.anim.iphone_ui_out);
        // The layout is set to GONE before startAnimation is called on it, so its state after the
        // click is GONE.
        strategy.activity.talkingLayout.setVisibility(View.GONE);
        strategy.activity.talkingLayout.startAnimation(animation);
        // close acts on the Talking passed to the constructor, not on one looked up from the
        // activity.
        talking.close();
        NBSEventTraceEngine.onClickEventExit();
    }
}
