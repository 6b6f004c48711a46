/*
 * Starts the prepared profile intent from PostPraiseList once ActivityNavigator's expert check
 * calls onChecked. It reaches the activity through the stored item listener's list field.
 */
package cn.albevex.activity;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class PostPraiseLoginCallback implements ActivityNavigator.ExpertCheckCallback {

    final PostPraiseItemClickListener item;
    final Intent intent;

    PostPraiseLoginCallback(PostPraiseItemClickListener postpraiseitemclicklistener, Intent intent) {
        super();
        item = postpraiseitemclicklistener;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityWithIntent(item.list, intent);
    }
}
