/*
 * When onChecked is called, it starts the intent captured at construction from the presenter's
 * activity through the ActivityNavigator singleton.
 */
package cn.albevex.post.postslist;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

/**
 * 启动 Activity 回调
 */
class StartActivityCallback implements ActivityNavigator.ExpertCheckCallback {

    final PostsListPresenter strategy;
    final Intent intent;

    StartActivityCallback(PostsListPresenter strategy, Intent intent) {
        this.strategy = strategy;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        // The activity is read from the presenter when onChecked runs, not when this callback is
        // created.
        ActivityNavigator.getInstance().startActivityWithIntent(strategy.activity, intent);
    }
}
