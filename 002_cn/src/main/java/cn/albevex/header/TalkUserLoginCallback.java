/*
 * Holds the author-profile intent from TalkDetailView.openUserInfo and starts it from the view's
 * Activity when the navigator's expert check calls onChecked.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class TalkUserLoginCallback implements ActivityNavigator.ExpertCheckCallback {

    final TalkDetailView talkView;
    final Intent intent;

    TalkUserLoginCallback(TalkDetailView talkView, Intent intent) {
        this.talkView = talkView;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityWithIntent((Activity) talkView.getContext(), intent);
    }

}
