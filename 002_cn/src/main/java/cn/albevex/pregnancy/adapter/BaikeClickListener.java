/*
 * Click handler for a baike entry on the parenting home list. It opens WebViewActivity from the
 * adapter's context, passing the entry's url and title as the "url" and "title" extras.
 */
package cn.albevex.pregnancy.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.pregnancy.activity.WebViewActivity;
import cn.albevex.pregnant.bean.PartentingHomeBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BaikeClickListener implements View.OnClickListener {
    final PartentingHomeAdapter parent;
    /**
     * The entry is captured when the listener is built, so a row bound to a different entry needs
     * a new listener.
     */
    final PartentingHomeBean.Baike baike;
 
    BaikeClickListener(PartentingHomeAdapter parent, PartentingHomeBean.Baike baike) {
        this.parent = parent;
        this.baike = baike;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent = new Intent(parent.context, WebViewActivity.class);
        intent.putExtra("url", baike.url);
        intent.putExtra("title", baike.title);
        parent.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
