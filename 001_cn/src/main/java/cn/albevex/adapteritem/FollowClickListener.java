/*
 * Handles a tap on the follow button of a MasterItemView row. A user without a uid is sent to the
 * login screen, a user whose IsRand is "1" is sent to set a nickname first, and anyone else
 * toggles following through AttentionHelper, with FollowToggleCallback updating the row once the
 * request reports back. The fields are kept for that callback to read.
 */
package cn.albevex.adapteritem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.social.AttentionHelper;

import cn.albevex.bean.MasterBean;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.preference.UserInfoUtil;

class FollowClickListener implements View.OnClickListener {
    /**
     * Row to rebind after the toggle; its context must be an Activity for the screen launches
     * below.
     */
    final MasterItemView masterView;
    final String uid;
    final UserInfoUtil userInfo;
    final MasterBean bean;
    final int position;

    FollowClickListener(MasterItemView masterView, String uid, UserInfoUtil userInfo, MasterBean bean, int position) {
        this.masterView = masterView;
        this.uid = uid;
        this.userInfo = userInfo;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // An empty uid marks a signed-out user.
        if (uid.equals("")) {
            Intent intent = new Intent(masterView.getContext(), Login.class);
            intent.putExtra("show_type", "3");
            ActivityStack.getInstance().startActivityForResultDefault((Activity) masterView.getContext(), intent);
        } else if("1".equals(userInfo.IsRand())){
            Intent intent = new Intent(masterView.getContext(), ModifyUserName.class);//打开编辑框设置昵称
            intent.putExtra("show_type", "1");
            // Request code 600 lets the calling Activity recognize the result of the nickname
            // screen.
            ActivityStack.getInstance().startActivityForResultWithCode((Activity) masterView.getContext(), intent,600);
        }else {
            AttentionHelper helper = new AttentionHelper(masterView.context);
            helper.setCallback(new FollowToggleCallback(this));
            // "0" means not yet following, so the tap follows; any other value unfollows.
            if("0".equals(bean.getIs_attention())){
                helper.attentionUser(bean.getUid(),bean.getUsername());
            }else{
                helper.cancelAttention(bean.getUid());
            }
        }
    }
}
