/*
 * Handles a tap on a message author's avatar: a tap on the current user's own avatar does nothing,
 * and any other opens that author's profile screen. The profile intent goes to ActivityNavigator's
 * check, with an AvatarLoginCallback that starts it once the check reports back.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.MessageInfoBean;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AvatarClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final MessageInfoBean bean;

    AvatarClickListener(MessageAdapter adapter, MessageInfoBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both branches end the trace, so every enter call is paired with an exit call.
        if (adapter.uid.equals(bean.getAuthorid())) {
            NBSEventTraceEngine.onClickEventExit();
        } else {
            Intent intent = new Intent(adapter.context, UserInfoActivity.class);
            intent.putExtra("onesuid", bean.getAuthorid());
            intent.putExtra("onesname", bean.getAuthor());
            ActivityNavigator.getInstance()
                    .checkExpertThenStart(
                            adapter.activity, intent, null, new AvatarLoginCallback(this, intent));
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
