/*
 * Opens the profile owner's brand zone link in the in-app web view when the brand zone view is
 * tapped.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BrandZoneClickListener implements View.OnClickListener {
    final UserInfoHeaderView host;

    BrandZoneClickListener(UserInfoHeaderView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(host.getContext(), WebViewDetail.class);
        intent.putExtra("urlpath", host.ownerInfo.brand_zone_link);
        // The header's context is cast to Activity, so the header must be built with an Activity
        // context or this throws ClassCastException.
        ActivityNavigator.getInstance().startActivityWithIntent((Activity) host.context, intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
