/*
 * Handles a tap on ActiveBeanView's follow button according to account state. An empty uid opens
 * Login. An IsRand value of "1" opens ModifyUserName with request code 600. Otherwise
 * AttentionHelper follows the bean's user, and AttentionSuccessCallback updates the row.
 */
package cn.albevex.adapteritem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.social.AttentionHelper;
import cn.albevex.bean.ActiveBean;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.preference.UserInfoUtil;

class AttentionClickListener implements View.OnClickListener {
    final ActiveBeanView owner;
    final String uid;
    final UserInfoUtil userInfo;
    final ActiveBean bean;

    AttentionClickListener(ActiveBeanView view, String uid, UserInfoUtil userInfo, ActiveBean data) {
        this.owner = view;
        this.uid = uid;
        this.userInfo = userInfo;
        this.bean = data;
    }

    @Override
    public void onClick(View v) {
        // uid was captured when the row was bound, so a later login is not seen until setData runs
        // again.
        if (uid.equals("")) {
            Intent intent = new Intent(owner.getContext(), Login.class);
            intent.putExtra("show_type", "3");
            // This cast requires the row's context to be an Activity.
            ActivityStack.getInstance().startActivityForResultDefault((Activity) owner.getContext(), intent);
        } else if ("1".equals(userInfo.IsRand())) {
            Intent intent = new Intent(owner.getContext(), ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityForResultWithCode((Activity) owner.getContext(), intent, 600);
        } else {
            AttentionHelper h = new AttentionHelper(owner.context);
            h.setCallback(new AttentionSuccessCallback(this));
            h.attentionUser(bean.getUid(), bean.getUsername());
        }
    }
}
