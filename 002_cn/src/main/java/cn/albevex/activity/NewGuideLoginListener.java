/*
 * Sends the user from the new-user guide to the Login screen when the login view is clicked. It
 * builds an intent to Login with the isLaunch extra set to true, starts it through
 * ActivityNavigator and then finishes the guide.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.content.Intent;
import android.view.View;

import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NewGuideLoginListener implements View.OnClickListener {
    final NewGuide guide;

    NewGuideLoginListener(NewGuide newguide) {
        super();
        guide = newguide;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(guide, Login.class);
        intent.putExtra("isLaunch", true);
        ActivityNavigator.getInstance().startActivityWithIntent(guide, intent);
        // Finishing after the start removes the guide from the back stack, so pressing back on
        // Login does not return to it.
        guide.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
