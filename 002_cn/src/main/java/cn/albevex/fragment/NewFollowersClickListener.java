/*
 * Click handler for the message list's follower header. It records the "message_newfollwers"
 * analytics event, then opens MessageFriendsActivity through ActivityNavigator, using the
 * fragment's activity both as the intent's context and as the starter. The trace engine's enter
 * and exit calls wrap the click.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.MessageFriendsActivity;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NewFollowersClickListener implements View.OnClickListener {
    final MessageListFragment messageFragment;

    NewFollowersClickListener(MessageListFragment fragment) {
        messageFragment = fragment;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v){
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AnalyticsUtil.onEvent(messageFragment.getActivity(),"message_newfollwers");
        //进入新听众界面
        Intent intent=new Intent(messageFragment.getActivity(),MessageFriendsActivity.class);
        // The fragment must be attached, since its activity is the context for both the intent and
        // the launch.
        ActivityNavigator.getInstance().startActivityWithIntent(messageFragment.getActivity(), intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
