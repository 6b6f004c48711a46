/*
 * Handles a tap on the followed control of a user search result. A logged-in user, meaning one
 * with a non-empty uid, gets a cancel-follow request for the result's user through
 * AttentionHelper, and UnfollowResultCallback updates the row when it succeeds. Otherwise the
 * login screen opens.
 */
package app.search.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.albevex.adsdk.model.SearchTopicsModel;
import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import app.social.AttentionHelper;

class UnfollowClickListener implements View.OnClickListener {
    /**
     * Supplies the activity that the helper, the login intent and the callback's drawable lookup
     * use.
     */
    final SearchAdDelegate delegate;
    final UserInfoUtil userInfo;
    final SearchTopicsModel model;
    final TextView attentionTv;

    UnfollowClickListener(SearchAdDelegate searchadapter, UserInfoUtil userinfoutil, SearchTopicsModel searchtopicsmodel, TextView textview) {
        this.delegate = searchadapter;
        this.userInfo = userinfoutil;
        this.model = searchtopicsmodel;
        this.attentionTv = textview;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtil.isEmpty(userInfo.getUid())) {
            AttentionHelper attentionHelper = new AttentionHelper(delegate.activity);
            attentionHelper.setShowCampDialog(true);
            // The callback receives this listener so it can reach the same model and view.
            attentionHelper.setCallback(new UnfollowResultCallback(this));
            // model.user is assumed non-null; SearchAdDelegate attaches this listener only when
            // the user is present.
            attentionHelper.cancelAttention(model.user.uid);

        } else {
            // When not logged in, the login screen opens with show_type "3", and the unfollow is
            // not sent.
            final Intent intent = new Intent(delegate.activity, Login.class);
            intent.putExtra("show_type", "3");
            ActivityStack.getInstance().startActivityForResultDefault(delegate.activity, intent);
        }
    }
}
