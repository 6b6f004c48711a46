/*
 * Handles taps on the footer button using the appInstalled flag and context of its
 * PregnancyFootView. If the pregnancy app was recorded as installed, it launches that package;
 * otherwise it opens WebViewDetail on the download URL with a fixed title.
 */
package cn.albevex.pregnancy.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppInfoHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PregnancyFootClickListener implements View.OnClickListener {

    final PregnancyFootView footView;

    PregnancyFootClickListener(PregnancyFootView footView) {
        this.footView = footView;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click for NBS event tracing, so the exit call must
        // stay after both branches.
        NBSEventTraceEngine.onClickEventEnter(v, this);
       // 启动孕育APP，或者跳孕育APP的下载页。
        if (footView.appInstalled) {
            AppInfoHelper.launchApp(footView.context, "cn.albevex.pregnant");
        } else {
            Intent intent = new Intent(footView.context, WebViewDetail.class);
            intent.putExtra("urlpath", ApiUrls.pregnancyUrl);
            intent.putExtra("title", "孕育管家");
            // The footer's context is cast to Activity, so the footer has to be created with an
            // Activity context.
            ActivityNavigator.getInstance().startActivityWithIntent((Activity) footView.context, intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
